/*
 * Vivo channel implementation of BaseSdk that turns Vivo account, payment and exit callbacks into
 * the base class's onSdk events and forwards role data and orders to the aggregate SdkManager.
 * Init, login and aggregate ordering all pass through getChannelInfo. That method asks Vivo for
 * the channel string and, for real values, lets YsSdk resolve a channel tag before continuing.
 * initSdkCallBack has to run before doSdkInit, because doSdkInit registers mAccountCallback.
 * doSdkPay either creates an aggregate order or, when the order ids differ, launches Vivo payment
 * with signing data taken from the order's extInfo.
 */
package com.ys.sdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.common.BaseSdk;
import com.ys.sdk.base.manager.SdkManager;
import com.ys.sdk.base.manager.SdkManager.IGetChannelTagCallback;
import com.ys.sdk.base.model.OrderInfo;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;
import com.ys.sdk.base.model.SdkParams;
import com.ys.sdk.base.utils.LogUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChannelSdk extends BaseSdk {

    /**
     * Vivo app id taken from SdkParams in doSdkInit and sent with every payment.
     */
    private String mAppId;
    /**
     * Vivo uid from the last successful login. It stays null until then, is sent as the payment's
     * external uid and is used for the missed-order query.
     */
    private String mUid;
    private VivoExitCallback mExitCallback;
    private VivoAccountCallback mAccountCallback;
    private VivoPayCallback mPayCallback;

    @Override
    public boolean isChannelSdk() {
        return false;
    }

    @Override
    public void initSdkCallBack() {
        // Confirming exit reports the game exit; cancelling only logs, so the game keeps running.
        mExitCallback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                LogUtil.info("onExitConfirm");
                onSdkExitGame();
            }

            @Override
            public void onExitCancel() {
                LogUtil.info("onExitCancel");
            }
        };

        mAccountCallback = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogout(int i) {
                LogUtil.info("onVivoAccountLogout");
                onSdkLogoutGame();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.info("onVivoAccountLoginCancel");
                onSdkLoginFail("user cancel");
            }

            // Stores the uid and passes open_id and token to onLoginSuccess. It then queries
            // missed orders for that uid; the handler for such results is registered in
            // OrderChecker.init.
            @Override
            public void onVivoAccountLogin(String userName, String uid, String authToken) {
                LogUtil.info("onVivoAccountLogin");
                mUid = uid;
                HashMap<String, String> map = new HashMap<String,String>();
                map.put("open_id",uid);
                map.put("token", authToken);
                onLoginSuccess(map);
                //补单
                VivoUnionSDK.queryMissOrderResult(mUid);
            }
        };

        mPayCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int result, OrderResultInfo orderResultInfo) {
                LogUtil.info("VivoPayCallback====code=" + result);
                //返回码为 0 时，表示支付成功，其他情况为支付失败或者支付处理中
                if (result == 0) {
                    //请调用 VivoUnionSDK.reportOrderComplete(java.util.List<String>, boolean)
                    //上报给 VIVO 服务端以结束订单
                    OrderChecker.checkOrderStatus(false, orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo());
                }
            }
        };
    }

    /**
     * Login success is reported only after the channel check resolves. If YsSdk's tag lookup
     * fails, the login is reported as failed even though the Vivo account logged in.
     */
    private void onLoginSuccess(final HashMap<String, String> map) {
       getChannelInfo(new IGetChannelTagCallback() {
            @Override
            public void onSuccess(String result) {
                onSdkLoginSuccess(map);
            }

            @Override
            public void onFail(String msg) {
               onSdkLoginFail("登录失败，请重试");
            }
        });
    }

    @Override
    public void doSdkInit(Activity activity, SdkParams sdkParams) {
        mAppId = sdkParams.getString("Vivo_AppId");
        //设置账号监听器
        VivoUnionSDK.registerAccountCallback(mActivity, mAccountCallback);
        onSdkInitSuccess();
        getChannelInfo(new IGetChannelTagCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.info("IGetChannelTagCallback>>>>success");
                YsSdk.getInstance().initAnySdk();
            }

            @Override
            public void onFail(String msg) {
                onSdkInitFail("初始化异常，请重试");
            }
        });
        VivoUnionSDK.onPrivacyAgreed(activity);
    }

    @Override
    public void doSdkLogin() {
        VivoUnionSDK.login(mActivity);
    }

    @Override
    public void doSdkPay(final PaymentInfo paymentInfo, OrderInfo orderInfo) {
        try {
            // Equal ids mean the order has not gone through aggregate ordering yet. createOrder
            // then runs only once the channel check succeeds, and a failed check drops the payment
            // without any callback.
            if(paymentInfo.getOrderId().equals(orderInfo.getOrderId())){
                LogUtil.info("订单号相同时为未进行聚合下单，走一下聚合下单");
                getChannelInfo(new IGetChannelTagCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.info("SdkManager.getInstance().createOrder");
                        SdkManager.getInstance().createOrder(paymentInfo);
                    }
                    @Override
                    public void onFail(String msg) {
                    }
                });
            }else{
                LogUtil.info("调用vivo的支付");
                startPay(paymentInfo,orderInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads access_key, notify_url and ext_info from the order's extInfo JSON. If any key is
     * missing, getString throws and the payment is abandoned with only a stack trace.
     */
    public void startPay(PaymentInfo paymentInfo,OrderInfo orderInfo) {
        try {
            JSONObject jsonData = new JSONObject(orderInfo.getExtInfo());
            String cpOrderId = orderInfo.getOrderId();
            String signature = jsonData.getString("access_key");
            String notify_url = jsonData.getString("notify_url");
            String ext_info = jsonData.getString("ext_info");
            // The amount is converted to fen, rounded to the nearest fen, e.g. 0.29 becomes 29.
            int money_fen = (int) Math.round(paymentInfo.getAmount() * 100.0);
            // A null roleInfo throws inside the builder chain and is caught like the JSON errors,
            // so no payment starts.
            RoleInfo roleInfo = paymentInfo.getRoleInfo();
            VivoPayInfo.Builder payInfoBuilder = new VivoPayInfo.Builder();
            payInfoBuilder
                    .setAppId(mAppId) // 应用id
                    .setCpOrderNo(cpOrderId) // 游戏订单号
                    .setExtInfo(ext_info) // 自定义透传字段,支付结果异步通知透传给客户服务器
                    .setNotifyUrl(notify_url) // 支付异步通知url
                    .setOrderAmount(money_fen + "") // 订单总价,单位为分
                    .setProductName(paymentInfo.getProductName()) // 商品名
                    .setProductDes(paymentInfo.getProductDesc()) // 商品描述
                    .setVivoSignature(signature) // vivo签名
                    .setExtUid(mUid) // cp 账户 id
                    .setRoleId(roleInfo.getRoleId()) // 角色id
                    .setRoleName(roleInfo.getRoleName()) // 角色名
                    .setRoleLevel(roleInfo.getRoleLevel()+""); // 角色等级
            VivoPayInfo payInfo = payInfoBuilder.build();
            LogUtil.info("payInfo=" + payInfo.toMapParams());
            // The result arrives in mPayCallback, where result 0 starts OrderChecker verification.
            VivoUnionSDK.payV2(mActivity, payInfo, mPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {
        //聚合sdk接口调用
        SdkManager.getInstance().submitRoleInfo(roleInfo);
        // Every scene goes to the aggregate SDK, but only SCENE_ENTER_GAME is reported to Vivo.
        if (roleInfo.getScene_Id() == RoleInfo.SCENE_ENTER_GAME) {
            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(
                    roleInfo.getRoleId(),        //角色id
                    roleInfo.getRoleLevel()+"",        //角色等级
                    roleInfo.getRoleName(),      //角色名称
                    roleInfo.getServerId(),      //服务器id
                    roleInfo.getSeverName());  //服务器名称
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
        }
    }

    /**
     * Vivo returns the channel string through a callback. The given callback is driven from
     * handleChannelInfo, and it is never called if the request itself throws here.
     */
    private void getChannelInfo(final IGetChannelTagCallback callback) {
        try {
            LogUtil.info("getChannelInfo====");
            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                @Override
                public void onReadResult(String channelInfo) {
                    handleChannelInfo(channelInfo,callback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit() {
        VivoUnionSDK.exit(mActivity, mExitCallback);
    }

    /**
     * Empty or placeholder channel strings skip the tag lookup and succeed at once. Any other
     * string is passed to YsSdk.getChannelTag, which then drives the callback.
     */
    private void handleChannelInfo(String channelInfo,IGetChannelTagCallback callback) {
        LogUtil.info("handleChannelInfo====channelInfo="+channelInfo);
        if (!isAdUser(channelInfo)) {
            LogUtil.warning("handleChannelInfo====异常信息，不做处理=" + channelInfo);
            callback.onSuccess("the channelInfo is null,no need to handle");
        } else {
            YsSdk.getInstance().getChannelTag(channelInfo,callback);
        }
    }

    /**
     * For example, null or "" gives false, the no-subpackage text gives false, and any other
     * string, such as "abc", gives true.
     */
    private boolean isAdUser(String channelInfo) {
        boolean result = true;
        try {
            String resultMsg = "广告用户";
            if (TextUtils.isEmpty(channelInfo)) {
                result = false;         //异常信息，不作为广告用户处理
                resultMsg = "channelInfo 为空";
            } else if ("无分包参数返回".equals(channelInfo)) {
                result = false;         //异常信息，不作为广告用户处理
                resultMsg = "channelInfo 无分包参数返回";
            }
            LogUtil.warning("isAdUser===" + resultMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true when str has at least one character in U+4E00..U+9FA5; for example "ab中" gives
     * true and "abc" gives false. The pattern is compiled again on every call.
     */
    public boolean isContainChinese(String str) {
        String regularExpression = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regularExpression);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
