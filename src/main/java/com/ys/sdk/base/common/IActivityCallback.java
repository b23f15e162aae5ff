/*
 * Declares hooks for an Activity's lifecycle events, back presses, new intents and activity
 * results, so an implementer can react to each.
 */
package com.ys.sdk.base.common;

import android.content.Intent;

public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onStop();

    void onRestart();

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
