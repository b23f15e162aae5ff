/*
 * A mutable holder for per-game ids and the key. The int fields start at 0 and appKey at null, so
 * a config that was never filled reads as zero ids and a null key.
 */
package com.ys.sdk.base.model;

/**
 * 游戏配置，API接口请求需要的参数，从assets/ys/game.properties读取
 */
public class GameConfig {
    private int appId;//游戏id
    private String appKey;//签名用的key
    private int channelId;//渠道id
    private int subId;//子渠道id
    private boolean landscape;//是否横屏

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
