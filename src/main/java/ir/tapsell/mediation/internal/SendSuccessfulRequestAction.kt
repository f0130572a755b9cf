/*
 * Tells Unity that an ad request succeeded by sending an "OnSuccessfulRequest" message. The JSON
 * body pairs the listener's request id with this action's request id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.unity.RequestResponse

internal class SendSuccessfulRequestAction(
    private val listener: AdRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        // If the component or its Unity communicator is null, nothing is sent and no error reaches
        // the caller.
        ComponentProvider.get("Unable to call request listener.")
            ?.unityCommunicator()?.let { communicator ->
                communicator.sendMessageToUnity(
                    "OnSuccessfulRequest",
                    communicator.toJson(
                        RequestResponse::class.java,
                        RequestResponse(listener.requestId, requestId)
                    )
                )
            }
    }
}
