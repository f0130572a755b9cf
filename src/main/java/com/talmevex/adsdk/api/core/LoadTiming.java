/*
 * Exposes one load's timestamps, and its default methods map finer stage names onto them.
 */
package com.talmevex.adsdk.api.core;

/**
 * The times of one load, in wall-clock milliseconds (0 while unset). The request leaves the queue
 * when it is sent (request time) and the ad is filled when it is loaded (load time).
 */
public interface LoadTiming {

    long getRequestTime();

    long getFailTime();

    long getLoadTime();

    long getLoadStartTime();

    long getShowTime();

    default long getRequestStart() {
        return getLoadStartTime();
    }

    /**
     * Queue start and request start are both the load start, and queue end and net end are both
     * the request time. For example, with a load start of 1000 and a request time of 1250, the
     * queue span and the network span are both 250 ms.
     */
    default long getQueueStart() {
        return getLoadStartTime();
    }

    default long getQueueEnd() {
        return getRequestTime();
    }

    default long getNetEnd() {
        return getRequestTime();
    }

    default long getFilledTime() {
        return getLoadTime();
    }
}
