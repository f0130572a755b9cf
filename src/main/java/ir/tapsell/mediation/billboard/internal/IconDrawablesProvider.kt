/*
 * Supplies a fixed map from seven icon names to drawable resource ids, so callers can look up an
 * icon by name.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.R

internal object IconDrawablesProvider : Function0<Map<String, Int>> {
    override fun invoke(): Map<String, Int> {
        // Each call builds a new map. Any name not listed here has no entry, so looking it up
        // returns null.
        return mapOf(
            "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
            "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
            "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
            "ic_star" to R.drawable._tpsl_ic_star,
            "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
            "ic_circle" to R.drawable._tpsl_ic_circle,
            "ic_drag" to R.drawable._tpsl_ic_drag,
        )
    }
}
