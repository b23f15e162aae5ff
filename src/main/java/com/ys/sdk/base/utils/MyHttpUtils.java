/*
 * A blocking GET that turns every outcome into one string, so callers must tell success from
 * failure by the content.
 */
package com.ys.sdk.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpUtils {

    /**
     * GET请求：HTTP 200 返回内容，其他状态返回 "ERROR"+状态码，没有应答返回 ""
     */
    public static String httpGet(String url) {
        String result = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connecting and reading each have a 10 second limit. A timeout ends in the catch and
            // the method returns "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // The whole body is held in memory and decoded as UTF-8, whatever charset the
                // response declares.
                result = out.toString("UTF-8");
            } else {
                // A 404 returns the string ERROR404, and the body is not read.
                result = "ERROR" + code;
            }
        } catch (Exception e) {
            LogUtil.warning("httpGet fail=" + e);
        } finally {
            if (connection != null) {
                // Runs on every path, including exceptions, so the connection is always
                // disconnected.
                connection.disconnect();
            }
        }
        return result;
    }
}
