/*
 * Covers a session after login, using the events the listener records. It checks that logout
 * clears the user, the role map and the timer, and that vivo's own logout reaches the game. It
 * also covers both exit paths, onResume releasing a pending login, the anti-addiction kick, and
 * the pay extension JSON.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.common.BaseSdk;
import com.ys.sdk.base.manager.SdkManager;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Logout, exit, the lifecycle, anti-addiction and the channel's pay info. */
public class GameSessionTest extends SdkTestCase {

    private long logins() {
        // Counts loginSuccess events. Tests wait on this count because some flows log in twice.
        return listener.events.stream().filter(event -> event.startsWith("loginSuccess")).count();
    }

    @Test
    public void logoutClearsUserAndRoleStopsHeartbeatAndPayThenLogsInAgain() throws Exception {
        loginGame("88001");
        // A role is submitted first, so logout has a role map to clear.
        YsSdk.getInstance().submitExtraData(new RoleInfo(2, "r1", "Hero", 12, "s1", "Server 1", 0, 0, "", 0, 0, 0));
        YsSdk.getInstance().logout();
        assertEquals("logout", listener.events.get(listener.events.size() - 1));
        assertNull(YsSdk.getInstance().getmUserInfo());
        assertNull(SdkManager.getInstance().mRoleMap);
        assertNull(field(SdkManager.getInstance(), "mTimer"));

        // With no user after logout, pay starts a second login instead of creating an order.
        // logins reaches 2, and add_order.php receives nothing.
        PaymentInfo payment = new PaymentInfo();
        payment.setOrderId("g-1");
        YsSdk.getInstance().pay(payment);
        await(() -> logins() == 2);
        assertTrue(server.requests("/pay/add_order.php").isEmpty());
    }

    @Test
    public void vivosLogoutCallbackLogsTheGameOut() {
        loginGame("88001");
        VivoUnionSDK.logoutAccount();
        await(() -> listener.events.contains("logout"));
        assertNull(YsSdk.getInstance().getmUserInfo());
    }

    @Test
    public void exitGoesThroughVivosConfirm() {
        initGame();
        YsSdk.getInstance().exit();
        await(() -> listener.events.contains("exit"));
    }

    @Test
    public void exitDialogAsksAndOnlyItsExitButtonExits() {
        initGame();
        YsSdk.getInstance().showExitDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏", shadowOf(dialog).getMessage().toString());
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("initSuccess"), listener.events);

        YsSdk.getInstance().showExitDialog();
        Button exit = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("退出", exit.getText().toString());
        exit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("initSuccess", "exit"), listener.events);
    }

    @Test
    public void onResumeFreesALoginThatNeverAnswered() {
        initGame();
        VivoUnionSDK.setAccount("player", "88001", "token");
        YsSdk.getInstance().login();
        YsSdk.getInstance().onPause();
        YsSdk.getInstance().onResume();
        YsSdk.getInstance().login();
        await(() -> logins() == 2);
    }

    @Test
    public void antiAddictionKicks30SecondsEarlyOnTheFiveSecondTick() {
        loginGame("88001");
        YsSdk.getInstance().startAntiAddiction(35);
        await(() -> listener.events.contains("logout"));
        assertNull(YsSdk.getInstance().getmUserInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您当天的游戏时间已超出防沉迷的规定时间，请注意休息。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extPayInfoIsTheChannelsExtInfoAsJsonOrEmpty() throws Exception {
        assertEquals("", YsSdk.getInstance().getExtPayInfo());
        agree();
        assertEquals("", YsSdk.getInstance().getExtPayInfo());
        ((BaseSdk) field(YsSdk.getInstance(), "mChannelSdk")).mExtInfo.put("vivo_uid", "88001");
        assertEquals("{\"vivo_uid\":\"88001\"}", YsSdk.getInstance().getExtPayInfo());
    }
}
