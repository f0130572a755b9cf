/*
 * Exception thrown when no ad matches a given id; its message combines network name, ad type,
 * stage (SHOW unless given) and the id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException

class AdNotFoundException @JvmOverloads constructor(
    name: AdNetwork.Name,
    type: AdType,
    id: String,
    stage: ErrorStage = ErrorStage.SHOW
) : TapsellException(
    "$name $type ad $stage was requested, but no ad was found with the provided id: $id."
)
