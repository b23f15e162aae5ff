/*
 * Application-level hook that initializes the Vivo union SDK when the host application is created,
 * then registers the missed-order handler and starts OAID collection. The Vivo app id comes from
 * YsSdk's already loaded SdkParams, and the privacy flag is read from the "ys_private"
 * preferences. The other two lifecycle hooks do nothing.
 */
package com.ys.sdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.common.IApplicationListener;
import com.ys.sdk.base.utils.LogUtil;

public class ChannelApplication implements IApplicationListener {

    /**
     * Set only after all three initializations finish without throwing, so a failed attempt is
     * tried again on the next onProxyCreate.
     */
    private boolean isSdkInited = false;

    @Override
    public void onProxyCreate(Application application) {
        if (isSdkInited) {
            LogUtil.warning("sdk已经初始化过啦");
        } else {
            initVivoSdk(application);
        }
    }

    private void initVivoSdk(Application app) {
        try {
            LogUtil.warning("initVivoSdk");
            String vivoAppId = YsSdk.getInstance().getSdkParams().getString("Vivo_AppId");
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            // Tells Vivo whether the user has already agreed to the privacy terms; this is false
            // before agreement.
            boolean isPassPrivacy = checkAgreement(app);
            vivoConfigInfo.setPassPrivacy(isPassPrivacy);
            //vivo联运基础库初始化
            VivoUnionSDK.initSdk(app, vivoAppId, false, vivoConfigInfo);
            //漏单补单
            OrderChecker.init(app);
            //oaid
            OaidUtils.init(app);
            isSdkInited = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored hasAgree value. It returns false when the value was never written or when
     * reading preferences throws.
     */
    private boolean checkAgreement(Application app) {
        boolean hasAgree=false;
        try {
            SharedPreferences sp = app.getSharedPreferences("ys_private", Context.MODE_PRIVATE);
            hasAgree = sp.getBoolean("hasAgree", false);
            LogUtil.warning("checkAgreement====" + hasAgree);
        }catch (Exception e){
            e.printStackTrace();
        }
        return hasAgree;
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
    }
}
