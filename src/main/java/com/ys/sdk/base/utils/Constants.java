/*
 * Central compile-time constants: the log tag and log directory, and asset paths built from
 * SDK_KEY_NAME, giving ys/game.properties and ys/permission.txt. It also holds metadata keys for
 * app id, key, channel and orientation, JSON field names for requests and responses, channel class
 * names, and SDK state codes. Because the values are inlined where used, changing one requires the
 * code that reads it to be recompiled.
 */
package com.ys.sdk.base.utils;

/**
 * 常量配置
 */
public class Constants {
    /**
     * 日志tag
     */
    public static final String TAG = "InfoYsAny";

    /**
     * 更新时间
     */
    public static final String LAST_UPDATE_TIME = "2022-11-21";

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0.3";


    /**
     * sdk内部使用的key名称
     */
    public static final String SDK_KEY_NAME = "ys";


    /**
     * sdk包名
     */
    public static final String SDK_PACKAGE_NAME = "com.ys.sdk";


    /**
     * 配置文件名
     */
    public static final String PROPERTIES_NAME = SDK_KEY_NAME + "/game.properties";


    /**
     * 权限配置文件名
     */
    public static final String PERMISSION_FILE = SDK_KEY_NAME + "/permission.txt";

    /**
     * app id
     */
    public static final String APP_ID = "YsAppId";

    /**
     * app key
     */
    public static final String APP_KEY = "YsAppKey";

    /**
     * channelId
     */
    public static final String CHANNEL_ID = "YsChannelId";

    /**
     * subid
     */
    public static final String SUB_ID = "YsSubId";

    /**
     * IS_LANDSCAPE
     */
    public static final String IS_LANDSCAPE = "YsIsLandscape";

    /**
     * 游戏启动action
     */
    public static final String GAME_ACTION_NAME = "ys.game.MAIN";

    /**
     * log文件夹路径名称
     */
    public static final String LOG_DIR = "YsAny";


    /**
     * sdk version
     */
    public final static String SDK_VER = "sdk_ver";

    /**
     * 包版本名称
     */
    public final static String PKG_VER = "pkg_ver";

    /**
     * 包名
     */
    public final static String PKG_NAME = "pkg_name";

    /**
     * 版本
     */
    public final static String VER = "ver";

    /**
     * android系统版本
     */
    public final static String OS = "os";

    /**
     * 设备信息
     */
    public final static String DEVICE = "device";

    /**
     * 设备id
     */
    public final static String DEVICE_ID = "device_id";

    /**
     * session id
     */
    public final static String SESSION_ID = "session_id";

    /**
     * 用户id
     */
    public final static String USER_ID = "user_id";

    /**
     * 游戏服id
     */
    public final static String SERVER_ID = "server_id";

    /**
     * 游戏服名称
     */
    public final static String SEVER_NAME = "server_name";

    /**
     * 角色id
     */
    public final static String ROLE_ID = "role_id";

    /**
     * 角色名称
     */
    public final static String ROLE_NAME = "role_name";

    /**
     * 角色等级
     */
    public final static String ROLE_LEVEL = "role_level";

    /**
     * 扩展字段
     */
    public final static String EXT_INFO = "ext_info";

    /**
     * 订单id
     */
    public final static String ORDER_ID = "order_id";

    /**
     * json固定返回的信息字段
     */
    public static final String RET = "ret";
    /**
     * Together with RET above, MSG and DATA are the keys parseBaseJsonBean reads into
     * BaseJsonBean; ret falls back to -1 when absent.
     */
    public static final String MSG = "msg";
    public static final String TIME = "time";
    public static final String DATA = "data";

    /**
     * 闪屏资源目录
     */
    public static final String SPLASH_DIR = "ys_splash";

    /**
     * 渠道Application与渠道sdk类名
     */
    public static final String CHANNEL_SDK_APPLICATION_NAME = "com.ys.sdk.channel.ChannelApplication";

    /**
     * Fully qualified class names held as strings; nothing checks them at compile time, so they
     * must match the channel classes' package and name exactly.
     */
    public static final String CHANNEL_SDK_NAME = "com.ys.sdk.channel.ChannelSdk";

    // sdk状态
    public static final int STATE_DEFAULT = 0;
    /**
     * States rise from 0 through init and login to logout. STATE_DEFAULT equals the Java default
     * for an uninitialised int field.
     */
    public static final int STATE_INITING = 1;//初始化中
    public static final int STATE_INITED = 2;//初始化成功
    public static final int STATE_LOGINED = 3;//登录成功
    public static final int STATE_LOGOUT = 4;//登出成功
}
