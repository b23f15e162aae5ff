/*
 * Covers how ad-channel tags reach the login request. It checks the first fetch from
 * get_channel_id.php and the cache in the sdk_channel_info preferences. It also checks
 * getChannelTag's outcomes for missing and unknown channels, and how updateNaturalUser changes the
 * tags.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.unionsdk.channel.ChannelManager;
import com.ys.sdk.base.manager.RequestManager;
import com.ys.sdk.base.manager.SdkManager;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ad attribution. */
public class ChannelTagTest extends SdkTestCase {

    @Test
    public void anAdUserTakesItsTagsFromTheServerOnceThenFromTheCache() {
        ChannelManager.getInstance().setChannelInfo("vivo_ad_42");
        server.putChannelTag("vivo_ad_42", "100010000009", "9");
        loginGame("88001");
        assertEquals(1, server.requests("/user/vivo/get_channel_id.php").size());
        Map<String, String> login = server.requests("/user/login.php").get(0);
        assertEquals("100010000009", login.get("tag1"));
        assertEquals("9", login.get("tag3"));
        assertEquals("100010000009", context().getSharedPreferences("sdk_channel_info", Context.MODE_PRIVATE)
                .getString("tag1_vivo_ad_42", ""));
    }

    @Test
    public void getChannelTagEndsInSuccessForNoInfoAndForAnUnknownChannel() {
        initGame();
        final List<String> results = new CopyOnWriteArrayList<String>();
        SdkManager.IGetChannelTagCallback callback = new SdkManager.IGetChannelTagCallback() {
            @Override
            public void onSuccess(String result) {
                results.add(result);
            }

            @Override
            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        };
        YsSdk.getInstance().getChannelTag("", callback);
        YsSdk.getInstance().getChannelTag("vivo_ad_unknown", callback);
        await(() -> results.size() == 2);
        assertEquals(List.of("the channelInfo is null,no need to handle", "requestChannelId finish"), results);
        assertEquals("100010000007", RequestManager.getInstance().getReqMap().get("tag1"));
    }

    @Test
    public void updateNaturalUserSetsTag4AndBumpsAnAdUserOfThisChannelOnce() {
        RequestManager requests = RequestManager.getInstance();
        requests.setReqMap("tag1", "100010000007");
        YsSdk.getInstance().updateNaturalUser("");
        assertEquals("100010000007", requests.getReqMap().get("tag1"));

        YsSdk.getInstance().updateNaturalUser("vivo_ad_42");
        assertEquals("vivo_ad_42", requests.getReqMap().get("tag4"));
        assertEquals("100010000008", requests.getReqMap().get("tag1"));
        assertEquals("8", requests.getReqMap().get("tag3"));
        YsSdk.getInstance().updateNaturalUser("vivo_ad_42");
        assertEquals("100010000008", requests.getReqMap().get("tag1"));
    }
}
