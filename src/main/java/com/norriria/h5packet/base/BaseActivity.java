/*
 * Forwards Android lifecycle, result and focus callbacks to the NorriRiaManager singleton, so
 * subclasses get the SDK hooks without wiring them. Each forwarding override calls super first and
 * then the manager. The manager drops these calls until its init has run, so callbacks that come
 * earlier reach nothing. onCreate and onKeyDown only call super.
 */
package com.norriria.h5packet.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.norriria.usrcck.NorriRiaManager;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getInstance creates the singleton on first use, so this call works before init, but the
        // proxy hook is skipped then.
        NorriRiaManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NorriRiaManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NorriRiaManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NorriRiaManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NorriRiaManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NorriRiaManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NorriRiaManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NorriRiaManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NorriRiaManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This reaches the proxy's activity-level onActivityConfigurationChanged, not its
        // Application-level onConfigurationChanged.
        NorriRiaManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NorriRiaManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events, including back, get only default handling here;
        // NorriRiaManager.onBackPressed is not reached from this method.
        return super.onKeyDown(keyCode, event);
    }
}
