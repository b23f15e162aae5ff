/*
 * Starts the YsSdk singleton from a host activity and prints what it reports. onCreate passes init
 * a listener whose initSuccess calls login, so login is tried only after init succeeds.
 * loginSuccess stores the user in a static field that StartGame polls. onStart through onDestroy,
 * onNewIntent and onActivityResult each call the superclass first and then the SDK method of the
 * same name. The activity finishes itself only when the SDK calls exit.
 */
package com.ys.simple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.common.ISdkEventListener;
import com.ys.sdk.base.model.UserInfo;

/**
 * Example: the game's own activity (the game's part, not the SDK's), started by SplashActivity through
 * the action ys.game.MAIN. It prints what the SDK tells the game.
 */
public class GameActivity extends Activity {
    /**
     * Volatile because the SDK callback writes it and StartGame's wait loop reads it. It stays
     * null until a login succeeds, and nothing in this class clears it.
     */
    public static volatile UserInfo loggedInUser;

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YsSdk.getInstance().init(this, new ISdkEventListener() {
            @Override
            public void initSuccess() {
                print("initSuccess, logging in");
                // Calling login here rather than in onCreate makes sure it runs only after init
                // has succeeded.
                YsSdk.getInstance().login();
            }

            @Override
            public void initFail(String msg) {
                print("initFail " + msg);
            }

            @Override
            public void loginSuccess(UserInfo userInfo) {
                print("loginSuccess user_id=" + userInfo.getUserId() + " session_id=" + userInfo.getSessionId());
                loggedInUser = userInfo;
            }

            @Override
            public void loginFail(String msg) {
                print("loginFail " + msg);
            }

            @Override
            public void logout() {
                print("logout");
            }

            @Override
            public void exit() {
                print("exit");
                // The only place where this activity finishes itself.
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        YsSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YsSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YsSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YsSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YsSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YsSdk.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not close the activity. The SDK is
        // notified and asked to exit, and closing waits for its exit callback.
        YsSdk.getInstance().onBackPressed();
        YsSdk.getInstance().exit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YsSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YsSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
