/*
 * Runs a cold start of the app under Robolectric. It starts the stubs HTTP server with the
 * config's app key, sets a vivo account and an Android ID, and registers GameActivity for
 * ys.game.MAIN. It then builds the launcher activity, clicks its agree button, answers any
 * permission request, and builds the activity that was started. Finally it waits up to 20 seconds
 * for a login and an event log request. The main looper is pumped by hand throughout. The test
 * fails only if no loginSuccess arrived.
 */
package com.ys.simple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.YsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.ServerStub;

/**
 * The start (README): Robolectric launches the app as Android does. YsApplication from the manifest, its
 * launcher SplashActivity, a tap on Agree, the splash, the permission answer, then the game's activity
 * from the intent SplashActivity started, with the server stand-in running and a vivo account set.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName());
        // Starts the server with the app key that the SDK read from its own config.
        ServerStub server = ServerStub.start(YsSdk.getInstance().getGameConfig().getAppKey());
        VivoUnionSDK.setAccount("player", "20240601", "vivo-token-1");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d3e41");

        // the game's manifest declares its activity for the action ys.game.MAIN
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName game = new ComponentName(app, GameActivity.class);
        // The DEFAULT category is needed because resolveActivity below uses MATCH_DEFAULT_ONLY,
        // which matches only filters that carry CATEGORY_DEFAULT.
        packages.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter("ys.game.MAIN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(game, filter);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        print("launcher " + launch.getComponent().getClassName());
        // setup() creates, starts and resumes the activity and makes it visible, so the splash is
        // on screen before the click. The class is loaded by name from the launch intent.
        Activity splash = Robolectric.buildActivity(activityClass(launch.getComponent().getClassName()), launch).setup().get();
        print("the user taps Agree");
        // Finds the agree button by its resource name in the app package and clicks it, as a user
        // would.
        splash.findViewById(splash.getResources().getIdentifier("ys_btn_agree_splash", "id", app.getPackageName())).performClick();
        ShadowActivity shadowSplash = shadowOf(splash);
        // Runs one main-looper task at a time and stops at the first permission request or when
        // the splash finishes, whichever comes first.
        while (shadowSplash.getLastRequestedPermission() == null && !splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        if (shadowSplash.getLastRequestedPermission() != null) {
            ShadowActivity.PermissionsRequest request = shadowSplash.getLastRequestedPermission();
            print("the user allows " + String.join(", ", request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array holds only zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted.
            int[] granted = new int[request.requestedPermissions.length];
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        // Resolving the started intent finds GameActivity through the filter registered above.
        Intent next = shadowSplash.getNextStartedActivity();
        String gameClass = app.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        print("SplashActivity started " + next.getAction() + " -> " + gameClass);
        Robolectric.buildActivity(activityClass(gameClass), next).setup();

        // Uses wall-clock time with a 10 ms sleep. The SDK finishes its work asynchronously, and
        // its callbacks run only while the main looper is idled.
        long end = System.currentTimeMillis() + 20000;
        while ((GameActivity.loggedInUser == null || server.requests("/log/event.php").isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopped before the assertion, so a failed login does not leave the server running.
        server.stop();
        if (GameActivity.loggedInUser == null) {
            throw new AssertionError("the game got no loginSuccess");
        }
        print("the game is logged in as " + GameActivity.loggedInUser.getUserId());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }
}
