/*
 * Turns server JSON text into SDK model objects. parseBaseJsonBean unpacks the common ret/msg/data
 * envelope, and data, kept as text, can then be passed to parseUserInfo or parseOrderInfo. Each
 * parser starts from a new model and fills it field by field. Malformed JSON only prints a trace,
 * and the object is returned as far as it was filled.
 */
package com.ys.sdk.base.utils;

import com.ys.sdk.base.model.BaseJsonBean;
import com.ys.sdk.base.model.OrderInfo;
import com.ys.sdk.base.model.UserInfo;

import org.json.JSONObject;

public class JsonParser {
    public static UserInfo parseUserInfo(String data) {
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString turns a missing key into "" instead of throwing, so one absent field does
            // not stop the others.
            userInfo.setExtInfo(jsonObject.optString(Constants.EXT_INFO));
            userInfo.setSessionId(jsonObject.optString(Constants.SESSION_ID));
            userInfo.setUserId(jsonObject.optString(Constants.USER_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 解析订单id信息
     * @param data
     * @return
     */
    public static OrderInfo parseOrderInfo(String data) {
        OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject jsonObject = new JSONObject(data);
            orderInfo.setExtInfo(jsonObject.optString(Constants.EXT_INFO));
            orderInfo.setOrderId(jsonObject.optString(Constants.ORDER_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    /**
     * 解析固定json
     *
     * @param jsonData
     * @return
     */
    public static BaseJsonBean parseBaseJsonBean(String jsonData) {
        BaseJsonBean jsonBean = new BaseJsonBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Yields -1 when ret is absent or not a number.
            int ret = jsonObject.optInt(Constants.RET, -1);
            jsonBean.setRet(ret);

            String msg = jsonObject.optString(Constants.MSG);
            jsonBean.setMsg(msg);

            // optString turns a nested object into its JSON text, which the other parsers can
            // parse again.
            String data = jsonObject.optString(Constants.DATA);
            jsonBean.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBean;
    }

}
