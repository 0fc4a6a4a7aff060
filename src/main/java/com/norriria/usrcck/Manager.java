/*
 * Bridges a generic game proxy layer (ThirdProxyManager) to the TYRSDK singleton. Game-side calls
 * such as login, pay, updateRole, exit and the Activity lifecycle events are forwarded to TYRSDK.
 * TYRSDK answers asynchronously through one listener, which turns its integer result codes into
 * the base class's onInit, onLogin, onPay and onLogout callbacks. Switching account is a two-step
 * sequence driven by isSwitchAccount: the next login() re-runs initialization, and the init
 * callback then clears the flag and logs in. The current order is kept in mProxyPay between pay()
 * and its asynchronous result.
 */
package com.norriria.usrcck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.proxy.ThirdProxyManager;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import org.json.JSONObject;

public class Manager extends ThirdProxyManager {
    /**
     * Order from the latest pay() call; every onPayResult branch reads its fx_order_id, so it must
     * be assigned before TYRSDK reports a payment result.
     */
    private ProxyPay mProxyPay;
    private static final String TAG = "btsdkThird";

    /**
     * True from a switch request until the following init result arrives; login() and onInitChange
     * both read it to tell a fresh start from the second leg of an account switch.
     */
    private boolean isSwitchAccount;

    /**
     * The only listener handed to TYRInit, so every SDK outcome passes through here: codes 0/1 are
     * init, 2/3 are login and 4 to 7 are payment.
     */
    private TYRSDKListener listener = new TYRSDKListener() {
        /*
         * SDK切换账号监听
         * */
        @Override
        public void onSwitchAccount(TYRLoginBean tyrLoginBean) {
            Log.e(TAG, "onSwitchAccount");
            // Setting the flag before reporting the logout makes the game's next login()
            // re-initialize the SDK instead of calling TYRSDK.login directly.
            isSwitchAccount = true;
            Manager.this.onLogout(true, newError(1, ""));
        }

        /*
         * SDK初始化回调
         * */
        @Override
        public void onInitChange(int code, String msg) {
            Log.e(TAG, "onInitChange code：" + code + " -- isSwitchAccount：" + isSwitchAccount + " -- msg：" + msg);
            // Codes other than 0 and 1 fall through the switch without any callback to the game.
            switch (code) {
                case 0: // 初始化失败
                    // During a switch the game is waiting for a login, so an init failure is
                    // reported through onLogin rather than onInit.
                    if (isSwitchAccount) {
                        Log.e(TAG, "这里是切换账号需要回调登录失败");
                        isSwitchAccount = false;
                        onLogin(false, null, newError(0, "切换账号失败"));
                    } else {
                        onInit(false, newError(0, msg));
                    }
                    break;
                case 1: // 初始化成功
                    if (isSwitchAccount) {
                        Log.e(TAG, "这里是切换账号需要重新初始化再登录");
                        isSwitchAccount = false;
                        // The flag is cleared before login() so that login() takes the
                        // TYRSDK.login branch; left set, it would call initSDK again and loop back
                        // here.
                        login();
                    } else {
                        onInit(true, newError(1, "init success"));
                    }
                    break;
            }
        }

        /*
         * SDK登录监听
         * */
        @Override
        public void onLoginChange(int code, final TYRLoginBean tyrLoginBean) {
            // A null bean is treated as a failed login whatever the code is.
            if (tyrLoginBean == null) {
                Log.e(TAG, "onLoginChange tyrLoginBean is null");
                onLogin(false, null, newError(0, "登录失败"));
                return;
            }

            Log.e(TAG, "onLoginChange code：" + code + " -- msg：" + tyrLoginBean.getMsg());
            // Only codes 2 and 3 produce a callback; any other code is logged and ignored.
            switch (code) {
                case 2: // 登录成功
                    // The SDK session id becomes the uid, and the token is wrapped into the ext
                    // JSON by sdkLoging.
                    sdkLoging(tyrLoginBean.getsID(), tyrLoginBean.getToken());
                    break;
                case 3: // 登录失败
                    onLogin(false, null, newError(0, tyrLoginBean.getMsg()));
                    break;
            }
        }

        /*
         * SDK支付监听
         * */
        @Override
        public void onPayResult(int code, final TYRPayBean tyrPayBean) {
            if (tyrPayBean == null) {
                Log.e(TAG, "onPayResult tyrPayBean is null");
                // With no bean, the failure is still tied to the stored order id, so mProxyPay
                // must already be set.
                onPay(false, mProxyPay.getFx_order_id(), newError(0, "支付失败"));
                return;
            }

            Log.e(TAG, "onPayResult code：" + code + " -- msg：" + tyrPayBean.getMsg());
            switch (code) {
                case 4: // 支付成功
                    onPay(true, mProxyPay.getFx_order_id(), newError(1, "pay success"));
                    break;
                // Codes 5, 6 and 7 share one path: each is reported as a failed payment carrying
                // the SDK's own message.
                case 5:
                case 6:
                case 7:
                    Log.e(TAG, "onPayResult payId：" + tyrPayBean.getPayID());
                    onPay(false, mProxyPay.getFx_order_id(), newError(0, tyrPayBean.getMsg()));
                    break;
            }
        }

        /**
         * 注销登录回调
         */
        @Override
        public void onLogout() {
            // An SDK-side logout is reported as a success and leaves isSwitchAccount as it is.
            Manager.this.onLogout(true, newError(1, ""));
        }
    };


