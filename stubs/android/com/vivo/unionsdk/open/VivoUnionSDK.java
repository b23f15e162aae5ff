/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.HttpRequester;
import com.vivo.unionsdk.report.ReportCore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the callbacks and handlers it is given and answers through them on the main thread, as vivo's
 * screens do. What it answers comes from what a run or a test set on it; what it was handed is kept for a
 * test to read.
 */
public class VivoUnionSDK {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = -1;

    private static volatile String sUserName;
    private static volatile String sUid;
    private static volatile String sAuthToken;
    private static volatile boolean sNextPayPaid;
    private static final List<OrderResultInfo> sMissOrders = new CopyOnWriteArrayList<OrderResultInfo>();
    private static int sTransCount;

    private static VivoAccountCallback sAccountCallback;
    public static volatile MissOrderEventHandler missOrderHandler;
    public static volatile String initAppId;
    public static volatile VivoConfigInfo initConfig;
    public static volatile boolean privacyAgreed;
    public static volatile VivoPayInfo lastPayInfo;
    /** each reportOrderComplete call as "[transNo, ...] isReOrder" */
    public static final List<String> completedOrders = new CopyOnWriteArrayList<String>();
    public static final List<String> reportedRoles = new CopyOnWriteArrayList<String>();

    /** The vivo account that login signs in; with none set, login answers cancel. */
    public static void setAccount(String userName, String uid, String authToken) {
        sUserName = userName;
        sUid = uid;
        sAuthToken = authToken;
    }

    /** Payments answer unpaid unless a test's own call sets the next one paid. */
    public static void setNextPayPaid(boolean paid) {
        sNextPayPaid = paid;
    }

    /** An order paid at vivo that the game has not yet reported complete. */
    public static void addMissOrder(OrderResultInfo orderResultInfo) {
        sMissOrders.add(orderResultInfo);
    }

    /** The account signs out on vivo's side. */
    public static void logoutAccount() {
        final VivoAccountCallback callback = sAccountCallback;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoAccountLogout(0);
            }
        });
    }

    public static void reset() {
        setAccount(null, null, null);
        sNextPayPaid = false;
        sMissOrders.clear();
        sTransCount = 0;
        sAccountCallback = null;
        missOrderHandler = null;
        initAppId = null;
        initConfig = null;
        privacyAgreed = false;
        lastPayInfo = null;
        completedOrders.clear();
        reportedRoles.clear();
        ChannelManager.getInstance().setChannelInfo("");
        HttpRequester.requests.clear();
        ReportCore.reports.clear();
        ReportCore.initContext = null;
    }

    /**
     * Only records the app id and config, and ignores the context and isDebug; unlike vivo's SDK,
     * it initializes nothing.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        initAppId = appId;
        initConfig = configInfo;
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = sAccountCallback;
        final String userName = sUserName;
        final String uid = sUid;
        final String authToken = sAuthToken;
        post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    callback.onVivoAccountLoginCancel();
                } else {
                    callback.onVivoAccountLogin(userName, uid, authToken);
                }
            }
        });
    }

    /**
     * Shows no payment screen. The answer is paid only if setNextPayPaid(true) came just before,
     * and the flag is cleared here, so a second payV2 answers PAY_CANCEL. The trade number is made
     * locally from a counter: the first call gets "vivo1", the next "vivo2".
     */
    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        final boolean paid = sNextPayPaid;
        sNextPayPaid = false;
        synchronized (VivoUnionSDK.class) {
            payInfo.transNo = "vivo" + (++sTransCount);
        }
        lastPayInfo = payInfo;
        post(new Runnable() {
            @Override
            public void run() {
                OrderResultInfo result = new OrderResultInfo(payInfo.getCpOrderNo(), payInfo.getTransNo());
                callback.onVivoPayResult(paid ? PAY_SUCCESS : PAY_CANCEL, result);
            }
        });
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        final String channelInfo = ChannelManager.getInstance().getChannelInfo();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult(channelInfo);
            }
        });
    }

    public static void queryMissOrderResult(String uid) {
        final MissOrderEventHandler handler = missOrderHandler;
        final List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>(sMissOrders);
        if (handler == null || orders.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.process(orders);
            }
        });
    }

    /**
     * Contacts nothing. It only logs the call and drops from the pending list each order whose
     * trade number is in transNos.
     */
    public static void reportOrderComplete(List<String> transNos, boolean isReOrder) {
        completedOrders.add(transNos + " " + isReOrder);
        for (OrderResultInfo order : sMissOrders) {
            if (transNos.contains(order.getTransNo())) {
                sMissOrders.remove(order);
            }
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        reportedRoles.add(roleInfo.toString());
    }

    /**
     * Always answers confirm and shows nothing, whereas vivo's SDK shows its exit dialog, where
     * the player may also cancel.
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
