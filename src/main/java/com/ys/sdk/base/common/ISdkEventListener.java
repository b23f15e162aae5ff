/*
 * Callbacks that report init and login results, logout and game exit back to the game.
 */
package com.ys.sdk.base.common;

import com.ys.sdk.base.model.UserInfo;

public interface ISdkEventListener {

    void initSuccess();//初始化sdk成功

    void initFail(String msg);//初始化sdk失败

    void loginSuccess(UserInfo userInfo);//用户登录或者切换账号成功

    void loginFail(String msg);//用户登录或切换账号失败

    void logout();//用户退出登录

    void exit();//退出游戏
}
