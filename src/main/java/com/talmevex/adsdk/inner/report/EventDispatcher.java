/*
 * Forwards finished events to a single listener, behind several gates. An event goes through only
 * when a tracker is set, PrefsStore reports no restriction, the enabled flag is on, the event has
 * a name and params, and the tracker allows that name.
 */
package com.talmevex.adsdk.inner.report;

import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.base.config.Tracker;
import com.talmevex.adsdk.inner.report.event.EventListener;
import com.talmevex.adsdk.inner.report.event.EventParams;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDispatcher {

    /**
     * Starts false, so events are dropped until something sets it.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(false);

    public EventListener listener;
    public Tracker tracker;

    private EventDispatcher() {
    }

    public final void dispatch(final EventParams event) {
        final String eventName = event.eventName;
        final Map<String, String> params = event.params;
        if (tracker != null && !PrefsStore.isRestricted() && enabled.get() && !StringUtils.isEmpty(eventName) && params != null) {
            if (!tracker.isAllowed(eventName)) {
                tracker.toString();
                return;
            }
            // The listener is read once into a local, so a reassignment between the null check and
            // the call cannot change which listener is used.
            final EventListener currentListener = listener;
            if (currentListener != null) {
                currentListener.dispatch(event);
            }
        }
    }

    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

}
