/*
 * Checks what ReportUtil passes on to vivo's reporting code under Robolectric. It reads the
 * records that ReportCore and HttpRequester keep instead of using a network. After each test,
 * VivoUnionSDK.reset runs so the next test starts from the reset state.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.vivo.sdkplugin.app.AppInfo;
import com.vivo.sdkplugin.app.AppInfoManager;
import com.vivo.unionsdk.ServerUrls;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.HttpRequester;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** vivo's reporting through ReportUtil. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clear() {
        VivoUnionSDK.reset();
    }

    @Test
    public void reportEventHandsKeyAndCustomValuesWithTheAppsKeyAndId() {
        AppInfoManager.getInstance().putAppInfo(context.getPackageName(), new AppInfo("105512345", "vivo-app-key"));
        ReportUtil.reportEvent(context, "9043", "1.0", "1");
        ReportUtil.reportEvent(context, "");
        ReportUtil.reportEvent(null, "9043");
        ReportUtil.onEvent(context, "105512345");
        assertEquals(1, ReportCore.reports.size());
        HashMap<String, String> report = ReportCore.reports.get(0);
        assertEquals("9043", report.get("key"));
        assertEquals("1.0", report.get("custom1"));
        assertEquals("1", report.get("custom2"));
        assertFalse(report.containsKey("custom3"));
        assertEquals("vivo-app-key", report.get("appKey"));
        assertEquals("105512345", report.get("appId"));
        assertEquals("0", report.get("source"));
    }

    @Test
    public void reportPayHandsThePayFieldsToThePayReportAddress() {
        ChannelManager.getInstance().setChannelInfo("vivo_ad_42");
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setAppId("105512345").setCpOrderNo("YS100001").build();
        ReportUtil.reportPay(context, payInfo);
        HashMap<String, String> request = HttpRequester.requests.get(0);
        assertEquals(ServerUrls.REPORT_PAY_URL, request.get("url"));
        assertEquals("105512345", request.get("appid"));
        assertEquals("YS100001", request.get("cpOrderNumber"));
        assertFalse(request.containsKey("orderNumber"));
        assertEquals("vivo_ad_42", request.get("channelInfo"));
        assertEquals("4.7.4.1", request.get("sdkversion"));
        assertEquals(Build.MODEL, request.get("model"));
        assertEquals("1.0.0", request.get("version"));
        assertTrue(request.containsKey("u"));
        assertEquals(context.getPackageName(), request.get("pkgName"));

        // After payV2, the next report must carry whatever transaction number payInfo then holds.
        VivoUnionSDK.payV2(null, payInfo, (code, result) -> { });
        ReportUtil.reportPay(context, payInfo);
        assertEquals(payInfo.getTransNo(), HttpRequester.requests.get(1).get("orderNumber"));
    }

    @Test
    public void initReachesVivosReporting() {
        assertNull(ReportCore.initContext);
        ReportUtil.init(context);
        assertSame(context, ReportCore.initContext);
    }
}
