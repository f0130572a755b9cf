/*
 * Reports failure of the step at actionIndex to the shared multi-step state holder.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class ReportSendFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    val actionIndex: Int,
) : () -> Unit {

    override fun invoke() {
        stateHolder.onFailure(actionIndex)
    }
}
