/*
 * Central singleton that sits between the game, a channel implementation loaded by class name, and
 * SdkManager, which handles server-side work such as login, orders and statistics. The application
 * proxy must first call onProxyAttachBaseContext and then onProxyCreate: these read the saved
 * privacy-consent flag, load the manifest config, and, only after consent, create the channel SDK
 * and channel application. The game then calls init with its activity and listener, which forwards
 * onCreate and starts channel initialization. Login goes channel login, onSdkLoginSuccess,
 * SdkManager, onAuthFinish; pay goes through SdkManager order creation in channel mode before the
 * channel pays. The consent flag, user, activity and channel object are state shared by every
 * method.
 */
package com.ys.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.ys.sdk.base.common.IActivityCallback;
import com.ys.sdk.base.common.IApplicationListener;
import com.ys.sdk.base.common.IChannelSdk;
import com.ys.sdk.base.common.ISdkEventListener;
import com.ys.sdk.base.manager.RequestManager;
import com.ys.sdk.base.manager.SdkManager;
import com.ys.sdk.base.model.GameConfig;
import com.ys.sdk.base.model.OrderInfo;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;
import com.ys.sdk.base.model.SdkParams;
import com.ys.sdk.base.model.UserInfo;
import com.ys.sdk.base.utils.AntiAddictionHelper;
import com.ys.sdk.base.utils.LogUtil;
import com.ys.sdk.base.utils.YsUtils;
import com.ys.sdk.base.view.LoadingDialog;

import java.util.HashMap;

/**
 * Sdk主类，单例类，整个SDK的核心调度类，对接渠道或者游戏方请勿修改当前类的任何代码
 */
public class YsSdk implements IActivityCallback {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built object.
     */
    private static volatile YsSdk instance;
    private boolean isDebug = false; //是否开启调试模式

    // 缓存一些核心对象
    private Activity mActivity; // Activity 游戏方activity
    private Application mApplication; //application 游戏方Application
    private LoadingDialog mLoadingDialog; //加载中的dialog
    private SdkParams mSdkParams; //AndroidManifest.xml 中的参数缓存类
    /**
     * Created eagerly, so getGameConfig returns a non-null object even before initGameConfig fills
     * it from the manifest.
     */
    private GameConfig mGameConfig = new GameConfig(); //游戏配置，API接口请求需要的参数
    private IChannelSdk mChannelSdk; //渠道SDK接入代理
    private UserInfo mUserInfo; //SDK登录用户信息
    private ISdkEventListener mSdkEventListener; //游戏方监听SDK的回调
    private IApplicationListener mApplicationListener; //渠道application代理接口

    // 渠道相关的参数
    private boolean isChannelSdk; //是否是渠道SDK，如华为、小米、oppo、vivo等
    /**
     * Gates init and the application proxy callbacks. It is set from shared preferences by
     * checkAgree or directly by onUserAgreePrivate, and it is never reset to false here.
     */
    private boolean hasUserAgreePrivate = false; //用户是否同意了隐私协议
    private String mSdkInitResult; //渠道sdk初始化结果
    private String oaid; //渠道oaid

    //构造函数
    public YsSdk() {
        //sdk版本和更新时间
        LogUtil.warning("当前SDK版本为：1.0.3");
        LogUtil.warning("更新时间：2022-11-21");
    }

