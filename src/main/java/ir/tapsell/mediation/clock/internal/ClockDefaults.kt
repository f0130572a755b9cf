package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.log.Tag

/** The clock's log tag. */
internal val TAG = Tag("Clock")

/** Requests to one host per sync; the answer with the shortest round trip is kept. */
internal const val NTP_SAMPLE_SIZE = 3

/** How long one request waits for its answer, in ms. */
internal const val NTP_TIMEOUT = 5_000L

/** The least time between two sync attempts, in ms. */
internal const val NTP_RETRY_DELAY = 60_000L

/** The age after which a synced time is refreshed, in ms (a day). */
internal const val MINIMUM_SYNC_INTERVAL = 86_400_000L
