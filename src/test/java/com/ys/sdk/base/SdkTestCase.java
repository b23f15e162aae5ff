/*
 * Base class for the Robolectric tests. Before each test it starts a fresh ServerStub with APP_KEY
 * and sets a fixed ANDROID_ID. After each test it resets the SDK's singletons, the VivoUnionSDK
 * and OAID stubs and the log level. Helpers replay the consent step, run YsSdk.init and login, and
 * wait by running the main looper so that work posted there gets done. The Listener records every
 * SDK callback, so tests can assert on the order of events.
 */
package com.ys.sdk.base;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;


import com.bun.miitmdid.core.MdidSdkHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.common.ISdkEventListener;
import com.ys.sdk.base.manager.RequestManager;
import com.ys.sdk.base.manager.SdkManager;
import com.ys.sdk.base.model.UserInfo;
import com.ys.sdk.base.utils.AntiAddictionHelper;
import com.ys.sdk.base.utils.LogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import stubs.ServerStub;

/**
 * Each test runs as a fresh process: Robolectric starts the manifest's YsApplication, the server
 * stand-in answers the https addresses, and the SDK's singletons are dropped afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * The key that ServerStub checks signatures with; RequestManagerTest also recomputes a sign
     * from it.
     */
    protected static final String APP_KEY = "0fedefdd0006066bf6d5f0bcb53fb9ac";
    protected ServerStub server;
    protected final Listener listener = new Listener();

    @Before
    public void startServer() throws Exception {
        server = ServerStub.start(APP_KEY);
        // A fixed ANDROID_ID gives a known device id whenever no OAID is set.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void endProcess() throws Exception {
        server.stop();
        // Role info and the anti-addiction timer are cleared through the old instances before
        // those instances are dropped below.
        SdkManager.getInstance().clearRoleInfo();
        AntiAddictionHelper.stopTimer();
        // Each class keeps its singleton in a static field named instance; setting it to null
        // drops the instance this test used.
        for (Class<?> singleton : new Class<?>[]{YsSdk.class, RequestManager.class, SdkManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        VivoUnionSDK.reset();
        MdidSdkHelper.setOaid(null);
        // Back to the default mode, where info is dropped and warnings are logged.
        LogUtil.init(false);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's manifest meta-data, as later package lookups read it. */
    protected static Bundle metaData() {
        // Changes to this Bundle are what later package lookups return, so a test must make them
        // before it builds the activity that reads them.
        return shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName())
                .applicationInfo.metaData;
    }

    /** What Agree on the privacy screen does: consent stored, then the SDK told. */
    protected static void agree() {
        // commit writes synchronously, so the flag is stored before onUserAgreePrivate runs.
        context().getSharedPreferences("ys_private", Context.MODE_PRIVATE).edit().putBoolean("hasAgree", true).commit();
        YsSdk.getInstance().onUserAgreePrivate();
    }

    /** The game's activity after consent, with YsSdk.init done and the channel's answers in. */
    protected Activity initGame() {
        agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YsSdk.getInstance().init(activity, listener);
        // Waits for both the init request and a start report; for a channel that sends no start
        // report, this wait would time out.
        await(() -> !server.requests("/sdk/init.php").isEmpty() && !server.requests("/log/event.php").isEmpty());
        return activity;
    }

    /** initGame, then a login with the vivo account uid. */
    protected Activity loginGame(String uid) {
        Activity activity = initGame();
        // The stub account is set before login(), so the login uses this uid.
        VivoUnionSDK.setAccount("player", uid, "token-" + uid);
        YsSdk.getInstance().login();
        await(() -> listener.user != null);
        return activity;
    }

    protected static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only finds fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // fail throws an AssertionError, which is an Error, so the catch below does not wrap
            // it; only exceptions from the condition are wrapped.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                // Running the main looper's queued tasks each round lets posted callbacks run, and
                // the 5 ms sleep gives other threads time to move on.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets running requests end, then runs what they posted. */
    protected static void settle() {
        try {
            // A fixed wait, used to check that something did not happen when there is nothing to
            // await.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's listener: each result as a line. */
    protected static class Listener implements ISdkEventListener {
        /**
         * A thread-safe list and a volatile field, because callbacks may run on a thread other
         * than the polling test thread.
         */
        public final List<String> events = new CopyOnWriteArrayList<String>();
        public volatile UserInfo user;

        @Override
        public void initSuccess() {
            events.add("initSuccess");
        }

        @Override
        public void initFail(String msg) {
            events.add("initFail " + msg);
        }

        @Override
        public void loginSuccess(UserInfo userInfo) {
            // The event is recorded before user is set, so once await sees user, the event is
            // already in the list.
            events.add("loginSuccess " + userInfo.getUserId());
            user = userInfo;
        }

        @Override
        public void loginFail(String msg) {
            events.add("loginFail " + msg);
        }

        @Override
        public void logout() {
            events.add("logout");
        }

        @Override
        public void exit() {
            events.add("exit");
        }
    }
}
