/*
 * Configures a game WebView and routes its navigation. It turns on JavaScript, DOM storage and
 * cookies, blocks mixed content, installs a chrome client with file-chooser hooks and a client
 * that sends app schemes to other apps, exposes itself to page scripts as native_h5game, then
 * loads the URL and calls initSDK. The WebView is kept in a weak reference that loginCallback and
 * reload dereference later. reload and onPageFinished cooperate through the reload flag so
 * SdkShowLogin runs once after the game page reloads. loginCallback hides the loading image and
 * calls into the page with JavaScript built from the bst.json asset.
 */
package com.norriria.h5packet;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.norriria.h5packet.Common.ClipboardUtils;
import com.norriria.h5packet.base.BaseManager;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.ResourceUtils;
import com.norriria.usrcck.util.AssetsUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Manager extends BaseManager {
    
    public void InitSuccessCallback(Activity activity, Window window, WebView webView, String url) {
        // Stored first because loginCallback and getLoginCallbackJs later use mActivity for view
        // lookup and asset reading.
        mActivity = activity;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // Under this mode an https page cannot load http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        try {
            Log.d("MainActivity", "webviewurl: " + url);
            webView.setWebChromeClient(new WebChromeClient() {
                // File chooser hooks; selection is not handled
                public void openFileChooser(ValueCallback filePathCallback) {
                    // These overloads carry no @Override, and both funnel into the two-argument
                    // form, whose body is empty.
                    openFileChooser(filePathCallback, "");
                }

                public void openFileChooser(ValueCallback filePathCallback, String acceptType, String capture) {
                    openFileChooser(filePathCallback, acceptType);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    return true;
                }

                public void openFileChooser(ValueCallback valueCallback, String acceptType) {

                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        Log.e("Test", "onPageFinished reload:" + reload);
                        Log.e("Test", "onPageFinished url:" + url);
                        Log.e("Test", "onPageFinished gameUrl:" + gameUrl);
                        // Runs SdkShowLogin only for the load that reload started: the flag must
                        // be set and the finished URL must equal gameUrl exactly. Clearing the
                        // flag first keeps later loads of the same page from triggering it again.
                        // lastPageUrl is updated for every finished page, whether or not that
                        // matched.
                        if (reload && TextUtils.equals(url, gameUrl)) {
                            reload = false;
                            SdkShowLogin();
                        }
                        lastPageUrl = url;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    final String url = request.getUrl().toString();
                    Log.e("Test", "shouldOverrideUrlLoading url:" + url);
                    try {
                        if (url.toLowerCase().startsWith("wechat://")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String openName = url.replaceFirst("wechat://", "");
                                    if (!TextUtils.isEmpty(openName)) {
                                        ClipboardUtils.copyToClipboard(activity, openName);
                                    }
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    activity.startActivity(intent);
                                }
                            });
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    try {
                        if (url.toLowerCase().startsWith("mqq://")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same pattern as the branch above, with the
                                    // com.tencent.mobileqq JumpActivity component as target.
                                    String openName = url.replaceFirst("mqq://", "");
                                    if (!TextUtils.isEmpty(openName)) {
                                        ClipboardUtils.copyToClipboard(activity, openName);
                                    }
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    activity.startActivity(intent);
                                }
                            });
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "请检查是否已经安装QQ", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    Log.e("Test", "");
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto://")
                            || url.startsWith("tel://")) {
                        Log.e("Test", "");
                    } else {
                        if (url.startsWith("https://work.weixin.qq.com/kfid/")) {
                            final String openName = url.replaceFirst("weixin://biz/ww/kefu/", "");
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.parse(openName);
                            intent.setData(uri);
                            try {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The intent starts only if some app resolves it.
                                        // Otherwise nothing opens, and the URL is still reported
                                        // as handled by the return true below.
                                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Returning the default result leaves the load to the WebView.
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                        return true;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent;
                                // parseScheme picks between parsing the URL as an intent URI and a
                                // plain ACTION_VIEW with the URL as data. For the parsed form,
                                // setComponent(null) drops any explicit target the URI named, so
                                // the system resolves it only through its action, data and the
                                // BROWSABLE category.
                                if (parseScheme(url)) {
                                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(null);
                                } else {
                                    intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (url.startsWith("weixin://")) {
                                            Toast.makeText(activity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(activity, "请检查是否已经安装支付宝", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                            // Runs after both success and failure, stepping the WebView back one
                            // history entry.
                            view.goBack();
                        }
                    });
                    // Every URL reaching this block is reported as handled, so the WebView never
                    // loads it.
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // This String overload and both shouldInterceptRequest overrides only defer to
                    // WebViewClient, so no request is intercepted or rewritten.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // cancel aborts the load on every SSL error rather than proceeding.
                    handler.cancel();
                }
            });
            // Page scripts reach this object's @JavascriptInterface methods under the name
            // native_h5game.
            webView.addJavascriptInterface(this, "native_h5game");
            // The weak reference keeps Manager from holding the WebView alive; every later use
            // checks get() for null.
            mWebView = new WeakReference<>(webView);
            // With an empty URL nothing is loaded, gameUrl keeps its prior value and initSDK is
            // not called.
            if (!url.isEmpty()) {
                gameUrl = url;
                webView.loadUrl(url);
                initSDK();
            }
            // Keeps the display awake while this window is visible. An exception anywhere above
            // skips the remaining setup steps, including this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return url.contains("platformapi") && url.contains("startapp");
        } else {
            return false;
        }
    }

    @Override
    protected void loginCallback(String user) {
        BstLog.d("Manager","mWebView:" + mWebView);
        BstLog.d("Manager","mWebView.get():" + mWebView.get());
        try {
            // The lookup goes through the activity stored in InitSuccessCallback. A missing image
            // or failed lookup is tolerated, and the JavaScript call below still runs.
            ImageView imageView = mActivity.findViewById(ResourceUtils.getId(mActivity, "img_loading"));
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skipped silently when the WebView has already been collected.
        if (mWebView != null && mWebView.get() != null) {
            String js = getLoginCallbackJs(user);
            BstLog.d("Manager","js:" + js);
            mWebView.get().evaluateJavascript(js, null);
        }
    }

    @Override
    protected void reload() {
        // Requires a non-empty gameUrl and a live WebView. The flag is set before loadUrl so
        // onPageFinished sees it when the game page finishes.
        if (!gameUrl.isEmpty() && mWebView != null && mWebView.get() != null) {
            reload = true;
            mWebView.get().loadUrl(gameUrl);
        }
    }

    private String getLoginCallbackJs(String user) {
        try {
            // Picks the page entry point from bst.json. With both fx_merchant_id and fx_game_id
            // present, e.g. m1 and g2 for user u, it returns
            // javascript:native.fx_enter_game('m1','g2','u',''). A missing asset, invalid JSON or
            // either id empty falls back to native.enter_game('u'). user is placed between single
            // quotes exactly as given.
            String content = AssetsUtils.readAssetsString(mActivity, "bst.json");
            JSONObject jsonObject = new JSONObject(content);
            String fxGameId = jsonObject.optString("fx_game_id");
            String merchantId = jsonObject.optString("fx_merchant_id");
            if (!TextUtils.isEmpty(fxGameId) && !TextUtils.isEmpty(merchantId)) {
                return "javascript:native.fx_enter_game('" + merchantId + "','" + fxGameId + "','" + user + "','')";
            }
        } catch (Exception ignore) { }
        return "javascript:native.enter_game('" + user + "')";
    }

    /**
     * Callback contract for file-chooser requests: one method for the accept-type form and one for
     * the FileChooserParams form.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback uploadMsg, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