    @Override
    public boolean protocol() {
        Log.e(TAG, "protocol:");
        // The protocol step is reported as accepted straight away, with no dialog shown.
        onProtocol(true);
        return true;
    }

    @Override
    public void initSDK(Context context) {
        // The inherited mActivity is passed, not the context argument, and the same listener is
        // registered again on every call, including the re-init during an account switch.
        TYRSDK.getInstance().TYRInit(mActivity, listener);
    }

    /**
     * SDK登录上统一回调
     *
     * @param uid   用户id
     * @param token token
     */
    private void sdkLoging(String uid, String token) {
        // Builds the login result; for example, token "abc" gives ext {"release_token":"abc"}. Any
        // exception along the way, such as from JSONObject.put, is reported as a failed login
        // instead of escaping to the SDK.
        try {
            ProxyLoginInfo proxyLoginInfo = new ProxyLoginInfo();
            proxyLoginInfo.setUid(uid);
            JSONObject jb = new JSONObject();
            jb.put("release_token", token);
            proxyLoginInfo.setExt(jb.toString());  // ext必传
            Log.e(TAG, "login mActivity:" + mActivity);
            onLogin(true, proxyLoginInfo, newError(1, "login success"));
        } catch (Exception e) {
            Log.e(TAG, "login onFinish error:" + mActivity, e);
            onLogin(false, null, newError(0, "login error"));
        }
    }

    @Override
    public void login() {
        Log.e(TAG, "login yyyy mActivity:" + mActivity);
        // A pending switch re-initializes first; the actual login then follows from onInitChange
        // code 1.
        if (isSwitchAccount) {
            initSDK(mActivity);
        } else {
            TYRSDK.getInstance().login();
        }
    }

    @Override
    public void logout() {
        /*
         * SDK退出登录
         * */
        TYRSDK.getInstance().setSubSDKLogout();
    }

    @Override
    public void showFloat(boolean isShow) {
    }


    @Override
    public void switchAccount() {
        // The flag must be set before logout() so that the SDK's logout or switch callback, and
        // the game's next login(), follow the re-init path.
        isSwitchAccount = true;
        logout();
    }

