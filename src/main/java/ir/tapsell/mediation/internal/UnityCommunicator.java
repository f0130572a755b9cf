/*
 * Sends show-failure notices to Unity by serializing a FailedShowResponse to JSON and passing it
 * to sendMessageToUnity under the name OnFailedShow.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.unity.AbstractUnityCommunicator;
import ir.tapsell.mediation.unity.FailedShowResponse;
import ir.tapsell.mediation.unity.UnityGateway;

public final class UnityCommunicator extends AbstractUnityCommunicator {

	public UnityCommunicator(UnityGateway _unityGateway, TapsellMoshi _tapsellMoshi) {
		super(_unityGateway, _tapsellMoshi);
		// These null checks run only after the superclass constructor has already received the
		// arguments.
		_unityGateway.getClass();
		_tapsellMoshi.getClass();
	}

	public final void sendFailedShow(String zoneKey, String requestId) {
		zoneKey.getClass();
		requestId.getClass();
		this.sendMessageToUnity("OnFailedShow", toJson(FailedShowResponse.class, new FailedShowResponse(zoneKey, requestId)));
	}

}
