/*
 * Checks that the game config and the channel parameters are read as soon as the application
 * starts. The channel SDK, vivo's init, the missed-order handler and the OAID load only after
 * agree() gives consent. agree and field come from SdkTestCase.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.channel.ChannelSdk;

import org.junit.Test;

/** The application start and the consent gate. */
public class AppStartTest extends SdkTestCase {

    @Test
    public void startReadsGameConfigButLoadsNoChannelWithoutConsent() throws Exception {
        YsSdk sdk = YsSdk.getInstance();
        assertEquals(10001, sdk.getGameConfig().getAppId());
        assertEquals(7, sdk.getChannelId());
        assertEquals("105512345", sdk.getSdkParams().getString("Vivo_AppId"));
        assertNull(field(sdk, "mChannelSdk"));
        assertNull(VivoUnionSDK.initAppId);
        assertNull(VivoUnionSDK.missOrderHandler);
    }

    @Test
    public void consentLoadsChannelInitsVivoAndAsksForOaid() throws Exception {
        // Set before consent, so the value that the SDK fetches after agree can be compared.
        MdidSdkHelper.setOaid("oaid-7f3e");
        agree();
        YsSdk sdk = YsSdk.getInstance();
        assertTrue(field(sdk, "mChannelSdk") instanceof ChannelSdk);
        assertEquals("105512345", VivoUnionSDK.initAppId);
        assertTrue(VivoUnionSDK.initConfig.isPassPrivacy());
        assertTrue(VivoUnionSDK.missOrderHandler != null);
        assertEquals("oaid-7f3e", sdk.getOaid());
    }
}
