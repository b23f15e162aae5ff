/*
 * Starts the MdidSdkHelper identifier SDK and stores the device OAID in YsSdk once the SDK reports
 * it. InitSdk returns a status code at once, while the OAID itself comes later through the
 * listener. The status code is only turned into a log message, and no branch retries or changes
 * behavior.
 */
package com.ys.sdk.channel;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ys.sdk.base.YsSdk;
import com.ys.sdk.base.utils.LogUtil;

public class OaidUtils {

    public static void init(Context application) {
        try {
            int code= MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // Needs both a non-null supplier and isSupported; otherwise setOaid is never
                    // called and the OAID stays unset.
                    if (idSupplier != null && idSupplier.isSupported()) {
                        //标识符获取
                        String oaid = idSupplier.getOAID();
                        LogUtil.warning("OaidUtils===获取到oaid="+oaid);
                        YsSdk.getInstance().setOaid(oaid);
                    }
                }
            });

            String msg="";
            // Codes not listed here leave msg empty, so the log line ends with an empty message.
            switch (code){
                case 1008611:
                    //不支持的设备厂商
                    msg="不支持的设备厂商";
                    break;
                case 1008612:
                    //不支持的设备
                    msg="不支持的设备";
                    break;
                case 1008613:
                    //加载配置文件出错
                    msg="加载配置文件出错";
                    break;
                case 1008614:
                    // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
                    msg="获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                    break;
                case 1008615:
                    //反射调用出错
                    msg="反射调用出错";
                    break;
                default:break;
            }
            LogUtil.warning("OaidUtils===init=msg="+msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
