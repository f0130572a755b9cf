/*
 * Supplies a Moshi JSON adapter for single Report values, asking the TapsellMoshi instance anew on
 * each call.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.report.Report

internal class ReportAdapterFactory(
    private val moshi: TapsellMoshi,
) : () -> JsonAdapter<Report> {

    override fun invoke(): JsonAdapter<Report> {
        return moshi.adapter(Report::class.java)
    }
}
