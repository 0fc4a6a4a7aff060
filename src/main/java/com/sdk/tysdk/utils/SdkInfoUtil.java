/*
 * Stores the SDK's app, client and agent settings for an activity, taking agentid from the APK
 * channel entry, else from a value saved by an earlier run. ACache keeps the ids for later reads,
 * and the agent.sp preferences keep the last real agent id across launches.
 */
package com.sdk.tysdk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.ui.TYAppService;

public final class SdkInfoUtil {

    private final static String TAG = SdkInfoUtil.class.getSimpleName();

    /**
     * 权限   申请读取文件
     *
     * @param activity
     */
    @TargetApi(23)
    public static void requestPermissions_configAndSavaeData(Activity activity, int REQUESTWRITE) {
        // Without write permission only the request is made; configAndSavaeData does not run here,
        // and the answer arrives in onRequestPermissionsResult with REQUESTWRITE.
        boolean canWrite = PermissionUtil.canREAD_WRITE(activity);
        if (canWrite) {
            configAndSavaeData(activity);
        } else {
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUESTWRITE);
        }
    }

    public static void configAndSavaeData(Activity activity) {

        ACache mACache = ACache.get(activity);
        // Each of these entries gets 3600 * 24 = 86400 as its ACache lifetime argument; the
        // channel agentid below is stored without one.
        mACache.put("appid", TYAppService.appid, 3600 * 24);
        mACache.put("clientId", TYAppService.clientId, 3600 * 24);
        mACache.put("clientKey", TYAppService.clientKey, 3600 * 24);
        TYAppService.version = AppUtils.getVersionName(activity);
        Log.e(TAG, "tysdk_app_ver: " + TYAppService.version);

        // 取出渠道

        String channel = ChannelUtil.getChannel(activity, "META-INF/gamechannel");
        // A non-empty channel replaces TYAppService.agentid before the fallback check, so it then
        // counts as a real agent and is saved to agent.sp.
        if(!TextUtils.isEmpty(channel)){
            TYAppService.agentid = channel;
            mACache.put("agentid",TYAppService.agentid);
            Log.e(TAG, "configAndSavaeData: channel is not null");
        }else {
            Log.e(TAG, "configAndSavaeData: channel is null");
        }
       LG.d(TAG, "agentid:" + TYAppService.agentid);
       Log.w(TAG, "agentid  00000000:" + TYAppService.agentid);
        SharedPreferences preference = activity.getSharedPreferences("agent.sp", Context.MODE_PRIVATE);
        int installeCode = preference.getInt("installCode", 0);
        String localAgent = preference.getString("agent", "");


        // Empty, "0" and "default" count as no agent: the saved "agent" value is used when
        // present, otherwise agentid stays. E.g. agentid "0" with saved "1001" becomes "1001".
        if (TextUtils.isEmpty(TYAppService.agentid) || "0".equals(TYAppService.agentid) || "default".equals(TYAppService.agentid)) {
            Log.e(TAG,"log1 ");
            // The permission result here only affects logging.
            boolean canWrite = PermissionUtil.canREAD_WRITE(activity);
            if (canWrite) {
                Log.e(TAG,"configAndSavaeData: canWrite");
            }
          Log.w(TAG, "agentid  localAgent:" + localAgent);
            Log.e(TAG,"log6 ");
            if (!TextUtils.isEmpty(localAgent)) {
                TYAppService.agentid = localAgent;
                mACache.put("agentid", TYAppService.agentid, 3600 * 24);
                Log.e(TAG,"log7 ");

            }
           Log.w(TAG, "agentid  1111111111:" + TYAppService.agentid);

        } else {
           Log.e(TAG,"log8 ");
            SharedPreferences.Editor ep = preference.edit();
            ep.putString("agent", TYAppService.agentid);
            // installCode is written back with the value just read, so this method never changes
            // it.
            ep.putInt("installCode", installeCode);
            ep.apply();
        }
       Log.w(TAG, "agentid  222222222:" + TYAppService.agentid);
    }




}
