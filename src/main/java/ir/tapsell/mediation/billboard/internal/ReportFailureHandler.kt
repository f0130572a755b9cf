/*
 * Marks its step as failed on the shared multi-step state holder when invoked.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class ReportFailureHandler(
    val holder: MultiStepActionStateHolder,
    val step: Int
) : () -> Unit {
    override fun invoke() {
        holder.onFailure(step)
    }
}
