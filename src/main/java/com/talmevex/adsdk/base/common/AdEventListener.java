package com.talmevex.adsdk.base.common;

/**
 * Hears the events of one ad context.
 */
public interface AdEventListener {
}