    //获取YsSdk对象，单例方法
    public static YsSdk getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (YsSdk.class) {
                if (instance == null) {
                    instance = new YsSdk();
                }
            }
        }
        return instance;
    }

    //接入SDK第一步，初始化SDK
    public void init(Activity activity, ISdkEventListener sdkEventListener) {
        // A new activity makes the cached dialog stale, so it is dropped and showDialog builds a
        // fresh one bound to this activity.
        if (mActivity != activity) {
            mLoadingDialog = null; // 旧的dialog属于之前的activity
        }
        // Both fields are stored before validation, so a call with a null argument still
        // overwrites the previous activity or listener.
        mActivity = activity;
        mSdkEventListener = sdkEventListener;
        String message = "";

        if (activity == null) {
            message = "初始化失败，activity为空";
        } else if (sdkEventListener == null) {
            message = "初始化失败，sdkEventListener为空";
        } else {
            // onCreate forwards to the channel before initSdk calls the channel's init. Both
            // depend on mChannelSdk, which onProxyAttachBaseContext creates only after consent.
            if (hasUserAgreePrivate) {
                message = "用户同意了隐私政策，继续进行初始化";
                //初始化sdk的生命周期方法onCreate回调
                onCreate();
                //显示debug toast
                showDebug();
                //SDK初始化
                initSdk();
            } else {
                message = "用户尚未同意隐私政策，终止初始化进程";
            }

        }

        // All three outcomes are only logged; none of the early failures here reaches the
        // listener's initFail.
        LogUtil.warning(message);
    }

    //显示SDK Debug信息
    private void showDebug() {
        if (isDebug && mActivity != null && !mActivity.isFinishing()) {
            try {
                long id = Thread.currentThread().getId();
                // Thread id 1 is treated as the main thread. Any other thread posts the toast
                // through runOnUiThread, because a Toast needs a thread with a Looper.
                if (id == 1) {
                    Toast.makeText(mActivity, "当前为调试模式，仅为内部使用", Toast.LENGTH_LONG).show();
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "当前为调试模式，仅为内部使用", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //SDK初始化
    private void initSdk() {
        // The base request parameters are set up before the statistics manager and the channel SDK
        // start, so any request they send can use them.
        RequestManager.getInstance().initBaseRequestMap(mActivity); //网络请求参数初始化
        // isChannelSdk comes from the channel object in initChannelSdk. It stays false if that
        // object was never created, in which case statistics are not started.
        if (isChannelSdk) {
            initAnySdk();  //Sdk统计数据初始化
        }
        //检查一下渠道SDK是否为空
        if (mChannelSdk == null) {
            LogUtil.warning("The channel sdk init fail");
            // Reaches the game only through the listener stored by init just before this call.
            onSdkInitFail("sdk init fail");
        } else {
            mChannelSdk.init(mActivity, mSdkParams); //渠道sdk初始化
        }
    }

    //Sdk统计数据初始化
    public void initAnySdk() {
        if (mActivity != null) {
            SdkManager.getInstance().init(mActivity);
        }
    }

    //初始化Sdk游戏配置，这里的配置信息从AndroidManifest.xml中读取
    private void initGameConfig(Context context) {
        // Every value below comes from the manifest through SdkParams. It runs on each
        // onProxyAttachBaseContext call, including the replay from onUserAgreePrivate.
        mSdkParams = YsUtils.getSdkParams(context);
        mGameConfig.setAppId(mSdkParams.getInt("YsAppId"));
        mGameConfig.setAppKey(mSdkParams.getString("YsAppKey"));
        mGameConfig.setChannelId(mSdkParams.getInt("YsChannelId"));
        mGameConfig.setSubId(mSdkParams.getInt("YsSubId"));
        mGameConfig.setLandscape(mSdkParams.getBoolean("YsIsLandscape"));
        initDebug(mSdkParams);
    }

    // 是否开启debug日志
    private void initDebug(SdkParams sdkParams) {
        // Debug logging and the debug toast are turned on only when the manifest value under this
        // key exactly matches the expected string; any other value or a missing one leaves debug
        // off.
        String data = sdkParams.getString("AD42F6697B035B7580E4FEF93BE20B4D");
        if ("55C614F3BCC431FFE3D5821A90437903".equals(data)) {
            LogUtil.init(true);
            isDebug = true;
        }
    }

    //获取application与context
    public void onProxyAttachBaseContext(Application application, Context baseContext) {
        // Both references are kept so that onUserAgreePrivate can replay this method later with
        // the same arguments.
        mApplication = application;
        mApplicationContext = baseContext;

        //初始化游戏配置，渠道相关的配置参数等
        checkAgree(baseContext);
        // checkAgree runs first so that the consent branch below sees the stored flag. The config
        // is loaded whether or not consent was given.
        initGameConfig(baseContext);

        // Without consent no channel classes are loaded, so mChannelSdk stays null and later
        // lifecycle and API calls only log.
        if (hasUserAgreePrivate) {
            LogUtil.warning("=========onProxyAttachBaseContext=======");
            //初始化渠道SDK
            initChannelSdk();
            //初始化渠道继承ys的application
            initChannelApplication();
            //回调给ChannelApplication
            if (mApplicationListener != null) {
                // The channel application gets the callback only after both channel objects have
                // been created above.
                mApplicationListener.onProxyAttachBaseContext(mApplication, baseContext);
            }
        } else {
            LogUtil.warning("onProxyAttachBaseContext====用户未同意隐私政策，不执行操作");
        }

    }

    //初始化application，application的生命周期
    public void onProxyCreate() {
        // Relies on mApplicationListener having been created by onProxyAttachBaseContext under the
        // same consent condition.
        if (hasUserAgreePrivate) {
            LogUtil.warning("=========onProxyCreate=======");
            if (mApplicationListener != null) {
                mApplicationListener.onProxyCreate(mApplication);
            }
        } else {
            LogUtil.warning("onProxyCreate====用户未同意隐私政策，不执行操作");
        }
    }

    //application的配置变化生命周期
    public void onProxyConfigurationChanged(Configuration newConfig) {
        LogUtil.warning("=======onProxyConfigurationChanged========");
        if (hasUserAgreePrivate) {
            LogUtil.warning("onProxyConfigurationChanged");
            if (mApplicationListener != null) {
                // Only forwarded after consent, like the other application proxy callbacks.
                mApplicationListener.onProxyConfigurationChanged(mApplication, newConfig);
            }
        } else {
            LogUtil.warning("onProxyCreate====用户未同意隐私政策，不执行操作");
        }
    }

    //用户同意了隐私政策
    public void onUserAgreePrivate() {
        LogUtil.warning("=========用户同意隐私政策");
        try {
            // The flag must be set before the replay so that both replayed calls take the consent
            // branch. checkAgree also skips reading preferences once the flag is true. Any
            // exception from the replay is printed and swallowed.
            hasUserAgreePrivate = true;
            LogUtil.warning("=========用户同意隐私政策========调用下onProxyAttachBaseContext");
            onProxyAttachBaseContext(mApplication, mApplicationContext);
            LogUtil.warning("=========用户同意隐私政策========调用下onProxyCreate");
            onProxyCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //检查一下用户是否已经同意了隐私政策
    public void checkAgree(Context context) {
        try {
            if (!hasUserAgreePrivate) {
                LogUtil.warning("检查一下用户是否同意了隐私协议");
                // Reads the "hasAgree" key from the "ys_private" preferences and defaults to false
                // when it is absent. A true value from onUserAgreePrivate is never overwritten.
                hasUserAgreePrivate = context.getSharedPreferences("ys_private", Context.MODE_PRIVATE).getBoolean("hasAgree", false);
            }
            LogUtil.warning("用户是否同意隐私政策======" + hasUserAgreePrivate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化渠道的SDK接入
    private void initChannelSdk() {
        try {
            // The channel implementation is found by this fixed class name and needs a public
            // no-argument constructor and the IChannelSdk type. On any failure the error goes to
            // the listener only if one is already set.
            mChannelSdk = (IChannelSdk) Class.forName("com.ys.sdk.channel.ChannelSdk").newInstance();
            isChannelSdk = mChannelSdk.isChannelSdk();
        } catch (Exception e) {
            e.printStackTrace();
            onSdkInitFail("sdk init fail");
        }
    }

    //初始化渠道application
    private void initChannelApplication() {
        try {
            // The channel application is optional. If loading fails the error is only printed, the
            // listener stays null, and the proxy callbacks skip it.
            mApplicationListener = (IApplicationListener) Class.forName("com.ys.sdk.channel.ChannelApplication").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化成功回调
    public void onSdkInitSuccess() {
        // Without a listener from init, the success callback is silently dropped.
        if (mSdkEventListener != null) {
            mSdkEventListener.initSuccess();
        }
    }

    //初始化失败回调
    public void onSdkInitFail(String errorMsg) {
        if (mSdkEventListener != null) {
            mSdkEventListener.initFail(errorMsg);
        }
    }

    //渠道登录成功回调，继续进行SDK登录
    public void onSdkLoginSuccess(HashMap<String, String> objects) {
        // The loading dialog shown here is dismissed by onAuthFinish on either outcome.
        showDialog("正在登录...");
        SdkManager.getInstance().login(objects);
    }

    //登录失败回调
    public void onSdkLoginFail(String errorMsg) {
        if (mSdkEventListener != null) {
            mSdkEventListener.loginFail(errorMsg);
        }
    }

    //显示弹窗
    private void showDialog(final String text) {
        // Needs mActivity from init. One LoadingDialog is created lazily and reused for every
        // message until init is called with another activity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creation and show both happen inside the posted runnable on the UI thread, so a
                // dismissDialog posted afterwards always finds the dialog.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(mActivity);
                }
                mLoadingDialog.show(text);
            }
        });

    }

    //关闭弹窗
    private void dismissDialog() {
        // Posted to the UI queue, so it runs after any showDialog posted earlier. The null check
        // covers a dismiss that arrives before any dialog was shown. mActivity must already be
        // set.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    //登录完成回调
    public void onAuthFinish(boolean isSuccess, UserInfo userInfo, String errorMsg) {
        LogUtil.info("onAuthFinish>>>>>" + userInfo);
        // The dialog is dismissed on both outcomes. On success the user is stored before the
        // callbacks, so getmUserInfo is already valid inside loginSuccess. The game is told first
        // and the channel second.
        dismissDialog();
        if (isSuccess) {
            mUserInfo = userInfo;
            if (mSdkEventListener != null) {
                mSdkEventListener.loginSuccess(userInfo);
            }
            if (mChannelSdk != null) {
                mChannelSdk.onAuthFinish(userInfo);
            }
        } else {
            if (mSdkEventListener != null) {
                mSdkEventListener.loginFail(errorMsg);
            }
        }
    }


    //创建订单成功回调
    public void onCreateOrderSuccess(final PaymentInfo paymentInfo, final OrderInfo orderInfo) {
        // Closes the order dialog shown by pay, then hands the order to the channel on the UI
        // thread.
        dismissDialog();
        sdkPay(paymentInfo, orderInfo);
    }

    //创建订单失败回调
    public void onCreateOrderFail(String errorMsg) {
        // Only closes the order dialog shown by pay.
        dismissDialog();
    }

    public void sdkPay(final PaymentInfo paymentInfo, final OrderInfo orderInfo) {
        // 支付需要在主线程执行
        if (mActivity != null) {
            // The channel pay call is posted to the UI thread. If no activity has been set,
            // nothing runs at all.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mChannelSdk != null) {
                        mChannelSdk.pay(paymentInfo, orderInfo);
                    } else {
                        LogUtil.warning("The channel sdk is null");
                    }
                }
            });
        }

    }

    //SDK登出回调
    public void onSdkLogout() {
        // User and role data are cleared before the listener is told, so code running in logout
        // already sees the logged-out state and submitExtraData is refused.
        mUserInfo = null;
        SdkManager.getInstance().clearRoleInfo();
        if (mSdkEventListener != null) {
            mSdkEventListener.logout();
        }
    }

    public void onSdkExit() {
        if (mSdkEventListener != null) {
            mSdkEventListener.exit();
        }
    }

    /**
     * 登录接口
     */
    public void login() {
        // Clearing the user first keeps pay and submitExtraData blocked until onAuthFinish
        // succeeds again.
        mUserInfo = null;
        if (mChannelSdk != null) {
            mChannelSdk.login();
        } else {
            LogUtil.warning("The channel sdk is null");
        }

    }

    /**
     * 支付接口
     */
    public void pay(final PaymentInfo paymentInfo) {
        LogUtil.info("pay>>>>" + paymentInfo);
        // In channel mode an order is created through SdkManager only for a logged-in user;
        // otherwise the call does nothing. The dialog shown here is closed by onCreateOrderSuccess
        // or onCreateOrderFail.
        if (isChannelSdk) {
            if (mUserInfo != null) {
                showDialog("正在创建订单...");
                SdkManager.getInstance().createOrder(paymentInfo);
            }
        } else {
            // Outside channel mode no server order is created. The game's own order id is wrapped
            // in an OrderInfo and passed straight to the channel pay.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderId(paymentInfo.getOrderId());
            sdkPay(paymentInfo, orderInfo);
        }

    }

    /**
     * 上报角色接口
     */
    public void submitExtraData(RoleInfo roleInfo) {
        LogUtil.warning("submitExtraData>>>>" + roleInfo);
        if (mUserInfo == null) {
            LogUtil.warning("submitExtraData>>>上报角色失败失败，用户未登录");
            return;
        }

        // Roles are reported to SdkManager only in channel mode, but they are passed to the
        // channel SDK in both modes.
        if (isChannelSdk) {
            SdkManager.getInstance().submitRoleInfo(roleInfo);
        }
        if (mChannelSdk != null) {
            mChannelSdk.submitExtraData(roleInfo);
        } else {
            LogUtil.warning("The channel sdk is null");
        }

    }

    /**
     * 登出接口
     */
    public void logout() {
        if (mChannelSdk != null) {
            mChannelSdk.logout();
        } else {
            LogUtil.warning("The channel sdk is null");
        }

    }

    /**
     * 退出接口
     */
    public void exit() {
        if (mChannelSdk != null) {
            mChannelSdk.exit();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    /**
     * 显示退出游戏的dialog
     */
    public void showExitDialog() {
        if (mActivity != null) {
            // The dialog needs a live activity. "Exit" routes to onSdkExit and the listener's
            // exit, while "Cancel" does nothing beyond the default dismissal.
            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
            dialog.setMessage("是否退出游戏");
            dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    onSdkExit();
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            dialog.show();
        }
    }

    public GameConfig getGameConfig() {
        return mGameConfig;
    }

    /**
     * 获取渠道透传信息
     */
    public String getExtPayInfo() {
        // Returns an empty string when there is no channel SDK or the channel call throws.
        String info = "";
        try {
            if (mChannelSdk != null) {
                info = mChannelSdk.getExtPayInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public SdkParams getSdkParams() {
        return mSdkParams;
    }

    /**
     * Null before the first successful onAuthFinish and again after login or onSdkLogout.
     */
    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    //打印日志
    public void logInfo(String msg) {
        LogUtil.info(msg);
    }

    public void showToast(String msg) {
        // Runs on the calling thread, so it must be a thread with a Looper, and init must already
        // have set mActivity.
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    public int getChannelId() {
        // Falls back to 0 when no config object exists; otherwise returns the value read from the
        // manifest.
        int channelId = 0;
        if (mGameConfig != null) {
            channelId = mGameConfig.getChannelId();
        }

        return channelId;
    }

    public int getSubId() {
        int subId = 0;
        if (mGameConfig != null) {
            subId = mGameConfig.getSubId();
        }

        return subId;
    }

    //开启防沉迷计时
    public void startAntiAddiction(long surplusTime) {
        // The remaining time is passed to AntiAddictionHelper unchanged.
        AntiAddictionHelper.startKickTimer(surplusTime);
    }

    //防沉迷时间到了回调
    public void onAntiAddictionTimeEnd() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // Called from the anti-addiction Timer thread, which has no Looper for a toast.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "您当天的游戏时间已超出防沉迷的规定时间，请注意休息。", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Logout runs whether or not the toast was posted, and on the calling thread, so the
        // listener's logout callback arrives on that same thread.
        onSdkLogout();
    }

    //更新自然量用户信息
    public void updateNaturalUser(String channelInfo) {
        SdkManager.getInstance().updateNaturalUser(channelInfo);
    }

    //获取渠道tag
    public void getChannelTag(String channelInfo, SdkManager.IGetChannelTagCallback callback) {
        SdkManager.getInstance().getChannelTag(channelInfo, callback);
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        // Stored as given; getOaid returns null until this is called.
        this.oaid = oaid;
    }

    /**
     * The base context saved by onProxyAttachBaseContext, which onUserAgreePrivate reuses for its
     * replay.
     */
    private Context mApplicationContext;


    //activity的生命周期方法
    @Override
    public void onCreate() {
        // Also called from init once consent is given. Every lifecycle method below follows this
        // pattern: forward to the channel, or only log while mChannelSdk is null.
        LogUtil.info("onCreate");

        if (mChannelSdk != null) {
            mChannelSdk.onCreate();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    /**
     * Same forwarding as onCreate; before consent or after a failed channel load, only the log
     * runs.
     */
    @Override
    public void onStart() {
        LogUtil.warning("onStart");

        if (mChannelSdk != null) {
            mChannelSdk.onStart();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onPause() {
        LogUtil.warning("onPause");

        if (mChannelSdk != null) {
            mChannelSdk.onPause();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onResume() {
        LogUtil.warning("onResume");

        if (mChannelSdk != null) {
            mChannelSdk.onResume();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onStop() {
        LogUtil.warning("onStop");

        if (mChannelSdk != null) {
            mChannelSdk.onStop();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.warning("onDestroy");

        if (mChannelSdk != null) {
            mChannelSdk.onDestroy();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onRestart() {
        LogUtil.warning("onRestart");

        if (mChannelSdk != null) {
            mChannelSdk.onRestart();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.warning("onBackPressed");

        if (mChannelSdk != null) {
            mChannelSdk.onBackPressed();
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.warning("onNewIntent");

        if (mChannelSdk != null) {
            mChannelSdk.onNewIntent(intent);
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.warning("onActivityResult");

        if (mChannelSdk != null) {
            // The codes and data are passed unchanged, so the channel can match results to
            // requests it started itself.
            mChannelSdk.onActivityResult(requestCode, resultCode, data);
        } else {
            LogUtil.warning("The channel sdk is null");
        }
    }

    public String getSdkInitResult() {
        return mSdkInitResult;
    }

    public void setSdkInitResult(String mSdkInitResult) {
        // Only stored here; getSdkInitResult returns null until this setter has been called.
        this.mSdkInitResult = mSdkInitResult;
    }
}
