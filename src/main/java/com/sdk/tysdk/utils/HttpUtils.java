/*
 * Builds and sends the SDK's encrypted POST requests, loads images through a memory, local and
 * network cache, and checks connectivity. A request map gets device text and, through addPara,
 * agent, game, client and device ids. It is then serialized with Gson, passed through AES.encrypt
 * and posted by TYHttp under the form key "data", next to plain agent fields. Each TYHttp callback
 * is re-posted through a Handler made on the calling thread, so the caller's listener runs on that
 * thread. The static TYSDKManager and TYAppService fields serve as shared state read on every
 * call.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.net.TYHttp;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.wxaes.AES;
import com.sdk.tysdk.utils.wxaes.AesException;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;
import java.util.Map;

public final class HttpUtils {

	private static final String TAG = HttpUtils.class.getSimpleName();
	/**
	 * Sends a request built from the caller's map; the map is changed in place by the added keys,
	 * so the caller sees them afterwards.
	 */
	public static void onNetAcition(String url, Map<String, Object> map,
			final onNetListener listener) {
		String channel = "";
		String channel2 = "";
		// channel is read from the META-INF/gamechannel entry through the current activity and
		// stays empty when no activity is set; channel2 is never assigned, so agentgame2 is sent
		// empty.
		if (TYSDKManager.sActivity != null) {
			channel = ChannelUtil.getChannel(TYSDKManager.sActivity,
					"META-INF/gamechannel");
			Log.w("TYYSDK", "if  channel : " + channel);

		} else if (TYSDKManager.sActivity != null) {
			channel = ChannelUtil.getChannel(TYSDKManager.sActivity,
					"META-INF/gamechannel");
			Log.w("TYYSDK", "else if  channel : " + channel);

		}
		TYLog.e("请求开始->channel:" + channel + "，channel2：" + channel2);

		// The client text joins model, SDK_INT and release, e.g. model "Pixel 5" on API 30 release
		// 11 gives "Pixel 5,sys ver30,sys api11,sdk ver v5.2.7".
		map.put("client",
				Build.MODEL + ",sys ver" + Build.VERSION.SDK_INT + ",sys api"
						+ Build.VERSION.RELEASE
						+ ",sdk ver v5.2.7");
		map.put("devicecode", "android");
		map.put("targetSdkVersion", TYAppService.targetSdkVersion+"");

		Log.w("TYYSDK","00000 if  channel : " + channel);
		// addPara has to run before toJson so its keys end up inside the encrypted payload; keys
		// the caller already put are kept.
		map = addPara(map, channel, channel2);

		String r = new Gson().toJson(map);
		Map<String, String> map2 = new HashMap<String, String>();
		try {
			// Only the JSON is encrypted; agentgame, agentgame1 and agentgame2 go as plain form
			// fields beside data. If AES.encrypt throws AesException the catch only prints it,
			// nothing is posted and the listener gets no callback.
			r = AES.encrypt(r);
			map2.put("data", r);
			map2.put("agentgame", TYAppService.agentid + "");
			map2.put("agentgame1", channel + "");
			map2.put("agentgame2", channel2 + "");
			// new Handler() binds to the Looper of the thread calling this method, so that thread
			// must have a Looper; every callback below is re-posted to it.
			final Handler handler = new Handler();
			TYHttp.Post(url, map2, new onNetListener() {

				@Override
				public void getSuccess(final String jsonData) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Log.e("TYYSDK", "返回 未加密---> " + jsonData);

							listener.getSuccess(jsonData);
						}
					});
				}

				@Override
				public void getError(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.getError(mError);
						}
					});
				}

				@Override
				public void parseError() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.parseError();
						}
					});
				}

				@Override
				public void getNull() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.getNull();
						}
					});
				}

				@Override
				public void afterParse(final OnetBean mOnetBean) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.afterParse(mOnetBean);
						}
					});
				}

				@Override
				public void needLoginOverdue(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Only when a logout callback is registered, the local user is logged
							// out (if an activity exists) and TYRSDK is told the sub SDK logged
							// out; the listener is notified afterwards in either case.
							if (TYSDKManager.mNeedLogoutCallBack != null) {
								if (TYSDKManager.sActivity != null) {
									UserStatasUtils
											.logout(TYSDKManager.sActivity);
								}
								TYRSDK.getInstance().setSubSDKLogout();
							}
							listener.needLoginOverdue(mError);

						}
					});
				}

				@Override
				public void interfaceOverdue(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.interfaceOverdue(mError);
						}
					});
				}

				@Override
				public void needBindPhone(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.needBindPhone(mError);
						}
					});
				}
			});

		} catch (AesException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as the map-only overload plus an uploadfile form field sent unencrypted beside
	 * data; this variant adds no targetSdkVersion and forwards needLoginOverdue without logging
	 * out.
	 */
	public static void onNetAcition(String url, Map<String, Object> map,
			String uploadFile, final onNetListener listener) {
		LG.e_("请求 url " + url + "\n\n");
		String channel = "";
		String channel2 = "";
		if (TYSDKManager.sActivity != null) {
			channel = ChannelUtil.getChannel(TYSDKManager.sActivity,
					"META-INF/gamechannel");
		} else if (TYSDKManager.sActivity != null) {
			channel = ChannelUtil.getChannel(TYSDKManager.sActivity,
					"META-INF/gamechannel");
		}
		LG.e_("请求 ---> channel " + channel);
		LG.e_("请求 ---> channel2 " + channel2);

		map.put("client",
				Build.MODEL + ",sys ver" + Build.VERSION.SDK_INT + ",sys api"
						+ Build.VERSION.RELEASE
						+ ",sdk ver v5.2.7");
		map.put("devicecode", "android");

		final Gson gs = new Gson();
		map = addPara(map, channel, channel2);

		String r = gs.toJson(map);
		LG.e_("请求 未加密---> " + r);
		Map<String, String> map2 = new HashMap<String, String>();
		try {
			r = AES.encrypt(r);
			map2.put("data", r);
			map2.put("uploadfile", uploadFile);
			map2.put("agentgame", TYAppService.agentid + "");
			map2.put("agentgame1", channel + "");
			map2.put("agentgame2", channel2 + "");
			final Handler handler = new Handler();
			TYHttp.Post(url, map2, new onNetListener() {

				@Override
				public void getSuccess(final String jsonData) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.getSuccess(jsonData);
						}
					});
				}

				@Override
				public void getError(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.getError(mError);
						}
					});
				}

				@Override
				public void parseError() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.parseError();
						}
					});
				}

				@Override
				public void getNull() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.getNull();
						}
					});
				}

				@Override
				public void afterParse(final OnetBean mOnetBean) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.afterParse(mOnetBean);
						}
					});
				}

				@Override
				public void needLoginOverdue(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.needLoginOverdue(mError);
						}
					});
				}

				@Override
				public void interfaceOverdue(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.interfaceOverdue(mError);
						}
					});
				}

				@Override
				public void needBindPhone(final OnetError mError) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.needBindPhone(mError);
						}
					});
				}
			});

		} catch (AesException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the shared request keys and returns the same map instance it received.
	 */
	private static Map<String, Object> addPara(Map<String, Object> map,
			String agent1, String agent2) {
		Object agent_id = null;
		map.put("is_new_sdk", 1);

		// agent_id starts as the text of TYAppService.agentid; the agent1 and then agent2
		// fallbacks are reached only when that text is empty, e.g. agentid "" with agent1 "1001"
		// gives "1001".
		agent_id = TYAppService.agentid + "";
		if (!TextUtils.isEmpty(agent_id + "")) {
			agent_id = agent_id + "";
		} else if (!TextUtils.isEmpty(agent1)) {
			agent_id = agent1;
			Log.w("TYYSDK"," 000000 agent1 : " + agent_id);
		} else {
			LG.e_("请求--->添加参数 agent1为空" + agent_id);
			if (!TextUtils.isEmpty(agent2)) {
				agent_id = agent2;
				Log.w("TYYSDK"," 111111111 agent1 : " + agent_id);
			} else {
				LG.e_("请求--->添加参数 agent2为空" + agent_id);
				Log.w("TYYSDK"," 22222222 agent1 : " + agent_id);
			}
		}
		// A non-empty ChannelUtil.agentId overrides whatever was chosen above.
		if (!TextUtils.isEmpty(ChannelUtil.agentId)) {
			agent_id = ChannelUtil.agentId;
		}
		LG.e_("请求--->添加参数" + agent_id);
		// agent_id, agentgame, imei, game_id, client_id and clientKey are set only when absent, so
		// caller values win; android_id and sdkver below are always overwritten.
		if (!map.containsKey("agent_id")) {
			map.put("agent_id", agent_id);
		}
		if (!map.containsKey("agentgame")) {
			map.put("agentgame", agent_id);
		}

		if (!map.containsKey("imei")) {
			// Without TYAppService.dm the literal text "null" is sent as imei.
			if (TYAppService.dm != null)
				map.put("imei", TYAppService.dm.imeil + "");
			else
				map.put("imei", "null");
		}

		if (!map.containsKey("game_id")) {
			map.put("game_id", TYAppService.appid + "");
		}
		if (!map.containsKey("client_id")) {
			map.put("client_id", TYAppService.clientId + "");
		}
		if (!map.containsKey("clientKey")) {
			map.put("clientKey", TYAppService.clientKey + "");
		}

		if (TYAppService.dm != null)
			map.put("android_id", TYAppService.dm.android_id + "");
		else
			map.put("android_id", "null");
		map.put("sdkver", "v5.2.7");

		return map;
	}

	/**
	 * Delegates to the ImageView overload of onNetAcition; flag goes unchanged to
	 * AppUtils.getBitmap4UrlCon.
	 */
	public static void loadImage(final ImageView imageView,
			final String urlString, int flag) {
		onNetAcition(imageView, urlString, flag);
	}

	/**
	 * Looks in the LruCacheUtils memory cache, then BitmapCache's local store, then downloads. A
	 * memory hit returns with no request. A local hit is shown at once, yet a download still
	 * follows and replaces it; only downloaded bitmaps are added to the memory cache, keyed by
	 * url.
	 */
	public static void onNetAcition(final ImageView imageView, final String url,
			int flag) {
		Context c = null;
		if (imageView != null) {
			c = imageView.getContext();
		}
		Bitmap bitmap = LruCacheUtils.getInstance().getBitmapFromMemCache(url);
		if (bitmap != null) {
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
			return;
		} else {
			BitmapCache bc = new BitmapCache();
			bitmap = bc.getBitmapFromLocal(url, c);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			OnGetBitmapCallBack callBack = new OnGetBitmapCallBack() {
				@Override
				public void getBitmap(final Bitmap bitmap) {
					// imageView.post applies the result on the view's thread whatever thread the
					// callback arrives on; a null bitmap leaves both view and cache unchanged.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null) {
								if (imageView != null) {
									imageView.setImageBitmap(bitmap);
								}
								LruCacheUtils.getInstance()
										.addBitmapToMemoryCache(url, bitmap);
							}
						}
					});
				}
			};

			AppUtils.getBitmap4UrlCon(url, callBack, c, flag);
		}
	}

	/**
	 * Returns isAvailable() of the active network only when it is connected or connecting. With no
	 * service, no active network or no connection, AppUtils.show displays "网络错误" and false is
	 * returned; an exception returns false without that message.
	 */
	public static boolean isNetWorkConneted(Context context) {

		try {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo network = conn.getActiveNetworkInfo();
				if (network != null && network.isConnectedOrConnecting()) {
					return network.isAvailable();
				}
			}
		} catch (Exception e) {
			LG.e(TAG, "网络错误200");
			return false;
		}
		AppUtils.show(context, "网络错误");
		LG.e(TAG, "网络错误201");
		return false;

	}
}
