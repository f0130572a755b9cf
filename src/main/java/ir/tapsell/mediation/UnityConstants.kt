/*
 * Nests the Unity tag in its own LogTag object, reached as UnityConstants.LogTag.T_UNITY.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * What the Unity build shares between the mediator's bridge and the adapters' bridges.
 */
object UnityConstants {
    object LogTag {
        val T_UNITY = Tag("Unity")
    }
}
