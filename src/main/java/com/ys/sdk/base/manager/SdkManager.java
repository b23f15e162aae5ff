/*
 * Turns SDK calls into HTTP requests, with each request starting from RequestManager's base
 * parameter map. init registers the app and, on success, sends a one-off activation record. login
 * and createOrder post parameter maps and hand the parsed results back to YsSdk. Role data
 * submitted by the game is kept in mRoleMap and resent by keepAlive, which also lazily starts a
 * Timer that resends it after enough ticks. clearRoleInfo drops both the map and the timer. The
 * channel helpers rewrite the tag values held in RequestManager through setReqMap, caching server
 * answers in SharedPreferences.
 */
package com.ys.sdk.base.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.model.OrderInfo;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;
import com.ys.sdk.base.model.UserInfo;
import com.ys.sdk.base.utils.DeviceUtils;
import com.ys.sdk.base.utils.JsonParser;
import com.ys.sdk.base.utils.LogUtil;
import com.ys.sdk.base.utils.MyHttpUtils;
import com.ys.sdk.base.utils.YsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SdkManager {

    private static SdkManager instance;

    /**
     * Null until the first submitRoleInfo and again after clearRoleInfo; the timer thread checks
     * it before each heartbeat, and keepAlive sends this same map object every time.
     */
    public HashMap<String, String> mRoleMap;//需要保存起来的角色信息数据
    private Timer mTimer;
    private static final long EVENT_INTERVAL = 300000;//事件上报间隔:毫秒
    /**
     * Length of one timer tick and also the initial delay, in milliseconds.
     */
    private long m_timerPeriod = 60000;
    /**
     * Milliseconds counted since the last keepAlive; the timer thread adds to it and keepAlive
     * resets it to zero.
     */
    private long m_timerTime = 0;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void init(final Activity activity) {
        try {
            // Adds the package name, the version code and the fixed SDK version 1.0.3 to the base
            // parameters.
            Map<String, String> params = RequestManager.getInstance().createRequestMap();
            params.put("os", "Android");
            params.put("pkg_name", activity.getPackageName());
            params.put("pkg_ver", "" + DeviceUtils.getGameVersionCode(activity));
            params.put("sdk_ver", "1.0.3");
            LogUtil.warning("SdkManager---sdk init");
            RequestManager.getInstance().request("https://api.vendor.example/sdk/init.php", params, new RequestManager.IRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.warning("SdkManager---sdk init success");
                    // The init response is handed to YsSdk before the activation report starts.
                    YsSdk.getInstance().setSdkInitResult(result);

                    onInitSuccess(activity);
                }

                @Override
                public void onFail(String msg) {
                    // On failure nothing else happens, so no activation record is sent for this
                    // launch.
                    LogUtil.warning("sdk init fail msg=" + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onInitSuccess(Activity activity) {
        // Every channel other than 14 sends the activation record after each successful init.
        if (YsSdk.getInstance().getChannelId() == 14) {//华为渠道不走startReport
            LogUtil.warning("华为渠道不走startReport");
        } else {
            startReport(activity);
        }
    }

    /**
     * Ticks every m_timerPeriod after a one-period delay, and each tick adds a period to
     * m_timerTime. With 60000 and 300000, the ticks at 60, 120, 180 and 240 s stay below the
     * interval and the tick at 300 s reaches it, unless keepAlive reset the counter in between.
     */
    private void initTimer() {
        LogUtil.warning("初始化Timer，开启角色信息心跳");
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                m_timerTime += m_timerPeriod;
                if (m_timerTime < EVENT_INTERVAL) {
                    LogUtil.info("未到上报时间");
                } else {
                    //需要考虑强制登录界面情况:还没有建立角色信息时不需要
                    if (mRoleMap == null) {
                        LogUtil.info("角色信息为空");
                    } else {
                        // keepAlive resets m_timerTime to 0, so the five-tick countdown starts
                        // again.
                        keepAlive();
                    }
                }
            }
        }, m_timerPeriod, m_timerPeriod);
    }

    /**
     * 登录请求
     */
    public void login(HashMap<String, String> loginMap) {
        try {
            HashMap<String, String> params = RequestManager.getInstance().createRequestMap();
            params.putAll(loginMap);
            // channel_id is put after putAll, so it overrides any channel_id passed in loginMap.
            params.put("channel_id", "" + YsSdk.getInstance().getChannelId());
            RequestManager.getInstance().request("https://api.vendor.example/user/login.php", params, new RequestManager.IRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // Success reports the parsed UserInfo together with the raw response; failure
                    // reports false with no user and the error message.
                    UserInfo userInfo = JsonParser.parseUserInfo(result);
                    YsSdk.getInstance().onAuthFinish(true, userInfo, result);
                }

                @Override
                public void onFail(String msg) {
                    LogUtil.warning("sdk login onFail=" + msg);
                    YsSdk.getInstance().onAuthFinish(false, null, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk激活上报数据:并记录是否首次激活到本地
     */
    @SuppressLint("DefaultLocale")
    public void startReport(Activity activity) {
        try {
            boolean isFirstStart = YsUtils.isFirstStart(activity);//查询是否首次激活
            // Sent as 1 or 0 in the final %d field of the record.
            int firstStart = isFirstStart ? 1 : 0;
            HashMap<String, String> map = RequestManager.getInstance().createRequestMap();
            String oaid = RequestManager.getInstance().mOaid;
            LogUtil.warning("startReport====oaid=" + oaid);
            // A missing OAID becomes an empty field; androidId and imei are not checked, and
            // String.format writes a null one as the text null.
            if (TextUtils.isEmpty(oaid)) {
                oaid = "";
            }
            String androidId = RequestManager.getInstance().mAndroidId;
            String imei = RequestManager.getInstance().mImei;

            // A tab-separated record: the word start, then fifteen string fields and the
            // first-start flag, so the argument order must match the slots. It is URL-encoded as
            // UTF-8 and sent as the data parameter of a GET.
            String data = String.format("start\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%s\t%d",
                    map.get("tag1"),
                    map.get("tag2"),
                    map.get("tag3"),
                    map.get("tag4"),
                    map.get("device"),
                    "Android",
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    activity.getPackageName(),
                    "" + DeviceUtils.getGameVersionCode(activity),
                    DeviceUtils.getGameVersionName(activity),
                    "1.0.3",
                    oaid,
                    androidId,
                    imei,
                    firstStart
            );

            String url = "https://log.vendor.example/log/event.php?ver=1&data=" + URLEncoder.encode(data, "UTF-8");
            MyHttpUtils.httpGet(url);
            LogUtil.info("startReport>>>>end");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
        try {
            // The map is created once and then updated in place, so values from an earlier role
            // stay until they are overwritten.
            if (mRoleMap == null) {
                mRoleMap = RequestManager.getInstance().createRequestMap();
            }
            mRoleMap.put("role_id", roleInfo.getRoleId());
            mRoleMap.put("role_name", roleInfo.getRoleName());
            mRoleMap.put("role_level", "" + roleInfo.getRoleLevel());
            mRoleMap.put("server_id", roleInfo.getServerId());
            mRoleMap.put("server_name", roleInfo.getSeverName());
            // user_id is sent empty when YsSdk has no logged-in user.
            String uid = "";
            if (YsSdk.getInstance().getmUserInfo() != null) {
                uid = YsSdk.getInstance().getmUserInfo().getUserId();
            }
            mRoleMap.put("user_id", uid);

            if (roleInfo.getScene_Id() == RoleInfo.SCENE_CREATE_ROLE || roleInfo.getScene_Id() == RoleInfo.SCENE_ENTER_GAME) {//数据上报、Enter界面和房间中
                // Other scenes only refresh the map, which a running timer sends at its next
                // heartbeat.
                keepAlive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换账号需要清空角色信息，并且将定时任务取消,防止旧账号的角色信息timer继续上报
    public void clearRoleInfo() {
        LogUtil.warning("clearRoleInfo,清空角色信息，取消定时任务");
        if (mRoleMap != null) {
            // The next submitRoleInfo then starts again from a fresh base map.
            mRoleMap = null;
        }
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is nulled and the next
            // keepAlive builds a new one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    //alive-----非角色创建,只是定时上传角色信息,防止超时退出
    private void keepAlive() {
        try {
            LogUtil.info("keepAlive---------");
            // The timer is first started here, so no heartbeat repeats until a role has been
            // submitted in a create-role or enter-game scene.
            if (mTimer == null) {
                initTimer();
            }
            // Resetting the counter puts the next automatic send one full interval after this one.
            m_timerTime = 0;
            // mRoleMap must be non-null here, otherwise the catch swallows the exception. The time
            // is in Unix seconds, e.g. 12345678 ms gives 12345.
            mRoleMap.put("time", "" + (System.currentTimeMillis() / 1000L));
            String url = "https://log.vendor.example/log/event.php";
            // Config channel 1 posts to the user alive endpoint; every other channel posts to the
            // event log endpoint.
            if (YsSdk.getInstance().getGameConfig().getChannelId() == 1) {
                url = "https://api.vendor.example/user/alive.php";
            }
            RequestManager.getInstance().request(url, mRoleMap, new RequestManager.IRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.info("submitRoleInfo>>>onSuccess=" + result);
                }

                @Override
                public void onFail(String msg) {
                    LogUtil.info("submitRoleInfo>>>onFail=" + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //add_order 创建订单
    public void createOrder(final PaymentInfo paymentInfo) {
        try {
            // Without a RoleInfo, the exception is caught below and neither onCreateOrderSuccess
            // nor onCreateOrderFail is called.
            RoleInfo roleInfo = paymentInfo.getRoleInfo();
            HashMap<String, String> params = RequestManager.getInstance().createRequestMap();
            params.put("app_data", paymentInfo.getExtension());
            params.put("app_order_id", paymentInfo.getOrderId());
            params.put("money", "" + paymentInfo.getAmount());
            params.put("goods_name", paymentInfo.getProductName());
            params.put("goods_des", paymentInfo.getProductDesc());
            // Here the channel comes from the game config, whereas login uses YsSdk.getChannelId.
            params.put("channel_id", "" + YsSdk.getInstance().getGameConfig().getChannelId());
            params.put("server_id", roleInfo.getServerId());
            String uid = "";
            if (YsSdk.getInstance().getmUserInfo() != null) {
                uid = YsSdk.getInstance().getmUserInfo().getUserId();
            }
            params.put("user_id", uid);
            params.put("role_id", roleInfo.getRoleId());
            params.put("role_name", roleInfo.getRoleName());
            params.put("role_level", "" + roleInfo.getRoleLevel());
            RequestManager.getInstance().request("https://api.vendor.example/pay/add_order.php", params, new RequestManager.IRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // The parsed order is passed back together with the original PaymentInfo, so
                    // YsSdk has both to continue the payment.
                    OrderInfo orderInfo = JsonParser.parseOrderInfo(result);
                    YsSdk.getInstance().onCreateOrderSuccess(paymentInfo, orderInfo);
                }

                @Override
                public void onFail(String msg) {
                    LogUtil.warning("createOrder>>>>onFail=" + msg);
                    YsSdk.getInstance().onCreateOrderFail(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's callback straight through, so the caller handles both outcomes. If
     * building the request throws, the callback is never called.
     */
    public void requestChannelId(String channelInfo, RequestManager.IRequestCallback requestCallback) {
        try {
            HashMap<String, String> params = RequestManager.getInstance().createRequestMap();
            params.put("channelinfo", channelInfo);
            String uid = "";
            if (YsSdk.getInstance().getmUserInfo() != null) {
                uid = YsSdk.getInstance().getmUserInfo().getUserId();
            }
            params.put("user_id", uid);
            RequestManager.getInstance().request("https://api.vendor.example/user/vivo/get_channel_id.php", params, requestCallback);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void updateNaturalUser(String channelInfo) {
        boolean isAdUser = false;
        if (!TextUtils.isEmpty(channelInfo)) {//有广告包走这里:如果带有关键渠道ID时就认定为从广告投放而来
            isAdUser = true;
            RequestManager.getInstance().setReqMap("tag4", channelInfo);
        }
        // tag1 is read after tag4 may have been set, and getChannelId takes its last two digits.
        String tag1 = RequestManager.getInstance().getReqMap().get("tag1");
        int channelId = getChannelId(tag1);

        // An all-zero tag1, a tag1 not 12 long, or a channel id outside 1 to 99 leaves the tags
        // unchanged.
        if ("000000000000".equals(tag1)) {
            LogUtil.info("updateNaturalUser>>>>>tag1==000000000000");
            return;
        }
        if (tag1.length() != 12) {
            LogUtil.info("updateNaturalUser>>>>>tag1.length() != 12");
            return;
        }
        if (channelId <= 0) {
            LogUtil.info("updateNaturalUser>>>>>channelId<=0");
            return;
        }
        if (channelId > 99) {
            LogUtil.info("updateNaturalUser>>>>>channelId>99");
            return;
        }
        // Example: tag1 123450000007 with config channel 7 gives substring(5,12) 0000007, which
        // matches 00000%02d. tag1 then becomes 123450000008 and tag3 becomes 8.
        if (isAdUser && tag1.substring(5, 12).equals(String.format("00000%02d", YsSdk.getInstance().getGameConfig().getChannelId()))) {
            long channelTag = Long.valueOf(tag1) + 1;
            channelId = channelId + 1;
            RequestManager.getInstance().setReqMap("tag1", "" + channelTag);
            RequestManager.getInstance().setReqMap("tag3", "" + channelId);
            LogUtil.info("updateNaturalUser====" + RequestManager.getInstance().getReqMap());
        }
    }

    /**
     * Returns the last two characters of a 12-character tag as an int, e.g. 123450000007 gives 7.
     * Any other length gives 0, and non-digits make Integer.valueOf throw NumberFormatException.
     */
    public int getChannelId(String channelTag) {
        int channelId = 0;
        if (channelTag.length() == 12) {
            channelId = Integer.valueOf(channelTag.substring(10, 12));
        }
        return channelId;
    }


    /**
     * Resolves the tags for one channel info string. A cached tag1 is applied and returned with no
     * request; otherwise the server answer is applied and cached under the tag1_ and tag3_ keys.
     * Every path ends in the callback's onSuccess, carrying either the cached tag1 or a status
     * message, so callers continue whatever the outcome.
     */
    public void getChannelTag(String channelInfo, IGetChannelTagCallback callback) {
        if (!TextUtils.isEmpty(channelInfo)) {
            final SharedPreferences preferences = YsSdk.getInstance().getActivity().getSharedPreferences("sdk_channel_info", Context.MODE_PRIVATE);
            String temp_tag1 = preferences.getString("tag1_" + channelInfo, "");
            String temp_tag3 = preferences.getString("tag3_" + channelInfo, "");
            if (!TextUtils.isEmpty(temp_tag1)) {
                // A cached tag3 may be empty, in which case changeTag keeps the current tag3.
                changeTag(temp_tag1, temp_tag3);
                callback.onSuccess(temp_tag1);
                LogUtil.info("getChannelTag===temp_tag1=" + temp_tag1 + ",temp_tag3=" + temp_tag3);
                return;
            }

            requestChannelId(channelInfo, new RequestManager.IRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        String tag1 = jsonObject.optString("tag1");
                        String tag3 = jsonObject.optString("tag3");
                        // An empty tag1 in the answer is neither applied nor cached, so the next
                        // call asks the server again.
                        if (!TextUtils.isEmpty(tag1)) {
                            changeTag(tag1, tag3);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("tag1_" + channelInfo, tag1);
                            editor.putString("tag3_" + channelInfo, tag3);
                            // commit writes synchronously, so the cache is stored before the
                            // callback runs.
                            editor.commit();
                        }
                        LogUtil.info("requestChannelId===tag1=" + tag1 + ",tag3=" + tag3);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Runs after a JSON parse error too, so the caller still continues.
                    callback.onSuccess("requestChannelId finish");
                }

                @Override
                public void onFail(String msg) {
                    callback.onSuccess("requestChannelId fail,but still continue===" + msg);
                }
            });
        } else {
            callback.onSuccess("the channelInfo is null,no need to handle");
        }

    }

    /**
     * Only non-empty values overwrite the request map, so an empty argument leaves the existing
     * tag in place.
     */
    private void changeTag(String tag1, String tag3) {
        try {
            if (!TextUtils.isEmpty(tag1)) {
                RequestManager.getInstance().setReqMap("tag1", tag1);
            }
            if (!TextUtils.isEmpty(tag3)) {
                RequestManager.getInstance().setReqMap("tag3", tag3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getChannelTag never calls onFail; its failures are also reported through onSuccess with a
     * message.
     */
    public interface IGetChannelTagCallback {
        void onSuccess(String result);

        void onFail(String msg);
    }
}
