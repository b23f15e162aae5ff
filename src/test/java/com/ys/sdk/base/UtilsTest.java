/*
 * Tests the SDK's helpers: LogUtil's levels and log file, the types SharedPreferencesUtils keeps,
 * YsUtils' permission list, JSON and first-start check, DeviceUtils' three-step channel tag
 * lookup, how JsonParser handles bad answers, and LoadingDialog's text. Only the logging test
 * changes state outside the test's context, and it removes its handlers when it is done.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.ys.sdk.base.model.BaseJsonBean;
import com.ys.sdk.base.utils.DeviceUtils;
import com.ys.sdk.base.utils.JsonParser;
import com.ys.sdk.base.utils.LogUtil;
import com.ys.sdk.base.utils.SharedPreferencesUtils;
import com.ys.sdk.base.utils.YsUtils;
import com.ys.sdk.base.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** The utilities the SDK's callers use. */
public class UtilsTest extends SdkTestCase {

    @Test
    public void logUtilLogsWarningsByDefaultAllLevelsInDebugAndAFileWithAPackage() throws Exception {
        final List<String> logged = new ArrayList<String>();
        Logger logger = Logger.getLogger("InfoYsAny");
        // Captures the records on the InfoYsAny logger to show which levels LogUtil lets through.
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getLevel() + " " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(capture);
        try {
            // Default mode drops info and keeps warnings.
            LogUtil.info("hidden");
            LogUtil.warning("shown");
            LogUtil.init(true);
            LogUtil.info("debug info");
            assertEquals(List.of("WARNING shown", "INFO debug info"), logged);

            // With a package name, a file is also written under YsAny/log on external storage,
            // named after the package followed by a dash.
            LogUtil.init(true, "com.ys.simple");
            LogUtil.warning("to the file");
            File[] files = new File(Environment.getExternalStorageDirectory(), "YsAny/log").listFiles((dir, name) -> name.endsWith(".txt"));
            assertEquals(1, files.length);
            assertTrue(files[0].getName().startsWith("com.ys.simple-"));
            // The file handler may buffer records, so every handler is flushed before the file is
            // read.
            for (Handler handler : logger.getHandlers()) {
                handler.flush();
            }
            assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("WARNING/InfoYsAny("));
        } finally {
            // Removes every handler, including the file handler LogUtil added, and closes it, so
            // the next test starts with none and the file is released.
            for (Handler handler : logger.getHandlers()) {
                logger.removeHandler(handler);
                handler.close();
            }
        }
    }

    @Test
    public void sharedPreferencesKeepStringIntAndBooleanOnly() {
        Context context = context();
        SharedPreferencesUtils.save(context, "name", "Hero");
        SharedPreferencesUtils.save(context, "level", 12);
        SharedPreferencesUtils.save(context, "vip", true);
        // A long is not a supported type and is not stored.
        SharedPreferencesUtils.save(context, "gold", 5L);
        assertEquals("Hero", SharedPreferencesUtils.getString(context, "name"));
        assertEquals(12, SharedPreferencesUtils.getInt(context, "level"));
        assertTrue(SharedPreferencesUtils.getBoolean(context, "vip"));
        assertFalse(SharedPreferencesUtils.getSharedPreferences(context).contains("gold"));
        // Reading a string key as an int gives 0 instead of throwing.
        assertEquals(0, SharedPreferencesUtils.getInt(context, "name"));
    }

    @Test
    public void ysUtilsReadsPermissionsMakesJsonAndSeesTheFirstStartOnce() {
        // The permissions come from the manifest, in this order.
        assertEquals(List.of("android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"), YsUtils.getPermissionList(context()));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", "88001");
        assertEquals("{\"uid\":\"88001\"}", YsUtils.hashMapToJson(map));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call sees a first start; the second call, on the same activity, does not.
        assertTrue(YsUtils.isFirstStart(activity));
        assertFalse(YsUtils.isFirstStart(activity));
    }

    @Test
    public void channelTagComesFromTheApkTailThenSdkTagMetaDataThenAppIdAndChannel() throws Exception {
        Context context = context();
        File apk = File.createTempFile("game", ".apk");
        // A 12-digit tag placed right before the SDK_TAG_END_V01 marker at the end of the file
        // wins over the meta-data.
        Files.write(apk.toPath(), "PK-body-100010000055SDK_TAG_END_V01".getBytes(StandardCharsets.US_ASCII));
        // The APK is read from publicSourceDir, which now points to the temp file.
        context.getApplicationInfo().publicSourceDir = apk.getPath();
        metaData().putString("sdk_tag", "tag100010000042");
        assertEquals("100010000055", DeviceUtils.getChannelTag(context));

        Files.write(apk.toPath(), "PK-body-without-a-marker-at-its-end".getBytes(StandardCharsets.US_ASCII));
        // Without the marker, the sdk_tag meta-data is used with its tag prefix removed:
        // tag100010000042 gives 100010000042.
        assertEquals("100010000042", DeviceUtils.getChannelTag(context));

        metaData().remove("sdk_tag");
        // With neither source, the tag 100010000007 begins with app id 10001 and ends with channel
        // 7.
        assertEquals("100010000007", DeviceUtils.getChannelTag(context));
    }

    @Test
    public void jsonParserGivesMinusOneForAMissingRetAndNestedDataAsText() {
        assertEquals(-1, JsonParser.parseBaseJsonBean("{\"msg\":\"no ret\"}").getRet());
        // A missing ret and a text that is not JSON both give -1.
        assertEquals(-1, JsonParser.parseBaseJsonBean("<html>").getRet());
        BaseJsonBean bean = JsonParser.parseBaseJsonBean("{\"ret\":0,\"data\":{\"user_id\":\"u1\"}}");
        // The nested data object comes back as text, which parseUserInfo then reads.
        assertEquals("u1", JsonParser.parseUserInfo(bean.getData()).getUserId());
    }

    @Test
    public void loadingDialogShowsItsTextOrLoadingAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show("正在创建订单...");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(activity.getResources().getIdentifier("ys_tv_loading_dialog", "id", activity.getPackageName()));
        assertEquals("正在创建订单...", text.getText().toString());
        assertTrue(dialog.isShowing());
        // An empty text falls back to loading..., and the view of the dialog already shown is the
        // one updated.
        loading.show("");
        assertEquals("loading...", text.getText().toString());
        loading.dismiss();
        assertFalse(dialog.isShowing());
    }
}
