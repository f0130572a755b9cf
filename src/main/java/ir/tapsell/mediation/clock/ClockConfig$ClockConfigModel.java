/*
 * Moshi-serialized clock configuration holding a required list of NTP host names.
 */
package ir.tapsell.mediation.clock;

import com.squareup.moshi.JsonClass;

import java.util.List;

@JsonClass(generateAdapter = true)
public final class ClockConfig$ClockConfigModel {
    public final List<String> ntpHosts;

    public ClockConfig$ClockConfigModel(List<String> ntpHosts) {
        this.ntpHosts = ntpHosts;
    }
}
