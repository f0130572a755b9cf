package com.dorvato.soil.ads;

/** Receives events about an ad. */
interface EventSink {

    /**
     * Delivers one event, identified only by its type string.
     */
    void send(final String type);
}
