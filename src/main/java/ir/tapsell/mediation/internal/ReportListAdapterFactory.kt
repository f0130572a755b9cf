/*
 * Supplies a Moshi JSON adapter for lists of reports.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.report.Report

internal class ReportListAdapterFactory(
    private val moshi: TapsellMoshi,
) : () -> JsonAdapter<List<Report>> {

    override fun invoke(): JsonAdapter<List<Report>> {
        // The element type has to be given as a parameterized type because List::class.java alone
        // carries no element type at runtime.
        val type = Types.newParameterizedType(List::class.java, Report::class.java)
        return moshi.adapter(type)
    }
}
