/*
 * Contract for a channel SDK: init, login, pay, role data, logout and exit, plus Activity
 * lifecycle and activity-result hooks. BaseSdk implements it, running init before login and login
 * before pay.
 */
package com.ys.sdk.base.common;

import android.app.Activity;
import android.content.Intent;

import com.ys.sdk.base.model.OrderInfo;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;
import com.ys.sdk.base.model.SdkParams;
import com.ys.sdk.base.model.UserInfo;

public interface IChannelSdk {

    boolean isChannelSdk();

    void init(Activity activity, SdkParams sdkParams);

    void login();

    void pay(PaymentInfo paymentInfo, OrderInfo orderInfo);

    void submitExtraData(RoleInfo roleInfo);

    void logout();

    void exit();

    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onAuthFinish(UserInfo userInfo);

    void onStart();

    void onBackPressed();

    /**
     * BaseSdk returns its mExtInfo map as JSON, or an empty string when the map is empty.
     */
    String getExtPayInfo();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
