/*
 * Connects JavaScript in a WebView to the native SDK. Pages call changeActivity with an action
 * name, a JSON string of param1..paramN values and the name of a JS function to answer. Most
 * actions become event objects posted on TYEvent's default bus for other components to handle.
 * Others open dialogs, pickers or payment, and their result is pushed back into the page through
 * AppUtils.loadFunc under that function name. Some actions read or write static state on
 * TYAppService, and several forward to the optional OnJSCallBack passed at construction.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.StartAppJson;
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
import com.sdk.tysdk.handle.PhotoHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.des.Base64;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the WebView that receives answers and the Activity used for dialogs and SDK calls. The
 * constructors differ only in which optional fields they fill; the others stay null, so each use
 * of onJSCallBack checks it first.
 */
public final class TYWebViewJS {
    private static final String TAG = "TYWebViewJS";
    private Activity ctx;
    private WebView webView;
    private OnJSCallBack onJSCallBack;
    /**
     * When true, changeActivity returns at once and every page call is dropped. This class only
     * reads it.
     */
    public boolean tag = false;

    private TYPayParam tyPayParam;

    public TYWebViewJS(WebView webView, Activity ctx) {
        this.webView = webView;
        this.ctx = ctx;
    }

    public TYWebViewJS(WebView webView, Activity ctx, OnJSCallBack onJSCallBack) {
        this.webView = webView;
        this.ctx = ctx;
        this.onJSCallBack = onJSCallBack;
    }

    public TYWebViewJS(WebView webView, Activity ctx, TYPayParam tyPayParam, OnJSCallBack onJSCallBack) {
        this.webView = webView;
        this.ctx = ctx;
        this.onJSCallBack = onJSCallBack;
        this.tyPayParam = tyPayParam;
    }

    private TYWebViewJS() {
    }

    /**
     * Callable from JavaScript. ctx must be a TYActivity here, since it is cast directly. After a
     * successful upload, the returned image URL becomes the avatar on TYAppService's static user
     * info.
     */
    @JavascriptInterface
    public void changeAccountImg() {
        PhotoHandler photoHandler = new PhotoHandler((TYActivity) ctx, new OnUploadCallBack() {
            @Override
            public void onSucc(String imgurl) {
                TYAppService.tyuserinfo.setAvatar(imgurl);
            }
        });
        photoHandler.showChosseItem("选择头像");
    }

