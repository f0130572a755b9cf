package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.show.AdShowCompletionState

/*
 * The JSON bodies of the Unity messages. Each has its hand-written adapter beside it.
 */

/** OnSuccessfulRequest: the game's request id and the id of the filled ad. */
@JsonClass(generateAdapter = true)
class RequestResponse(@JvmField val requestId: String, @JvmField val adId: String)

/** OnFailedRequest: the game's request id and why it failed. */
@JsonClass(generateAdapter = true)
class FailedRequestResponse(@JvmField val requestId: String, @JvmField val message: String)

/** OnFailedShow: the ad id and why its show failed. */
@JsonClass(generateAdapter = true)
class FailedShowResponse(@JvmField val adId: String, @JvmField val message: String)

/** OnAdClosed: the ad id and how the show ended. */
@JsonClass(generateAdapter = true)
class AdShowCompletionData(@JvmField val adId: String, @JvmField val completionState: AdShowCompletionState)
