/*
 * Single-method callback that hands out one analytics event.
 */
package com.talmevex.adsdk.inner.report.event;

/**
 * Sends the events that the dispatcher lets through.
 */
public interface EventListener {

    void dispatch(EventParams event);
}