    /**
     * Main page entry point. For most actions params is parsed as a JSON object and read by key
     * (param1, param2, ...). A missing key or text that is not JSON throws JSONException, which is
     * caught at the end, so that action is logged and skipped. func names the JS function for
     * actions that answer the page. Unknown actions reach default and do nothing.
     * JavascriptInterface methods run on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void changeActivity(final String action, final String params,
                               final String func) {
        if (tag) return;
        Log.d(TAG, "actionchangeActivity = [" + action + "], params = [" + params + "], func = [" + func + "]");
        // A null or empty action is logged and dropped before any JSON is parsed.
        if (TextUtils.isEmpty(action)) {
            Log.e(TAG, "action is null ");
            return;
        }
        try {
            JSONObject jSONObject;
            switch (action) {
                case "isautologin":
                    jSONObject = new JSONObject(params);
                    int param1 = jSONObject.getInt("param1");
                    // param1 equal to 1 turns auto login on; any other integer turns it off.
                    TYEvent.getDefault().post(new AutoLoginEvent(param1 == 1));
                    break;
                case "giftdailog":
                    jSONObject = new JSONObject(params);
                    String message1 = jSONObject.getString("param1");
                    String message2 = jSONObject.getString("param2");
                    String message3 = jSONObject.getString("param3");
                    String message4 = jSONObject.getString("param4");
                    TYEvent.getDefault().post(new GiftEvent(message1, message2, message3, message4));
                    break;
                case "dailog":
                    jSONObject = new JSONObject(params);
                    String text = jSONObject.getString("param1");
                    String yes = jSONObject.getString("param2");
                    String no = jSONObject.getString("param3");
                    int or = jSONObject.getInt("param4");
                    // param4 equal to 1 becomes the event's flag; text and the two button labels
                    // come from param1 to param3.
                    TYEvent.getDefault().post(new DialogEvent(or == 1, text, yes,
                            no));
                    break;
                case "toast":
                    jSONObject = new JSONObject(params);
                    String param = jSONObject.getString("param1");
                    // If the toast text contains this success phrase, the pay password is also
                    // marked as set (hassetpaypassword = 1) and a PayPasswordEvent is posted. The
                    // text is then shown in every case.
                    if (param.contains("修改成功")) {
                        TYAppService.hassetpaypassword = 1;
                        TYEvent.getDefault().post(new PayPasswordEvent(true));
                    }
                    AppUtils.show(ctx, param);
                    break;
                case "versionupdate":
                    jSONObject = new JSONObject(params);
                    String version = jSONObject.getString("param1");
                    TYEvent.getDefault().post(new VerEvent(version));
                    break;
                case "viewhref":
                    jSONObject = new JSONObject(params);
                    String url_ = jSONObject.getString("param2");
                    String title = "";
                    // param1 is optional. The raw params string is searched for the key name, and
                    // the title stays empty when it does not appear. For example, {"param2":"u"}
                    // posts NewWebEvent("u", "").
                    if (params.contains("param1")) {
                        title = jSONObject.getString("param1");
                    }
                    TYEvent.getDefault().post(new NewWebEvent(url_, title));
                    break;
                case "paytyb":
                    TYEvent.getDefault().post(new ToTybEvent());
                    break;
                case "gamefinished":
                    TYEvent.getDefault().post(new ExitEvent());
                    break;

                case "startqq":
                    jSONObject = new JSONObject(params);
                    String qq = jSONObject.getString("param1");
                    String qqtype = jSONObject.getString("param2");
                    Log.w("TYYSDK", "param1 qq : " + qq);
                    // param2 holds an integer as a string. A non-numeric value throws
                    // NumberFormatException, which is not a JSONException and so leaves this
                    // method.
                    TYEvent.getDefault().post(new QQEvents(qq, Integer.parseInt(qqtype)));
                    break;

                case "startqqgroup":
                    jSONObject = new JSONObject(params);
                    String key = jSONObject.getString("param1");
                    Log.w("TYYSDK", "param1 key : " + key);
                    TYEvent.getDefault().post(new QQGroupEvent(key));
                    break;
                case "swichuser":
                    TYEvent.getDefault().post(new SwitchUserEvent());
                    break;
                case "gotoindex":
                    TYEvent.getDefault().post(new ReturnMainEvent());
                    break;
                case "closewebview":
                    // Besides posting the event, the OnJSCallBack (if any) gets an empty
                    // JSCallBackBean so the host can react to the close.
                    TYEvent.getDefault().post(new FinishSDkEvent());
                    callBack(new JSCallBackBean());
                    break;
                case "newviewhref":
                    String url = new JSONObject(params).getString("param1");
                    TYEvent.getDefault().post(new OpenWebView(url));
                    break;
                case "inputtext":
                    jSONObject = new JSONObject(params);
                    int inputType = jSONObject.getInt("param1");
                    String title1 = jSONObject.getString("param2");
                    String hint1 = jSONObject.getString("param3");
                    String rightText = jSONObject.getString("param4");
                    // value is taken from param3 and passed to inputText, which sends it back to
                    // func next to whatever text the user enters.
                    String value = jSONObject.getString("param3");
                    inputText(webView, func, inputType, title1, hint1, rightText, value);
                    break;
                case "checkdailog":
                    jSONObject = new JSONObject(params);
                    String title2 = jSONObject.getString("param1");
                    String cancel = jSONObject.getString("param2");
                    String confirm = jSONObject.getString("param3");

                    // cancel is passed as the no label and confirm as the yes label. The page
                    // learns which was pressed from the button tag sent to func.
                    alertSwitch(webView, func, title2, cancel, confirm);
                    break;
                case "calltelphone":
                    String phone = new JSONObject(params).getString("param1");
                    TYEvent.getDefault().post(new CallPhoneEvent(phone));
                    break;
                case "hastyyapp":
                    // Answers func with "1" when AppUtils.TYAPP is true for the WebView's context,
                    // otherwise "0". Nothing is sent when the context is null.
                    if (webView.getContext() != null) {
                        boolean tyyinstall = AppUtils.TYAPP(webView.getContext());
                        AppUtils.loadFunc(webView, func, tyyinstall ? "1" : "0");
                    }
                    break;
                case "webtoappordownload":
                    String url_app = new JSONObject(params).getString("param1");
                    // If that check passes, the page's URL is opened. Otherwise the download URL
                    // from the init data is opened, and nothing happens when that data or its URL
                    // is missing.
                    if (AppUtils.TYAPP(webView.getContext())) {
                        TYEvent.getDefault().post(new OpenWebView(url_app));
                    } else {
                        if (TYAppService.sNewInitSdkBean != null
                                && !TextUtils.isEmpty(TYAppService.sNewInitSdkBean.tyyappdownloadurl)) {
                            TYEvent.getDefault().post(new OpenWebView(TYAppService.sNewInitSdkBean.tyyappdownloadurl));
                        }
                    }
                    break;
                case "starttyyapp":
                    jSONObject = new JSONObject(params);
                    int module = jSONObject.getInt("param1");
                    String clasable = jSONObject.getString("param2");
                    TYEvent.getDefault().post(new OpenAppEvent(module, clasable));
                    break;
                case "opennewapp":
                    jSONObject = new JSONObject(params);
                    String appPackageName = jSONObject.getString("param1");
                    String serviceName = jSONObject.getString("param2");
                    String jsonData = jSONObject.getString("param3");
                    TYEvent.getDefault().post(new OpenNewApp(appPackageName, serviceName, jsonData));
                    break;
                case "NewOpenApp":
                    String appPackageName1 = new JSONObject(params).getString("param1");
                    TYEvent.getDefault().post(new NewOpenApp(appPackageName1));
                    break;
                case "showpicture":
                    jSONObject = new JSONObject(params);
                    int urlType = jSONObject.getInt("param1");
                    String urlImg = jSONObject.getString("param2");
                    TYEvent.getDefault().post(new OpenImagsEvent(urlImg, urlType));
                    break;
                case "messagedilog":
                    jSONObject = new JSONObject(params);
                    String message11 = jSONObject.getString("param1");
                    String message22 = jSONObject.getString("param2");
                    String message33 = jSONObject.getString("param3");
                    TYEvent.getDefault().post(new NewMessageDialogEvent(message11, message22, message33));
                    break;
                case "inputpaypassword":
                    String payMoney = new JSONObject(params).getString("param1");
                    // The amount in param1 is shown in the pay password dialog. The entered
                    // password goes to func, forget posts ForgetPassEvent, and close does nothing.
                    Dialogs.showTYPayPassDialog(ctx, payMoney, false, new PayPassCallBack() {
                        @Override
                        public void pay(String password) {
                            AppUtils.loadFunc(webView, func, password);
                        }

                        @Override
                        public void forget() {
                            TYEvent.getDefault().post(new ForgetPassEvent());
                        }

                        @Override
                        public void close() {
                        }
                    });
                    break;
                case "showbotton":
                    jSONObject = new JSONObject(params);
                    // param1 equal to 1 shows a button with text param2 and class param3 tied to
                    // func; any other value hides it. In both branches the same event object goes
                    // first to the OnJSCallBack and then to the bus.
                    if (jSONObject.getInt("param1") == 1) {
                        String rightText1 = jSONObject.getString("param2");
                        String cls = jSONObject.getString("param3");
                        WebViewFuncEvent webViewFuncEvent = new WebViewFuncEvent(true, rightText1, cls, func);
                        callBack(new JSCallBackBean(webViewFuncEvent));
                        TYEvent.getDefault().post(webViewFuncEvent);
                    } else {
                        WebViewFuncEvent webViewFuncEvent = new WebViewFuncEvent(false);
                        callBack(new JSCallBackBean(webViewFuncEvent));
                        TYEvent.getDefault().post(webViewFuncEvent);
                    }
                    break;
                case "alipay_pay":
                    jSONObject = new JSONObject(params);
                    String orderInfo = jSONObject.getString("param1");
                    String money = jSONObject.getString("param2");
                    // param3 must be present, or JSONException skips the payment, but its value is
                    // not kept. web2AliPay does the actual payment.
                    jSONObject.getString("param3");
                    web2AliPay(orderInfo, money, func);
                    break;
                case "spay_pay":
                    jSONObject = new JSONObject(params);
                    String spayOrderInfo = jSONObject.getString("param1");
                    String spayMoney = jSONObject.getString("param2");
                    jSONObject.getString("param3");
                    // The token is the text after "&token_id=" up to the next "&". For example,
                    // "a=1&token_id=T9&b=2" yields "T9". Without the marker the case ends here.
                    // With a token, the amount must parse as a double, and a parse failure is
                    // printed and ends the case.
                    String[] spayOrders = spayOrderInfo.split("&token_id=");
                    if (spayOrders.length < 2) break;
                    String spaySubOrders = spayOrders[1];
                    if (!TextUtils.isEmpty(spaySubOrders)) {
                        String[] spaySubOrderParts = spaySubOrders.split("&");
                        if (spaySubOrderParts.length >= 1 && !TextUtils.isEmpty(spaySubOrderParts[0]))
                            try {
                                Double.parseDouble(spayMoney);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                break;
                            }
                    }
                    break;
                case "closered":
                    jSONObject = new JSONObject(params);
                    int point = jSONObject.getInt("param1");
                    // param1 equal to 1 sets the static new-notice flag; any other value clears
                    // it.
                    TYAppService.hasnewnotice = point == 1;
                    break;
                case "uploadfile":
                    jSONObject = new JSONObject(params);
                    int isSingle = jSONObject.getInt("param1");
                    // Only acts when ctx is a TYActivity; otherwise the call is silently ignored.
                    TYActivity tyActivity = ctx instanceof TYActivity ? (TYActivity) ctx : null;
                    if (tyActivity != null)
                        tyActivity.showSeletePhotoDialog(tyActivity, isSingle, new OnLoad() {
                            @Override
                            public void onLoaded(List<String> files, boolean code) {
                                JSONArray jsonArray = new JSONArray();

                                for (String file : files) {
                                    jsonArray.put(file);
                                }

                                // Chosen file paths go to func as one JSON array string, e.g.
                                // ["a.jpg","b.jpg"]. An empty selection sends "[]".
                                String jsonStr = jsonArray.toString();
                                AppUtils.loadFunc(webView, func, jsonStr);
                            }
                        });
                    break;
                case "openappbyscheme":

                    // params and func are not read. The target screen is picked from TYAppService
                    // flags in order: bind phone first (with the phone number), then yub, else
                    // welfare. The user id is added, the bean is turned into JSON and it is handed
                    // to AppUtils.newOpenApp. tyuserinfo must be non-null here.
                    StartAppJson startAppJson = new StartAppJson();
                    if (TYAppService.isBindPhone) {
                        startAppJson.setActivity("unbindPhone");
                        startAppJson.setPhoneNumber(TYAppService.tyuserinfo.getPhone());
                    } else if (TYAppService.isYub) {
                        startAppJson.setActivity("yubi");
                    } else {
                        startAppJson.setActivity("welfare");
                    }
                    startAppJson.setUid(TYAppService.tyuserinfo.getUid() + "");
                    String json = JsonUtil.parseBeanToJson(startAppJson);
                    AppUtils.newOpenApp(ctx, json);
                    break;
                case "jumpui":
                    jSONObject = new JSONObject(params);
                    String actname = jSONObject.getString("param1");
                    String action_url = jSONObject.getString("param2");
                    Log.d(TAG, "action_url" + action_url);
                    // The page's screen name and URL go to the host through onjump; nothing
                    // happens without an OnJSCallBack.
                    onjump(actname, action_url);
                    break;
                case "onWebBack":
                    // Lets the host handle the page's back request; ignored when no callback was
                    // given.
                    if (onJSCallBack != null) {
                        onJSCallBack.onWebBack();
                    }
                    break;
                case "rechargeCurrency":

                    // Posts the same event as paytyb.
                    TYEvent.getDefault().post(new ToTybEvent());

                    break;

                default:

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONException", e.toString());
        }
    }

    /**
     * 将数据回调给 OnJSCallBack
     *
     * @param jsCallBackBean 回调数据
     */
    private void callBack(JSCallBackBean jsCallBackBean) {
        // With no callback given, the data is dropped.
        if (onJSCallBack != null) {
            onJSCallBack.onCallBack(jsCallBackBean);
        }
    }

