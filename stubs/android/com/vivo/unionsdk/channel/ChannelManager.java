/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.channel;

/** The channel (sub-package) info of this install; a run or a test sets it, "" when there is none. */
public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private volatile String channelInfo = "";

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }
}
