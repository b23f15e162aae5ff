/*
 * Reads app and device identifiers: version code and name from the package manager, the Android
 * ID, the telephony device id, the serial number, and a twelve-character channel tag. Each read
 * sits in a try block that prints the trace and keeps a fallback such as 0 or "". The exception is
 * getChannelTag's last rule, which runs outside its try block and builds the tag from YsSdk's game
 * config.
 */
package com.ys.sdk.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ys.sdk.base.YsSdk;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DeviceUtils {
    public static int getGameVersionCode(Activity activity) {
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = activity.getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getGameVersionName(Activity activity) {
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = activity.getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /***
     * 获取设备指纹
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /***
     * 获取设备id
     * @param context
     * @return
     */

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            // Read only below Android 10 (Q); on Q and later the method returns "" without
            // touching TelephonyManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /***
     * 获取设备sn序列号
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getSerial() {
        String serial = "";
        try {
            // Uses getSerial() from API 26 and the Build.SERIAL field before that; if the call
            // throws, serial stays "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            // Both empty and Build.UNKNOWN become "", so callers test a single value.
            if (TextUtils.isEmpty(serial) || TextUtils.equals(Build.UNKNOWN, serial)) {
                serial = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /***
     * 获取包的渠道信息，先读apk末尾的标记，再读meta-data
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String getChannelTag(Context context) {
        // Twelve zeros mean no tag found yet; the value is checked after each source below.
        String tag = "000000000000";
        String end = "SDK_TAG_END_V01";
        RandomAccessFile random = null;

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String apkPath = appInfo.publicSourceDir;
            // Tries publicSourceDir, then sourceDir, then getPackageCodePath, and keeps the first
            // non-empty path.
            if (apkPath == null || apkPath.length() <= 0) {
                apkPath = appInfo.sourceDir;
                if (apkPath == null || apkPath.length() <= 0) {
                    apkPath = context.getPackageCodePath();
                }
            }

            if (apkPath.length() > 0) {
                random = new RandomAccessFile(apkPath, "r");
                // apk末尾依次为12位渠道标记和结束标识
                long offset = random.length() - tag.length() - end.length();
                if (offset > 0L) {
                    random.seek(offset);
                    byte[] tagBytes = new byte[tag.length()];
                    byte[] endBytes = new byte[end.length()];
                    random.readFully(tagBytes);
                    random.readFully(endBytes);
                    if (end.equals(new String(endBytes))) {
                        tag = new String(tagBytes);
                    }
                }
            }

            // Second source: the application meta-data key sdk_tag, with every "tag" substring
            // removed. A missing key gives "", which then falls to the last rule.
            if (tag.equals("000000000000")) {
                ApplicationInfo metaInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (metaInfo.metaData != null) {
                    tag = metaInfo.metaData.getString("sdk_tag", "").replace("tag", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK file handle even when a read fails.
            if (random != null) {
                try {
                    random.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Any tag that is not exactly 12 characters, or is still all zeros, is replaced by the app
        // id, then "00000", then the channel id padded to two digits. For example, app id 12345
        // and channel 7 give 123450000007. This result is not length-checked again.
        if (tag.length() != 12 || "000000000000".equals(tag)) {
            tag = String.format("%s00000%02d", YsSdk.getInstance().getGameConfig().getAppId(), YsSdk.getInstance().getGameConfig().getChannelId());
        }

        return tag;
    }
}
