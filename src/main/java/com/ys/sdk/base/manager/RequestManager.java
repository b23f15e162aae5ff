/*
 * Builds signed GET requests and hands the parsed reply to a callback. initBaseRequestMap fills a
 * shared map of app, channel and device fields; createRequestMap copies it and adds a timestamp;
 * createRequestBody sorts the keys, URL-encodes the values and appends an MD5 sign; asyncRequest
 * adds that body to the URL and fetches it on a worker thread before handleResult decides success
 * or failure.
 */
package com.ys.sdk.base.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.model.BaseJsonBean;
import com.ys.sdk.base.utils.DeviceUtils;
import com.ys.sdk.base.utils.JsonParser;
import com.ys.sdk.base.utils.LogUtil;
import com.ys.sdk.base.utils.Md5Utils;
import com.ys.sdk.base.utils.MyHttpUtils;
import com.ys.sdk.base.utils.ThreadUtil;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 请求管理
 */
public class RequestManager {

    public String mDeviceId = "";//设备id
    public String mAndroidId = "";//androidid
    public String mImei = "";//Imei
    public String mOaid = "";//oaid
    public String mDeviceUuid = "";//设备的uuid
    /**
     * Common fields filled by initBaseRequestMap or setReqMap and copied into each map from
     * createRequestMap; setBaseMap swaps in a whole new map.
     */
    private HashMap<String, String> baseMap = new HashMap<>();

    private static RequestManager instance;

    private RequestManager() {

    }

    /**
     * Creates the one shared instance on first use; the second null check inside the lock stops
     * two racing threads from each creating one.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public static String encode(String value) {
        String result = "";
        try {
            result = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the game config and OAID from YsSdk, so those must be set before this runs; app_id and
     * tag2 both carry the app id.
     */
    public void initBaseRequestMap(Activity activity) {
        initDeviceUuid(activity);
        baseMap.put("app_id", "" + YsSdk.getInstance().getGameConfig().getAppId());
        baseMap.put("tag1", DeviceUtils.getChannelTag(activity));
        baseMap.put("tag2", "" + YsSdk.getInstance().getGameConfig().getAppId());
        baseMap.put("tag3", "" + YsSdk.getInstance().getGameConfig().getChannelId());
        baseMap.put("tag4", "");
        baseMap.put("device", mDeviceUuid);
        baseMap.put("ver", "1");
    }

    /**
     * Picks mDeviceId from the first non-empty value of OAID, IMEI and Android ID, then derives
     * mDeviceUuid from hash codes.
     */
    private void initDeviceUuid(Activity activity) {
        mAndroidId = DeviceUtils.getAndroidId(activity);
        mImei = DeviceUtils.getDeviceId(activity);
        mOaid = YsSdk.getInstance().getOaid();
        String tips;
        if (!TextUtils.isEmpty(mOaid)) {
            mDeviceId = mOaid;
            tips = " mDeviceId = mOaid";
        } else if (!TextUtils.isEmpty(mImei)) {
            mDeviceId = mImei;
            tips = "mDeviceId = mImei";
        } else {
            mDeviceId = mAndroidId;
            tips = "mDeviceId = mAndroidId";
        }
        LogUtil.warning(tips + "=====" + mDeviceId);
        String buildSer = DeviceUtils.getSerial();
        // The high 64 bits are the Android ID hash. The low 64 bits hold the device id hash in
        // their top half and the serial hash in their bottom half. The mask stops a negative
        // serial hash from sign-extending: with hashes 1 and -1 the low bits are
        // 0x00000001FFFFFFFF, not 0xFFFFFFFFFFFFFFFF.
        mDeviceUuid = new UUID(mAndroidId.hashCode(), ((long) mDeviceId.hashCode() << 32) | (buildSer.hashCode() & 0xffffffffL)).toString();
    }

    public void setReqMap(String key, String param) {
        baseMap.put(key, param);
    }

    /**
     * Returns the live map, not a copy, so edits through it change every later request.
     */
    public HashMap<String, String> getReqMap() {
        return baseMap;
    }

    public void setBaseMap(HashMap<String, String> baseMap) {
        this.baseMap = baseMap;
    }

    /**
     * Copies baseMap so the per-request time never lands in the shared map; time is whole seconds,
     * e.g. 1234567890123 ms gives "1234567890".
     */
    public HashMap<String, String> createRequestMap() {
        HashMap<String, String> map = new HashMap<>();
        if (baseMap.size() > 0) {
            map.putAll(baseMap);
        }
        String time = "" + System.currentTimeMillis() / 1000;
        map.put("time", time);
        return map;
    }

    public void request(String url, Map<String, String> map, IRequestCallback callback) {
        // With a null activity, handleResult and the callback run on the worker thread, not the UI
        // thread.
        asyncRequest(null, url, map, callback);
    }

    public interface IRequestCallback {
        void onSuccess(String data);

        void onFail(String msg);
    }

    /**
     * Values are joined in sorted key order, with no keys or separators, and that string plus the
     * app key is hashed as the sign. Example: {b=2, a=1} gives a=1&b=2&sign=md5("12"+appKey). Null
     * or empty values count as empty, and any exception returns an empty body.
     */
    public String createRequestBody(Map<String, String> map) {
        String params = "";
        try {
            Object[] key_arr = map.keySet().toArray();
            Arrays.sort(key_arr);
            StringBuffer paramUrl = new StringBuffer();
            StringBuffer md5 = new StringBuffer();
            for (Object key : key_arr) {
                String val = map.get(key);
                val = TextUtils.isEmpty(val) ? "" : val;
                md5.append(val);
                paramUrl.append(key).append("=").append(encode(val)).append("&");
            }
            String sign = getSignWith(md5.toString());
            paramUrl.append("sign=").append(encode(sign));
            params = paramUrl.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.exception(e);
        }
        return params;
    }

    public void asyncRequest(final Activity activity, String url, Map<String, String> map, IRequestCallback callback) {
        String params = createRequestBody(map);
        LogUtil.info("asyncRequest====" + params);
        url = url + "?" + params;
        startRequest(activity, url, params, callback);
    }

    private String getSignWith(String params) {
        return Md5Utils.md5(params + YsSdk.getInstance().getGameConfig().getAppKey());
    }

    private void startRequest(final Activity activity, final String url, final String params, final IRequestCallback callback) {
        try {
            // The HTTP call runs off the calling thread; the callback moves to the UI thread only
            // when an activity is given and not finishing.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final String result = MyHttpUtils.httpGet(url);
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleResult(result, callback);
                            }
                        });
                    } else {
                        handleResult(result, callback);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty reply fails with a network-error message and an ERROR-prefixed reply fails with its
     * own text; otherwise ret 0 passes data to onSuccess and any other ret passes msg to onFail.
     */
    private void handleResult(String result, IRequestCallback callback) {
        if (TextUtils.isEmpty(result)) {
            callback.onFail("网络异常");
        } else if (result.startsWith("ERROR")) {
            callback.onFail(result);
        } else {
            BaseJsonBean bean = JsonParser.parseBaseJsonBean(result);
            if (bean.getRet() == 0) {
                callback.onSuccess(bean.getData());
            } else {
                callback.onFail(bean.getMsg());
            }
        }
    }
}