    @Override
    public void updateRole(final ProxyRole proxyRole) {
        // The success report at the end passes the inherited mProxyRole, not the proxyRole
        // argument.
        super.updateRole(proxyRole);
        Log.e(TAG, "updateRole -- proxyRole:" + proxyRole.toString());

        String serverid = proxyRole.getServerid();  // 服务器id
        String servername = proxyRole.getServername();  // 服务器名字
        String rolename = proxyRole.getRolename(); // 角色名称
        String roleid = proxyRole.getRoleid();  // 角色id
        String rolelevel = proxyRole.getRolelevel();  // 角色等级
        String rolebalance = proxyRole.getRolebalance();  // 角色余额 ,默认0
        String viplevel = proxyRole.getViplevel(); // vip等级
        String rolectime = (System.currentTimeMillis() / 1000) + ""; // 当前时间 单位：秒
        String rolepower = proxyRole.getRolepower();  // 战力
        String partyname = proxyRole.getPartyname(); // 帮派
        String partyid = proxyRole.getPartyid(); // 帮派ID，没有传0
        String profession = proxyRole.getProfession(); // 职业 ，没有传0
        String eventname = proxyRole.getEventname();

        /*
         * 角色上报
         * */
        TYRUploadInfo uploadInfo = new TYRUploadInfo();
        uploadInfo.setRoleid(roleid);
        uploadInfo.setRolename(rolename);
        uploadInfo.setRolelevel(rolelevel);
        uploadInfo.setZoneid(serverid);
        uploadInfo.setZonename(servername);
        uploadInfo.setBalance(rolebalance);
        uploadInfo.setVip(viplevel);
        uploadInfo.setPartyname(partyname);
        // Attach is always sent as an empty JSON object.
        uploadInfo.setAttach("{}");

        // The event name is tested in a fixed order (create, join, upgrade, exit), and the first
        // match wins. For example, "创建角色" gives CREATE_ROLE, "2" gives JOIN_SERVER, "角色升级" gives
        // UPGRADE and "退出" gives EXIT, while "进入创建" gives CREATE_ROLE because creation is tested
        // first. The numeric codes "3", "2", "4" and "99" must match exactly, and a null or empty
        // name gives OTHER.
        if (!TextUtils.isEmpty(eventname)) {
            if (eventname.contains("创") || eventname.contains("建") || TextUtils.equals("3", eventname)) {
                uploadInfo.setType(UserUploadType.CREATE_ROLE);
            } else if (eventname.contains("入") || eventname.contains("进") || TextUtils.equals("2", eventname)) {
                uploadInfo.setType(UserUploadType.JOIN_SERVER);
            } else if (eventname.contains("升") || eventname.contains("级") || TextUtils.equals("4", eventname)) {
                uploadInfo.setType(UserUploadType.UPGRADE);
            } else if (eventname.contains("退") || eventname.contains("出") || TextUtils.equals("99", eventname)) {
                uploadInfo.setType(UserUploadType.EXIT);
            } else {
                uploadInfo.setType(UserUploadType.OTHER);
            }
        } else {
            uploadInfo.setType(UserUploadType.OTHER);
        }

        TYRSDK.getInstance().reportedRoleInfo(uploadInfo);

        // Success is reported right after the call, without waiting for any SDK confirmation.
        onUpdateRole(true, mProxyRole, newError(1, "update role success"));
    }

