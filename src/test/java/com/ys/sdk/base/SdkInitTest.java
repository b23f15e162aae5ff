/*
 * Tests YsSdk.init: the consent and argument checks that stop it, the fields of the init request
 * sent to ServerStub, the choice of device id between OAID and ANDROID_ID, the start report on
 * /log/event.php, and the debug mode that initDebug sets from SdkParams.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.manager.RequestManager;
import com.ys.sdk.base.model.SdkParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** YsSdk.init. */
public class SdkInitTest extends SdkTestCase {

    @Test
    public void initInitsVivoThenTheServerThenSendsTheStartReport() {
        initGame();
        // initSuccess is the only listener event.
        assertEquals(List.of("initSuccess"), listener.events);
        assertTrue(VivoUnionSDK.privacyAgreed);
        // No OAID is set, so the device id is the ANDROID_ID that startServer wrote.
        assertEquals("a1b2c3d4e5f60718", RequestManager.getInstance().mDeviceId);
        Map<String, String> init = server.requests("/sdk/init.php").get(0);
        assertEquals("10001", init.get("app_id"));
        assertEquals("100010000007", init.get("tag1"));
        assertEquals("7", init.get("tag3"));
        assertEquals("com.ys.simple", init.get("pkg_name"));
        assertEquals("1.0.3", init.get("sdk_ver"));
        assertTrue(YsSdk.getInstance().getSdkInitResult().contains("\"app_id\":\"10001\""));
        String start = server.requests("/log/event.php").get(0).get("data");
        // The start report is one tab-separated line: start, the channel tag, the app id, 7, an
        // empty field, the device value also sent to init and Android. It ends with the device id,
        // an empty field and 1. The part in between is not checked.
        assertTrue(start, start.startsWith("start\t100010000007\t10001\t7\t\t" + init.get("device") + "\tAndroid\t"));
        assertTrue(start, start.endsWith("\ta1b2c3d4e5f60718\t\t1"));
    }

    @Test
    public void initIsOnlyLoggedForANullActivityANullListenerOrNoConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This init comes before consent and is not run again when agree() follows. The next two
        // calls have consent but pass a null activity or a null listener.
        YsSdk.getInstance().init(activity, listener);
        agree();
        YsSdk.getInstance().init(null, listener);
        YsSdk.getInstance().init(activity, null);
        settle();
        assertTrue(listener.events.isEmpty());
        // agree() on its own leaves vivo privacy unagreed.
        assertFalse(VivoUnionSDK.privacyAgreed);
        assertTrue(server.requests("/sdk/init.php").isEmpty());
    }

    @Test
    public void oaidComesBeforeTheAndroidIdAndChannel14SendsNoStartReport() {
        MdidSdkHelper.setOaid("oaid-7f3e");
        agree();
        YsSdk.getInstance().getGameConfig().setChannelId(14);
        YsSdk.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        // initGame is not used here because it waits for a start report, which channel 14 does not
        // send; settle then gives a late report time to show up.
        await(() -> YsSdk.getInstance().getSdkInitResult() != null);
        settle();
        // A set OAID is preferred over the ANDROID_ID.
        assertEquals("oaid-7f3e", RequestManager.getInstance().mDeviceId);
        assertTrue(server.requests("/log/event.php").isEmpty());
    }

    @Test
    public void theDebugKeyTurnsOnAllLogLevelsAndTheDebugToast() throws Exception {
        HashMap<String, String> config = new HashMap<String, String>();
        config.put("AD42F6697B035B7580E4FEF93BE20B4D", "5544872B320F4D13D76064764C9D5B4F");
        SdkParams params = new SdkParams();
        params.setConfig(config);
        // initDebug is private, so it is called by reflection with a params object whose config
        // holds the debug entry.
        Method initDebug = YsSdk.class.getDeclaredMethod("initDebug", SdkParams.class);
        initDebug.setAccessible(true);
        initDebug.invoke(YsSdk.getInstance(), params);
        // Debug mode opens the InfoYsAny logger to every level, and the next init shows the debug
        // toast.
        assertEquals(Level.ALL, Logger.getLogger("InfoYsAny").getLevel());
        initGame();
        assertEquals("当前为调试模式，仅为内部使用", ShadowToast.getTextOfLatestToast());
    }
}
