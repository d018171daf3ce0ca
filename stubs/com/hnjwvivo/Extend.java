/* Stand-in for the channel SDK (not rebuilt): the channel this build runs in; the stand-in is channel 0 of parent 0. */
package com.hnjwvivo;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getParentChannelType() {
        return 0;
    }

    public int getChannelType() {
        return 0;
    }
}
