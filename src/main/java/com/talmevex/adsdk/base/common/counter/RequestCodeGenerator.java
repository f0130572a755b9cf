/*
 * Hands out process-wide codes 1, 2, 3 and so on, safely across threads; after Integer.MAX_VALUE
 * the count wraps to negative values.
 */
package com.talmevex.adsdk.base.common.counter;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodeGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    public static int nextCode() {
        return counter.incrementAndGet();
    }
}
