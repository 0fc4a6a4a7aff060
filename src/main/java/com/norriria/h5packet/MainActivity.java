/*
 * Gates the game behind a one-time privacy consent, then hands the main WebView to a Manager. When
 * the privacy_url meta value is empty, or the SharedPreferences file h5_protocol already holds
 * allow=true, InitApp runs at once. Otherwise a sized panel shows that URL, and its allow button
 * stores the flag before calling InitApp. Back presses and permission results go to the Manager,
 * which stays null until InitApp has run.
 */
package com.norriria.h5packet;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norriria.h5packet.base.BaseActivity;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.ResourceUtils;

import java.lang.reflect.Method;

public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    WebView myWebView;
    Manager manager;
    ValueCallback mUploadMsg;
    ValueCallback mFilePathCallback;

    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "activity_main"));
        String privacy_url = null;
        try {
            // If reading the meta value throws, privacy_url stays null and consent is skipped, the
            // same as for an empty value.
            privacy_url = BstConfig.getStringMeta(this,"privacy_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName("android.webkit.HwWebViewFactory");
            Method method = clazz.getMethod("disableHWAcceleration");
            // The method is static, so invoke takes null as its receiver; any failure leaves
            // acceleration unchanged.
            method.invoke(null);
        } catch (Exception e) {
            // Only available on some vendor WebView builds
        }
        if(TextUtils.isEmpty(privacy_url)){
            InitApp();
            return;
        }
        final SharedPreferences sp=this.getSharedPreferences("h5_protocol", Context.MODE_PRIVATE);
        boolean isAllow = sp.getBoolean("allow",false);
        if(isAllow){
            InitApp();
            return;
        }
        final LinearLayout layout = this.findViewById(ResourceUtils.getId(this,"layout_p"));
        layout.setVisibility(View.VISIBLE);
        final int width = this.getResources().getDisplayMetrics().widthPixels;
        final int height = this.getResources().getDisplayMetrics().heightPixels;
        // The cast assumes a FrameLayout parent. Integer math multiplies first: a 1920x1080
        // landscape screen gives 768 wide by 900 high, and a 1080x1920 portrait screen gives 900
        // wide by 960 high.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if(width>height){
            params.height = height * 5 /6;
            params.width = width * 2/5;
        }else{
            params.width = width * 5 /6;
            params.height  = height  /2 ;
        }
        layout.setLayoutParams(params);
        WebView webView = this.findViewById(ResourceUtils.getId(this,"webview_p"));
        webView.loadUrl(privacy_url);
        this.findViewById(ResourceUtils.getId(this,"btn_allow")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persisting the flag sends later launches through the early return above.
                sp.edit().putBoolean("allow",true).apply();
                layout.setVisibility(View.GONE);
                InitApp();
            }
        });
        this.findViewById(ResourceUtils.getId(this,"btn_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // System.exit ends the process right after finish closes the activity.
                System.exit(0);
            }
        });
    }


    private void InitApp(){
        String url = BstConfig.DOMAIN+"/sdktools/native.aspx?app_id="+BstConfig.APP_ID+"&plat=android";
        BstLog.d(TAG,"url："+url);
        startLoadUrl(url);
    }

    private void startLoadUrl(String url) {
        myWebView = this.findViewById(ResourceUtils.getId(this, "webview"));
        // A new Manager is made on each call; permission results and back presses read this field.
        manager = new Manager();
        manager.InitSuccessCallback(MainActivity.this, MainActivity.this.getWindow(), myWebView,url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == manager.P_REQUEST_CODE) {
            // The flag is set only when every result is granted, e.g. 3 of 3. A result of 2 of 3
            // leaves it unchanged rather than clearing it, and an empty result counts as 0 of 0
            // and sets it.
            int permissionsCode = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsCode ++;
                }
            }
            if(permissionsCode == permissions.length){
                manager.isPermissionsSuccess = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView != null) {
                String url = myWebView.getUrl();
                // On the game container page, back always exits. Elsewhere it walks back through
                // WebView history and exits once none is left or no WebView exists yet.
                if (url != null && url.contains("/game/h5sdk/gamecontainer.aspx")) {
                    handleExit();
                    return true;
                } else if (this.myWebView.canGoBack()) {
                    this.myWebView.goBack();
                    return true;
                }
            }
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleExit() {
        if (manager != null) {
            manager.exit();
        }
    }

}
