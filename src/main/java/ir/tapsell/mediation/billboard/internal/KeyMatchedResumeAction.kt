/*
 * Runs the resume-scheduled-item action only when the incoming string equals the stored key.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedResumeAction(private val key: String, private val callback: ResumeScheduledItemAction) :
    (String) -> Unit {
    override fun invoke(value: String) {
        if (value == key) {
            callback.invoke()
        }
    }
}
