package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

/**
 * Initialization configurations for the [AdNetwork].
 */
@JsonClass(generateAdapter = true)
public data class AdNetworkConfig(
    /**
     * The name of the ad network.
     */
    @Json(name = "name")
    val name: AdNetwork.Name,

    /**
     * The app key of the ad network.
     */
    @Json(name = "appKey")
    val key: String,

    /**
     * The app id of the ad network.
     */
    @Json(name = "appId")
    val id: String? = null,

    /**
     * Time out of the ad network.
     *
     * Default value is one minute.
     */
    @Json(name = "timeout")
    val timeout: Time = minutes(1L),
)
