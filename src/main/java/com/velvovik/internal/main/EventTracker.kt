/*
 * Builds the event requests of one CAS id.
 */
package com.velvovik.internal.main

import com.velvovik.internal.services.EventRequest

/** Creates the events of a CAS id; none when its settings turn events off ("events": 0). */
internal class EventTracker(private val unit: MainAdUnit) {
    /** @param type 2 loaded, 3 impression, 4 click. */
    fun createEvent(type: Int): EventRequest? {
        // A missing setting counts as 1, so events stay on unless it is exactly 0.
        if (unit.settings.getIntParameter("events", 1) == 0) return null
        return EventRequest(unit.casId, type)
    }
}
