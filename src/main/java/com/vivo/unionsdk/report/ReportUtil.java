/*
 * Turns app events into report maps and hands them on to ReportCore for sending. Callers may pass
 * only a context: the overloads fill in the package name, app key, app id and source from that
 * context, then pass control down to the full form with serverSuccess set to true. reportPay is
 * separate: it builds a payment map and posts it itself through HttpRequester.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.app.AppInfo;
import com.vivo.sdkplugin.app.AppInfoManager;
import com.vivo.unionsdk.ServerUrls;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.HttpRequester;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.source.SourceUtil;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.PackageUtil;
import com.vivo.unionsdk.utils.SystemInfoUtil;

import java.util.HashMap;

public class ReportUtil {

	public static void onEvent(Context context, String appId) {
	}

	public static void init(Context context) {
		ReportCore.init(context);
	}

	/**
	 * Returns without reporting when the key is empty or the context is null.
	 */
	public static void reportEvent(Context context, String key, String... values) {
		if (TextUtils.isEmpty(key) || context == null) {
			return;
		}

		HashMap<String, String> params = new HashMap<>();
		params.put("key", key);
		// Extra values are numbered from 1 in the order given: reportEvent(ctx, "9043", "a", "b")
		// yields key=9043, custom1=a, custom2=b.
		for (int i = 0; i < values.length; i++) {
			params.put("custom" + (i + 1), values[i]);
		}

		report(params, context);
	}

	public static void report(HashMap<String, String> reportData, Context context) {
		String key = null;
		String appId = null;
		String packageName = context.getPackageName();
		// When no AppInfo is registered for the package, key and appId stay null and are passed on
		// that way.
		AppInfo appInfo = AppInfoManager.getInstance().getAppInfo(packageName);
		if (appInfo != null) {
			key = appInfo.getAppKey();
			appId = appInfo.getAppId();
		}
		int source = SourceUtil.getSource(context, packageName);
		report(reportData, context, source, packageName, key, appId, true);
	}

	public static void report(HashMap<String, String> reportData, Context context, int src, String cliPack, String key) {
		report(reportData, context, src, cliPack, key, true);
	}

	public static void report(HashMap<String, String> reportData, Context context, int src, String cliPack, String key, String appId) {
		report(reportData, context, src, cliPack, key, appId, true);
	}

	/**
	 * This form always passes a null liveState.
	 */
	public static void report(HashMap<String, String> reportData, Context context, int src, String cliPack, String key,
							  boolean serverSuccess) {
		ReportCore.report(reportData, context, src, cliPack, key, null, serverSuccess);
	}

	public static void report(HashMap<String, String> reportData, Context context, int src, String cliPack, String key,
							  String liveState, boolean serverSuccess) {
		ReportCore.report(reportData, context, src, cliPack, key, liveState, serverSuccess);
	}

	public static void reportPay(Context context, VivoPayInfo gameOrderInfo) {
		HashMap<String, String> reportData = new HashMap<>();
		// This runs on the map while it is still empty, before the fields below are put, so for
		// any key both write, the later put below wins.
		ReportCore.report(reportData, context);

		reportData.put("model", DeviceUtil.getModel());
		reportData.put("version", "1.0.0");
		reportData.put("u", DeviceUtil.getDeviceId());

		reportData.put("appid",gameOrderInfo.getAppId());

		// Order numbers are added only when non-empty, so blank values never reach the request.
		if(!TextUtils.isEmpty(gameOrderInfo.getTransNo()))
		reportData.put("orderNumber",gameOrderInfo.getTransNo());
		if(!TextUtils.isEmpty(gameOrderInfo.getCpOrderNo()))
		reportData.put("cpOrderNumber",gameOrderInfo.getCpOrderNo());

			reportData.put("channelInfo", ChannelManager.getInstance().getChannelInfo());
		reportData.put("sdkversion","4.7.4.1");

		HttpRequester.request(ServerUrls.REPORT_PAY_URL, reportData, new ReportCallback(context), new ReportErrorCallback());

	}

	static void reportStart(Context context, boolean isSuccess, String reportLostTime) {

		// Any exception is swallowed so a failed start report cannot break the caller. The five
		// values become custom1 to custom5: version name, "1" or "0" for success, lost time,
		// network type and ROM version.
		try {
			reportEvent(context, "9043", PackageUtil.getVersionName(context, context.getPackageName()), isSuccess
					? "1" : "0", reportLostTime, SystemInfoUtil.getNetworkType(context),  SystemInfoUtil.getRomVersion());
		} catch (Exception e) {

		}
	}
}
