/*
 * Endpoint constants: every API path is joined onto BASE_URL, while event logging uses a separate
 * host in EVENT_URL, so changing BASE_URL does not move it.
 */
package com.ys.sdk.base.utils;

public class HttpApi {
    public static final String BASE_URL = "https://gw.sdk-host.example";//服务器地址
    public static final String INIT_URL = BASE_URL + "/sdk/init.php"; //初始化地址
    public static final String PRIVACY_URL = BASE_URL + "/sdk/privacy.php"; //获取隐私协议链接地址
    public static final String LOGIN_URL = BASE_URL + "/user/login.php";//登录地址
    public static final String ALIVE_URL = BASE_URL + "/user/alive.php";//token校验地址
    public static final String CREATE_ORDER_URL = BASE_URL + "/pay/add_order.php";//创建订单号
    public static final String VIVO_CHANNEL_ID = BASE_URL + "/user/vivo/get_channel_id.php";//获取vivo渠道id
    public static final String EVENT_URL = "https://log.sdk-host.example/log/event.php";//行为日志

}
