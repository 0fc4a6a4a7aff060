/*
 * Full-screen WebView host for the SDK's web pages. onCreate puts a hidden title button above the
 * WebView, exposes a TYWebViewJS bridge to the page as tysdk, subscribes to TYEvent and loads the
 * intent's url with the current token added. Requests from the page arrive as events in onEvent or
 * as OnJSCallBack calls. They reload the WebView, start other apps, show dialogs or update
 * TYAppService state. The activity also runs the image picker for PhotoHandler:
 * showSeletePhotoDialog stores the OnLoad, and onActivityResult copies the picked images to the
 * cache directory before handing their paths to it.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.CallPhoneEvent;
import com.sdk.tysdk.event.DialogEvent;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.GiftEvent;
import com.sdk.tysdk.event.NewMessageDialogEvent;
import com.sdk.tysdk.event.NewOpenApp;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.event.OpenImagsEvent;
import com.sdk.tysdk.event.OpenNewApp;
import com.sdk.tysdk.event.OpenWebView;
import com.sdk.tysdk.event.PayPasswordEvent;
import com.sdk.tysdk.event.QQEvents;
import com.sdk.tysdk.event.QQGroupEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.VerEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.fragment.ChangePasswordFragment;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.net.TYHttp;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TYActivity extends Activity implements OnJSCallBack, OnFragJumpListener, TYEvent.Subscriber {
    private static final String TAG = "TYActivity";
    /**
     * Request code that onActivityResult checks to tell picker results apart from other results.
     */
    private static final int REQUEST_PHOTO = 4601;
    /**
     * Set from AutoLoginEvent. It is static, so it outlives this activity and is shared by every
     * instance.
     */
    public static boolean sAutoLogin;

    private WebView mWebView;
    private Button mTitleButton;
    /**
     * The OnLoad from the latest showSeletePhotoDialog call; a newer call replaces it, so only one
     * pick can be pending.
     */
    private OnLoad mOnLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ry.init(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        mTitleButton = new Button(this);
        // Hidden until a page asks for it through a WebViewFuncEvent or onCallBack.
        mTitleButton.setVisibility(View.GONE);
        page.addView(mTitleButton);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Null when the activity is started without a payParam, as OpenUIRun does; the bridge
        // receives it either way.
        TYPayParam payParam = (TYPayParam) getIntent().getSerializableExtra("payParam");
        mWebView.addJavascriptInterface(new TYWebViewJS(mWebView, this, payParam, this), "tysdk");
        page.addView(mWebView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(page);
        // Registered before the first load so events from the page reach this activity. onDestroy
        // unregisters it so events stop reaching a finished activity.
        TYEvent.getDefault().register(this);
        load(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        TYEvent.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load(String url) {
        // Every load appends the current token. For example, page?x=1 becomes page?x=1&token=abc.
        mWebView.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("token", TYAppService.token).toString());
    }

    /**
     * Starts an intent, but shows a toast instead of throwing when no installed app can handle it.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.show(this, "未安装相关应用");
        }
    }

    private void view(String uri) {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * Launches an installed app by package with the json extra. A missing package is caught before
     * startActivity, because getLaunchIntentForPackage returns null for it.
     */
    private void launch(String pkg, String json) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            AppUtils.show(this, "未安装相关应用");
            return;
        }
        open(intent.putExtra("json", json));
    }

    private void alert(String text) {
        new AlertDialog.Builder(this).setMessage(text).setPositiveButton("确定", null).show();
    }

    @Override
    public void onEvent(Object e) {
        // Both events close only this page.
        if (e instanceof FinishSDkEvent || e instanceof ExitEvent) {
            finish();
        } else if (e instanceof NewWebEvent) {
            load(((NewWebEvent) e).url);
        } else if (e instanceof ReturnMainEvent) {
            // Reloads the URL this activity was started with.
            load(getIntent().getStringExtra("url"));
        } else if (e instanceof ToTybEvent) {
            load(NetHandler.TYB_URL);
        } else if (e instanceof ForgetPassEvent) {
            load(NetHandler.FORGET_PASS_URL);
        } else if (e instanceof OpenWebView) {
            view(((OpenWebView) e).url);
        } else if (e instanceof CallPhoneEvent) {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CallPhoneEvent) e).phone)));
        } else if (e instanceof QQEvents) {
            // Opens a QQ chat with the given account through QQ's URL scheme; if no app handles
            // the scheme, open shows a toast.
            view("mqqwpa://im/chat?chat_type=wpa&uin=" + ((QQEvents) e).qq);
        } else if (e instanceof QQGroupEvent) {
            view("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + ((QQGroupEvent) e).key);
        } else if (e instanceof SwitchUserEvent) {
            // The game's switch-user callback runs first, then the page closes.
            TYSDKManager.sSwitchUserCallBack.onSwitchUser();
            finish();
        } else if (e instanceof DialogEvent) {
            alert(((DialogEvent) e).text);
        } else if (e instanceof GiftEvent) {
            GiftEvent g = (GiftEvent) e;
            // The four gift message parts are shown one per line in a single alert.
            alert(g.message1 + "\n" + g.message2 + "\n" + g.message3 + "\n" + g.message4);
        } else if (e instanceof NewMessageDialogEvent) {
            NewMessageDialogEvent m = (NewMessageDialogEvent) e;
            alert(m.message1 + "\n" + m.message2 + "\n" + m.message3);
        } else if (e instanceof VerEvent) {
            alert("最新版本：" + ((VerEvent) e).version);
        } else if (e instanceof OpenAppEvent) {
            // Opens the platform app with the event's data as its json extra, through
            // AppUtils.newOpenApp.
            AppUtils.newOpenApp(this, ((OpenAppEvent) e).clasable);
        } else if (e instanceof OpenNewApp) {
            launch(((OpenNewApp) e).pkg, ((OpenNewApp) e).jsonData);
        } else if (e instanceof NewOpenApp) {
            launch(((NewOpenApp) e).packageName, null);
        } else if (e instanceof OpenImagsEvent) {
            ImageView image = new ImageView(this);
            HttpUtils.loadImage(image, ((OpenImagsEvent) e).urlImg, ((OpenImagsEvent) e).urlType);
            new AlertDialog.Builder(this).setView(image).show();
        } else if (e instanceof WebViewFuncEvent) {
            // Takes the same path as a bridge call, so the title button is set up on the UI
            // thread.
            onCallBack(new JSCallBackBean((WebViewFuncEvent) e));
        } else if (e instanceof PayPasswordEvent) {
            // Stored as 1 or 0.
            TYAppService.hassetpaypassword = ((PayPasswordEvent) e).hasPassword ? 1 : 0;
        } else if (e instanceof AutoLoginEvent) {
            sAutoLogin = ((AutoLoginEvent) e).auto;
        }
    }

    /**
     * An isSingle of 1 allows one image; any other value lets the picker return several. The
     * chosen activity receives the result in onActivityResult, which then calls onLoad.
     */
    public void showSeletePhotoDialog(TYActivity activity, int isSingle, OnLoad onLoad) {
        mOnLoad = onLoad;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isSingle != 1);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and results without data end here, and onLoad is not
        // called.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) return;
        List<String> files = new ArrayList<String>();
        // When ClipData is present every item is copied; otherwise the single URI from getData is
        // used.
        ClipData clip = data.getClipData();
        // One failed copy drops the whole result: a toast is shown and onLoad is not called.
        try {
            if (clip == null) {
                files.add(copy(data.getData(), 0));
            } else {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    files.add(copy(clip.getItemAt(i).getUri(), i));
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, "copy photo", ex);
            AppUtils.show(this, "读取图片失败");
            return;
        }
        // The code argument is always true here.
        mOnLoad.onLoaded(files, true);
    }

    private String copy(Uri uri, int index) throws IOException {
        // The time and index keep names distinct when several images are picked together, e.g.
        // photo_<millis>_0.jpg and photo_<millis>_1.jpg.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
        OutputStream out = new FileOutputStream(file);
        // The content URI is read fully into memory and written out, so the callback gets a plain
        // file path that works without the content resolver.
        out.write(TYHttp.read(getContentResolver().openInputStream(uri)));
        out.close();
        return file.getPath();
    }

    @Override
    public void onWebBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onCallBack(JSCallBackBean jsCallBackBean) {
        final WebViewFuncEvent event = jsCallBackBean.webViewFuncEvent;
        if (event == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleButton.setVisibility(event.show ? View.VISIBLE : View.GONE);
                mTitleButton.setText(event.rightText);
                mTitleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.loadFunc(mWebView, event.func, event.cls);
                    }
                });
            }
        });
    }

    @Override
    public void jump(final String action, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ChangePasswordFragment.TAG.equals(action)) {
                    mWebView.setVisibility(View.GONE);
                    getFragmentManager().beginTransaction().add(android.R.id.content, ChangePasswordFragment.newInstance(TYActivity.this)).commit();
                } else if (!TextUtils.isEmpty(url)) {
                    load(url);
                }
            }
        });
    }

    @Override
    public void onFragBack() {
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(android.R.id.content)).commit();
        mWebView.setVisibility(View.VISIBLE);
    }
}
