/*
 * Confirms Vivo payments with the game server before telling Vivo that an order is complete. init
 * registers a missed-order handler that sends each missed order through checkOrderStatus with
 * isReOrder true. ChannelSdk's pay callback passes false for fresh payments. checkOrderStatus
 * sends the verification GET on its own thread and reports completion only when the server answers
 * success.
 */
package com.ys.sdk.channel;

import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.manager.RequestManager;
import com.ys.sdk.base.utils.LogUtil;
import com.ys.sdk.base.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderChecker {

    /**
     * Base endpoint for the verification request; the encoded parameters are appended after a '?'.
     */
    public static final String VIVO_NOTIFY_URL = "https://gw.game-studio.example/pay/vivo/check.php";

    public static void init(Context context) {
        LogUtil.warning("OrderChecker>>>>>init");
        try {
            MissOrderEventHandler orderEventHandler = new MissOrderEventHandler() {
                @Override
                public void process(List orderResultInfos) {
                    try {
                        // Each element is cast to OrderResultInfo. An exception anywhere stops the
                        // loop and leaves the later orders in this batch unchecked.
                        for (OrderResultInfo orderResultInfo : (List<OrderResultInfo>) orderResultInfos) {
                            //确认订单状态后向 VIVO 上报补单完成
                            checkOrderStatus(true,orderResultInfo.getCpOrderNumber(),orderResultInfo.getTransNo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            LogUtil.warning("OrderChecker>>>注册掉单补单处理回调===context=="+context+",orderEventHandler="+orderEventHandler);
            VivoUnionSDK.registerMissOrderEventHandler(context, orderEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkOrderStatus(final boolean isReOrder, final String cpOrderNumber, final String orderNumber) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ac", "check_order_status");
            map.put("cpOrderNumber", cpOrderNumber);
            map.put("orderNumber", orderNumber);
            // RequestManager builds the query part of the request from ac, cpOrderNumber and
            // orderNumber.
            String postBody = RequestManager.getInstance().createRequestBody(map);
            LogUtil.info("asyncRequest====" + postBody);
            final String reqUrl=VIVO_NOTIFY_URL+"?"+postBody;
            // Runs the blocking HTTP call off the caller's thread, starting one new thread for
            // each check.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = MyHttpUtils.httpGet(reqUrl);
                    LogUtil.warning("OrderChecker>>>>>checkOrderStatus=====result="+result);
                    // Only a body equal to "success", ignoring case, reports the Vivo transaction
                    // number as complete. Any other reply, including null, leaves the order open.
                    if ("success".equalsIgnoreCase(result)) {
                        List<String> list = new ArrayList<String>();
                        list.add(orderNumber);
                        VivoUnionSDK.reportOrderComplete(list, isReOrder);
                        LogUtil.warning("OrderChecker>>>>>reportOrderComplete=====list="+list);
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
