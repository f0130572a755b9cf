/*
 * Returns a Moshi adapter for Event from TapsellMoshi on each call, so it can serve as the
 * initializer of a lazy value.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class EventAdapterProvider(private val moshi: TapsellMoshi) : () -> JsonAdapter<Event> {
    override fun invoke(): JsonAdapter<Event> = moshi.adapter(Event::class.java)
}
