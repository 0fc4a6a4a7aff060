/*
 * Builds a device pseudo id from Build fields and checks, requests or opens settings for camera
 * and external storage access. The can* checks share one rule: a null context gives false,
 * AppUtils.veris6 returning false gives true without asking the system, otherwise
 * checkSelfPermission decides. The request methods return silently under the same two conditions,
 * and their answers arrive in the activity's onRequestPermissionsResult with the caller's code.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.UUID;

public class PermissionUtil {

    public static String getUniquePsuedoID() {
        // After the fixed prefix "35", each of the 13 Build fields adds one digit, its length
        // modulo 10; e.g. a BRAND of "google" adds 6. The id thus stays the same while these
        // fields and SERIAL do.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = null;
        try {
            // SERIAL is read by reflection; if that fails the fixed text "serial" is hashed
            // instead, so the id then depends on the Build digits alone. The two String hashCodes
            // become the UUID's high and low halves.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial"; // 随便一个初始化
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    public static String getImeil(Context c) {
        // The context is unused; the result is the pseudo id from getUniquePsuedoID.
        return getUniquePsuedoID();
    }

///用于写入到固定路径
    public static boolean canWRITE_EXTERNAL(Context context) {
        if (null == context) {
            return false;
        }
        if (!AppUtils.veris6(context)) {
            return true;
        }
        if (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        return false;
    }

    public static boolean canREAD_EXTERNAL(Context mContext) {
        if (null == mContext) {
            return false;
        }

        if (!AppUtils.veris6(mContext)) {
            return true;
        }
        if (PackageManager.PERMISSION_GRANTED == mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
            return true;

        return false;
    }

    public static boolean canCAMERA(Context context) {
        if (null == context) {
            return false;
        }

        if (!AppUtils.veris6(context)) {
            return true;
        }
        if (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.CAMERA))
            return true;

        return false;
    }

    @TargetApi(23)
    public static void requestPermissions_CAMERA(Activity mContext, int REQUESTCAMERA) {
        if (null == mContext) {
            return;
        }

        if (!AppUtils.veris6(mContext)) {
            return;
        }
        mContext.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUESTCAMERA);
    }

    /**
     * 申请读写权限
     *
     * @param mContext
     * @param REQUESTWRITE
     */
    public static void requestPermissions_EXTERNAL_STORAGE(Activity mContext, int REQUESTWRITE) {
        if (null == mContext) {
            return;
        }

        if (!AppUtils.veris6(mContext)) {
            return;
        }
        Log.e("", "requestPermissions_EXTERNAL_STORAGE: 1 isread " + (PackageManager.PERMISSION_GRANTED != mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE))+
                " iswrite " + (PackageManager.PERMISSION_GRANTED != mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        Log.e("", "requestPermissions_EXTERNAL_STORAGE: 2");
        // Read and write are requested together; canREAD_WRITE later tests only the write
        // permission.
        String[] wPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mContext.requestPermissions(wPermissions, REQUESTWRITE);
    }

    /**
     * 用于写入到固定路径
     *
     * @param mContext
     * @return
     */
    public static boolean canREAD_WRITE(Context mContext) {
        if (null == mContext) {
            return false;
        }

        if (!AppUtils.veris6(mContext)) {
            return true;
        }


        // Only WRITE_EXTERNAL_STORAGE decides the result.
        if ((PackageManager.PERMISSION_GRANTED == mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean check30(final Activity activity,String s){
        Log.e("PermissionUtil", "check30: "+s);
        return check30(activity);
    }

    public static boolean check30(final Activity activity) {

        // Below Android 11 the all-files check is skipped and true returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        Class mClass;
        try {
            // isExternalStorageManager is called by reflection; any exception, including a missing
            // method, falls through to true.
            mClass = Class.forName("android.os.Environment");
            Method method = mClass.getDeclaredMethod("isExternalStorageManager");
            method.setAccessible(true);
            boolean isManager = (boolean) method.invoke(null);
            if (!isManager) {
                /**申请 android11之后 */
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                // The user's choice is not awaited: false is returned at once and the settings
                // page reports back to onActivityResult with request code 0.
                activity.startActivityForResult(intent, 0);
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

}
