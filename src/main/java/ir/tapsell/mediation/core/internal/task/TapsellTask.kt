/*
 * Declares what a task worker exposes, and builds WorkManager input Data by putting each key-value
 * pair into a builder.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.Data
import androidx.work.WorkerParameters

interface TapsellTask {
    val workerParams: WorkerParameters
    val taskName: String
}

internal fun taskDataOf(vararg pairs: Pair<String, Any?>): Data {
    return Data.Builder().apply {
        pairs.forEach { (key, value) ->
            put(key, value)
        }
    }.build()
}
