package com.zendaren.magicalvideomaker.videostatusmaker.Custom;

/**
 * App-wide counters.
 */
public class Glob {
    /**
     * Template taps, counted 1 to 5 and round again.
     */
    public static int adcount = 0;
}