    @Override
    public void pay(ProxyRole proxyRole, ProxyPay proxyPay) {
        Log.e(TAG, "pay -- proxyRole:" + proxyRole.toString());
        Log.e(TAG, "pay -- proxyPay:" + proxyPay.toString());

        // Stored first so that the asynchronous listener can attach its result to this order's
        // fx_order_id.
        mProxyPay = proxyPay;

        // The amount is passed to setAmount in yuan, unconverted.
        double price = proxyPay.getOrder_amount();// 商品价格 元
        Log.e(TAG, "pay -- price:" + price);
        String goodsDesc = mProxyPay.getGoods_desc();// 商品描述
        String goodsId = mProxyPay.getGoods_id();// 商品id
        String goodsName = mProxyPay.getGoods_name();// 商品名
        String count = mProxyPay.getGamecount() + "";// 订单商品的数量
        String serverid = proxyRole.getServerid();  // 服务器id
        String servername = proxyRole.getServername();  // 服务器名字
        String rolename = proxyRole.getRolename(); // 角色名称
        String roleid = proxyRole.getRoleid();  // 角色id
        String rolelevel = proxyRole.getRolelevel();  // 角色等级
        String rolebalance = proxyRole.getRolebalance();  // 角色余额 ,默认0
        String partyId = proxyRole.getPartyid(); // 帮派ID，没有传0
        String partyname = proxyRole.getPartyname(); // 帮派
        String viplevel = proxyRole.getViplevel(); // vip等级
        String rolePower = proxyRole.getRolepower(); // 战力
        String profession = proxyRole.getProfession(); // 职业 ，没有传0
        // The literal string "null" is treated like an empty description, and the goods name takes
        // its place.
        if (TextUtils.isEmpty(goodsDesc) || goodsDesc.equals("null")) {
            goodsDesc = goodsName;
        }

        /*
         * 充值参数
         * */
        TYRPayGameParams payParams = new TYRPayGameParams();

        /*
         * TYRPayGameParams.setRoleid
         * …必传字段：roleid,
         * …购买角色的ID
         * */
        payParams.setRoleid(roleid);
        /*
         * TYRPayGameParams.setCporder_sn
         * …必传字段：cp订单号,代表该cp订单号唯一
         * */
        payParams.setCporder_sn(mProxyPay.getFx_order_id());
        /*
         * TYRPayGameParams.setAmount
         * …必传字段：amount,
         * …充值‘人民币’,并非商品金额,(注意总金额对应关系)
         * */
        payParams.setAmount(price);
        /*
         * TYRPayGameParams.setProduct_name
         * …可选字段：商品名
         * …设置道具信息----道具名，如：‘商品名称20100钻’
         * */
        payParams.setProduct_name(goodsName);
        /*
         * TYRPayGameParams.setBuyNum
         * …可选字段：道具数量，不填默认数字为1
         * …设置购买道具的数量,默认是1， 不允许小于1
         * */
        payParams.setBuyNum(1);
        /*
         * TYRPayGameParams.setCoinNum
         * …可选字段：设置游戏内购买货币，默认至少1，不能小于1
         * …计费点
         * */
        payParams.setCoinNum(rolebalance);
        /*
         * TYRPayGameParams.setProduct_id
         * …可选字段： 设置道具code,定义cp侧的商品唯一标识,不同支付道具code不同
         * */
        payParams.setProduct_id(goodsId);
        /*
         * TYRPayGameParams.setProduct_des
         * …可选字段： 描述商品的内容
         * …商品描述
         * */
        payParams.setProduct_des(goodsDesc);
        /*
         * …可选字段：角色等级，上传方便数据分析 (用户等级必须为number类型)
         * …角色等级
         * */
        payParams.setRoleLevel(rolelevel);
        /*
         * …可选字段：角色名
         * */
        payParams.setRolename(rolename);
        /*
         * …可选字段：服务器id
         * */
        payParams.setServerId(serverid);
        /*
         * …可选字段：服务器名称
         * …所在服务器的名字
         * */
        payParams.setServerName(servername);
        /*
         * …可选字段：vip等级
         * */
        payParams.setVip(viplevel);
        /*
         * TYRPayGameParams.setAttach
         * …可选字段：透传字段，服务器回调sdk服务器会原样返回，可以不传
         * …自定义信息
         * */
        payParams.setAttach(mProxyPay.getExtrasParams());

        // No result is returned here; the outcome arrives later through onPayResult.
        TYRSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean exit() {
        // Exit is driven by a synthetic back-key press handed to the SDK, which decides which exit
        // callback to fire.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        TYRSDK.getInstance().onKeyDown(mActivity, KeyEvent.KEYCODE_BACK, event, new ITYRBackCallBack() {
            // A channel-side exit needs no action from the game, so this callback is empty.
            @Override
            public void onChannelExcit() {
            }

            @Override
            public void onGameExcit() {
                // Finishing the stored activity is the game's own exit path.
                mActivity.finish();
            }
        });
        // The back press is always reported as handled, whichever callback ends up firing.
        return true;
    }

    //---------------------------生命周期等与游戏界面交互的必须实现的接口------------------------------------
    @Override
    public void onAppCreate(Application app) {
        // Only the base class handles application creation; TYRSDK has no hook here.
        super.onAppCreate(app);
    }

    /**
     * Left empty, and the base implementation is not called.
     */
    @Override
    public void attachBaseContext(Application app, Context base) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // The base class runs first, then TYRSDK receives the Activity passed in.
        TYRSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityRestart() {
        // This and the following lifecycle forwards take no Activity argument and pass the
        // inherited mActivity to TYRSDK.
        TYRSDK.getInstance().onRestart(mActivity);
    }

    @Override
    public void onActivityStart() {
        TYRSDK.getInstance().onStart(mActivity);
    }

    @Override
    public void onActivityPause() {
        TYRSDK.getInstance().onPause(mActivity);
    }

    @Override
    public void onActivityResume() {
        TYRSDK.getInstance().onResume(mActivity);
    }

    @Override
    public void onActivityStop() {
        TYRSDK.getInstance().onStop(mActivity);
    }

    @Override
    public void onActivityDestroy() {
        // The base class is notified before TYRSDK tears down its state for mActivity.
        super.onActivityDestroy();
        TYRSDK.getInstance().onDestroy(mActivity);
    }

    /**
     * Nothing to release at application termination; the base is not called.
     */
    @Override
    public void onTerminate(Application app) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to the base class first, then to TYRSDK together with mActivity.
        TYRSDK.getInstance().onNewIntent(intent, mActivity);
    }

    /**
     * Application-level configuration changes are ignored; only the activity-level variant below
     * reaches TYRSDK.
     */
    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        super.onActivityConfigurationChanged(newConfig);
        // Forwarded with mActivity so that TYRSDK can react to the configuration change on the
        // current screen.
        TYRSDK.getInstance().onConfigurationChanged(newConfig, mActivity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes go only to the base class; TYRSDK is not told.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed to TYRSDK unchanged, together with mActivity.
        TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go only to TYRSDK; the base class is not called.
        TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, mActivity);
    }
    //---------------------------生命周期等与游戏界面交互的必须实现的接口------------------------------------
}