    /**
     * Forwards the jumpui screen name and URL to OnJSCallBack.jump; dropped when no callback was
     * given.
     */
    private void onjump(String action, String urls) {
        if (onJSCallBack != null) {
            onJSCallBack.jump(action, urls);
        }
    }


    /**
     * Shows a status dialog with the given text and button labels. Whichever button is clicked,
     * the string tag of its view goes to func, so the page tells the choices apart by that tag. No
     * dialog appears when webView is null.
     */
    private void alertSwitch(final WebView webView, final String func, String text, String no, String yes) {
        if (webView == null) return;
        Dialogs.showStatus(webView.getContext(), text, no, yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be a String or null; any other tag type would throw
                // ClassCastException at this cast.
                String tag = (String) v.getTag();
                AppUtils.loadFunc(webView, func, tag);
            }
        });

    }

    /**
     * Shows an input dialog of the given type. When its button is clicked, the view's tag holds
     * the entered text. An empty tag shows a "cannot be empty" toast and leaves the dialog
     * waiting. Otherwise func gets the text followed by value.
     */
    private void inputText(final WebView webView, final String func, int type, String title, String hint, String rightText, final String value) {
        if (webView == null) return;
        final Context context = webView.getContext();
        Dialogs.showInputLyaout(context, title, hint, type, rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                if (TextUtils.isEmpty(tag)) {
                    Toast.makeText(context, "不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                AppUtils.loadFunc(webView, func, tag, value);
            }
        });

    }

    /**
     * Decodes the Base64 order string, turns escaped &amp; back into &, and starts payment through
     * AppUtils.toAlipay. The outcome is reported by a Handler for results and a NetCallBack for
     * failures. Both send a message to the page via func and report to the SDK via onPayReqSuc or
     * onPayReqFail with the amount.
     */
    private void web2AliPay(String oederInfo, final String money1, final String func) {
        // money1 must parse as a double; otherwise NumberFormatException is thrown before any
        // order is decoded or payment started.
        final double money = Double.parseDouble(money1);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 1000 carries the raw result string in obj. Any other what is
                // reported as a cancelled or interrupted payment.
                if (msg.what == 1000) {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" is reported as success and "8000" as pending confirmation.
                    // Every other status, including an empty one, goes to the failure branch. Each
                    // branch sends a matching text to func and the same text with the amount to
                    // the SDK.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.onPayReqSuc(ctx, "支付成功", money);
                        AppUtils.loadFunc(webView, func, "支付成功");
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AppUtils.loadFunc(webView, func, "支付结果确认中");
                            AppUtils.onPayReqFail(ctx, "支付结果确认中", money);
                        } else {
                            AppUtils.loadFunc(webView, func, "支付失败");
                            AppUtils.onPayReqFail(ctx, "支付失败", money);
                        }
                    }
                } else {
                    AppUtils.loadFunc(webView, func, "支付取消或者支付过程供遇到的问题,中断了支付");
                    AppUtils.onPayReqFail(ctx, "支付取消或者支付过程供遇到的问题,中断了支付", money);
                }
            }
        };
        byte[] bytes = Base64.decode(oederInfo);
        // The bytes are decoded with the platform default charset. Example: a decoded
        // "a=1&amp;b=2" becomes "a=1&b=2".
        final String sign = new String(bytes).replace("&amp;", "&");

        // Payment starts only when the decoded text is non-empty; otherwise neither the page nor
        // the SDK hears anything.
        if (!TextUtils.isEmpty(sign)) {
            AppUtils.toAlipay(ctx, sign, handler, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T result) {
                }

                // msg is cast to ErrorMsg, and its text goes to both the page and onPayReqFail. A
                // null msg sends an empty string to the page and null to onPayReqFail.
                @Override
                public <T> void onInitFail(T msg) {
                    String mes;
                    if (msg != null) {
                        ErrorMsg errorMsg = (ErrorMsg) msg;
                        mes = errorMsg.msg;
                        AppUtils.loadFunc(webView, func, mes);
                        AppUtils.onPayReqFail(ctx, mes, money);
                    } else {
                        AppUtils.loadFunc(webView, func, "");
                        AppUtils.onPayReqFail(ctx, null, money);
                    }
                }
            });

        }
    }
}
