/*
 * Declares three callbacks that hand an implementer the Application at creation, on a
 * configuration change and when its base context is attached.
 */
package com.ys.sdk.base.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {


    void onProxyCreate(Application application);
    void onProxyConfigurationChanged(Application application, Configuration newConfig);
    void onProxyAttachBaseContext(Application application, Context base);

}
