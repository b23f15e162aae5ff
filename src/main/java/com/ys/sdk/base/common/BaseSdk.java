package com.ys.sdk.base.common;

import android.app.Activity;
import android.content.Intent;

import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.model.OrderInfo;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;
import com.ys.sdk.base.model.SdkParams;
import com.ys.sdk.base.model.UserInfo;
import com.ys.sdk.base.utils.Constants;
import com.ys.sdk.base.utils.LogUtil;
import com.ys.sdk.base.utils.YsUtils;

import java.util.HashMap;

/**
 * Base for channel SDKs. Subclasses start the channel work in the do* methods and must report back
 * through onSdkInitSuccess/Fail and onSdkLoginSuccess/Fail, or sdkState and isLogining never move
 * on.
 */
public abstract class BaseSdk implements IChannelSdk {

    public Activity mActivity;
    public HashMap<String, String> mExtInfo = new HashMap<>();
    // sdk的状态: 0未初始化, 1初始化中, 2初始化成功, 3登录成功, 4已登出
    public int sdkState = Constants.STATE_DEFAULT;
    public boolean isLogining = false;//sdk是否在登录中

    @Override
    public void init(Activity activity, SdkParams sdkParams) {
        String msg = "init>>>>activity=" + activity;
        mActivity = activity;

        if (activity == null) {
            msg = "init fail,activity is null";
        } else if (sdkState == Constants.STATE_INITING) {
            msg = "The sdk is initing";
        } else {
            // State goes to STATE_INITING before the channel init runs, so a second init call
            // during it is rejected.
            sdkState = Constants.STATE_INITING;
            // Callbacks are registered before doSdkInit, so a result the channel reports at once
            // is not lost.
            initSdkCallBack();
            //执行渠道的SDK初始化
            doSdkInit(mActivity, sdkParams);
        }
        LogUtil.warning(msg);
    }

    @Override
    public void login() {
        LogUtil.info("login>>>>sdkState=" + sdkState);
        // Cleared only by the login result callbacks or onResume.
        if (isLogining) {
            LogUtil.warning("The sdk is logining");
        } else if (sdkState < Constants.STATE_INITED) {
            LogUtil.warning("The sdk is not inited,now to init the sdk");
            // This starts init only and does not log in. The caller has to call login again after
            // the init succeeds.
            init(YsSdk.getInstance().getActivity(), YsSdk.getInstance().getSdkParams());
        } else {
            isLogining = true;
            doSdkLogin();
        }
    }

    @Override
    public void pay(PaymentInfo paymentInfo, OrderInfo orderInfo) {
        LogUtil.info("pay>>>>sdkState=" + sdkState);
        // Only STATE_LOGINED pays. Any other state starts a login and drops this payment, so the
        // game must call pay again.
        if (sdkState != Constants.STATE_LOGINED) {
            LogUtil.warning("Current user is not login,now to login");
            login();
        } else {
            doSdkPay(paymentInfo, orderInfo);
        }
    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {
        LogUtil.warning("submitExtraData>>>>" + roleInfo);

    }

    @Override
    public void logout() {
        LogUtil.info("logout>>>>");
        onSdkLogoutGame();
    }

    @Override
    public void exit() {
        LogUtil.info("exit>>>>");
        YsSdk.getInstance().showExitDialog();
    }

    public abstract void doSdkInit(Activity activity, SdkParams sdkParams);

    public abstract void initSdkCallBack();

    public abstract void doSdkLogin();

    public abstract void doSdkPay(PaymentInfo paymentInfo, OrderInfo orderInfo);

    public void onSdkInitSuccess() {
        LogUtil.info("onInitSuccess>>>>");
        // Notifies the game only after the state is set, so a login called from the listener is
        // accepted.
        sdkState = Constants.STATE_INITED;
        YsSdk.getInstance().onSdkInitSuccess();
    }

    public void onSdkInitFail(String msg) {
        LogUtil.info("onSdkInitFail>>>>" + msg);
        // Back to STATE_DEFAULT, so the next login re-runs init.
        sdkState = Constants.STATE_DEFAULT;
        YsSdk.getInstance().onSdkInitFail(msg);
    }

    public void onSdkLoginSuccess(HashMap<String, String> userInfo) {
        LogUtil.info("onSdkLoginSuccess>>>>");
        // STATE_LOGINED is set before notifying, so pay can be called from the listener.
        // isLogining is still true at that point, so login from there is ignored.
        sdkState = Constants.STATE_LOGINED;
        YsSdk.getInstance().onSdkLoginSuccess(userInfo);
        isLogining = false;
    }

    public void onSdkLoginFail(String msg) {
        LogUtil.info("onSdkLoginFail>>>>" + msg);
        YsSdk.getInstance().onSdkLoginFail(msg);
        isLogining = false;
    }

    public void onSdkLogoutGame() {
        LogUtil.info("onSdkLogoutGame>>>>");
        YsSdk.getInstance().onSdkLogout();
        // STATE_LOGOUT is above STATE_INITED, so login works again without a new init. pay still
        // needs a fresh login.
        sdkState = Constants.STATE_LOGOUT;
    }

    public void onSdkExitGame() {
        LogUtil.info("onSdkExitGame>>>>");
        YsSdk.getInstance().onSdkExit();
    }

    @Override
    public boolean isChannelSdk() {
        return true;
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // A return to the activity unblocks login even if the channel never reported a login
        // result.
        isLogining = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public String getExtPayInfo() {
        String info = "";
        // An empty map gives "" rather than an empty JSON object.
        if (!mExtInfo.isEmpty()) {
            info = YsUtils.hashMapToJson(mExtInfo);
        }
        return info;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAuthFinish(UserInfo userInfo) {
    }

}
