/*
 * Tests YsSdk.login. It covers the vivo sign-in followed by user/login.php, the loading dialog
 * shown meanwhile, and the failure messages. It also covers how login behaves before and after
 * init, and a LoadingDialog built without a context.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** YsSdk.login. */
public class LoginTest extends SdkTestCase {

    @Test
    public void loginSignsInAtVivoThenAtTheServer() {
        Activity activity = loginGame("88001");
        assertEquals(List.of("initSuccess", "loginSuccess u88001"), listener.events);
        assertEquals("u88001", YsSdk.getInstance().getmUserInfo().getUserId());
        assertFalse(listener.user.getSessionId().isEmpty());
        Map<String, String> login = server.requests("/user/login.php").get(0);
        assertEquals("88001", login.get("open_id"));
        assertEquals("token-88001", login.get("token"));
        assertEquals("7", login.get("channel_id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(activity.getResources().getIdentifier("ys_tv_loading_dialog", "id", activity.getPackageName()));
        assertEquals("正在登录...", text.getText().toString());
        await(() -> !dialog.isShowing());
    }

    @Test
    public void vivoCancelAndServerRefusalReachLoginFail() {
        initGame();
        YsSdk.getInstance().login();
        await(() -> listener.events.contains("loginFail user cancel"));
        VivoUnionSDK.setAccount("player", "", "token");
        YsSdk.getInstance().login();
        await(() -> listener.events.contains("loginFail open_id is empty"));
    }

    @Test
    public void loginBeforeInitOnlyInitsAndASecondLoginWhileLoggingInIsIgnored() {
        agree();
        VivoUnionSDK.setAccount("player", "88001", "token");
        YsSdk.getInstance().login();
        settle();
        assertTrue(listener.events.isEmpty());

        YsSdk.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        YsSdk.getInstance().login();
        YsSdk.getInstance().login();
        await(() -> listener.user != null);
        settle();
        assertEquals(List.of("initSuccess", "loginSuccess u88001"), listener.events);
        assertEquals(1, server.requests("/user/login.php").size());
    }

    @Test
    public void aLoadingDialogThatCouldNotBeBuiltShowsNothing() {
        LoadingDialog dialog = new LoadingDialog(null);
        dialog.show("正在登录...");
        dialog.dismiss();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
