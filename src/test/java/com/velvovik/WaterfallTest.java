/*
 * Checks the rewarded waterfall of the main unit. options() configures three units: T, which has
 * no ad for "missing", A, which fills, and Core, together with prices and a minimum level. load
 * drives the SDK's mediation as another mediation would: a MediationAdFactory request with a floor
 * and source id 33, reported as loaded with the source, or failed with the code. Tests also
 * inspect the waterfall lists and the network server's ad requests.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;

import com.cleversolutions.ads.AdError;
import com.velvovik.internal.content.nativead.ContentLoader;
import com.velvovik.internal.main.MainAdAdapterRegistry;
import com.velvovik.internal.main.MainAdUnit;
import com.velvovik.internal.mediation.AdWaterfall;
import com.velvovik.internal.mediation.MediationAgent;
import com.velvovik.mediation.api.MediationAdFactory;
import com.velvovik.mediation.api.MediationAdLoadCallback;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.velvovik.mediation.core.MediationMutableAdUnitRequest;
import com.velvovik.sdk.AdFormat;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mediation of a format: its units by price, the request's floor and the level gate. */
public class WaterfallTest extends VelvovikTestBase {

    @Override
    protected Map<String, String> options() {
        // Talmevex has no ad for "missing"; the Dravivan unit fills. The third unit has no price.
        String units = "units=21:T:1:missing,20:A:" + (test.getMethodName().startsWith("level") ? "0" : "1") + ",20:Core:1";
        // The prices follow the unit order; the Core unit is priced 2 only in tests whose names
        // start with request, and 0 elsewhere.
        return options(units + (test.getMethodName().startsWith("request") ? " cpm=3,1.5,2" : " cpm=3,1.5,0") + " settings.min_lvl=1");
    }

    /** Loads through the SDK's mediation as another mediation would, with the floor; the result. */
    private String load(double floor) {
        MediationMutableAdUnitRequest request = MediationAdFactory.INSTANCE.buildRequest(AdFormat.REWARDED);
        request.setFloor(floor);
        request.setSourceId(33);
        List<String> result = new ArrayList<>();
        MediationAdLoadCallback callback = new MediationAdLoadCallback() {
            public String getLogTag() { return "Test"; }
            public void onAdLoadBegin(MediationAdUnitRequest r, MediationAdLoader loader) { }
            public void onAdLoadSuccess(MediationAdUnitRequest r, MediationAd ad) { result.add("loaded " + ad.getSourceName()); }
            public void onAdLoadFailure(MediationAdUnitRequest r, AdError error) { result.add("failed " + error.getCode()); }
        };
        request.initAndLoadAd(callback);
        // The wait ends once the callback has written one entry, so the result is a single
        // "[loaded ...]" or "[failed code]".
        VelvovikHost.waitFor(() -> !result.isEmpty());
        return result.toString();
    }

    @Test
    public void unitsRunByPriceWithinTheFloor() {
        AdWaterfall waterfall = MainAdAdapterRegistry.INSTANCE.findMainAdapter(VelvovikHost.CAS_ID).getUnit()
                .getWaterfall(AdFormat.REWARDED, false);
        List<String> units = new ArrayList<>();
        for (MediationAgent agent : waterfall.getAdapters()) units.add(agent.getInfo().getIdentifier() + " $" + agent.getLoader().getCpm());
        // The 0-priced Core unit is absent, and the other two are ordered by price, 3.0 before
        // 1.5.
        assertEquals("[Talmevex_T $3.0, Dravivan_A $1.5]", units.toString());
        // Above the floor only Talmevex may load, and it has no fill: the pass stops at Dravivan.
        assertEquals("[failed 3]", load(2.0));
        // The network server received no ad request, so the A unit at 1.5, under the floor of 2.0,
        // was never asked.
        assertEquals(0, network.received("/v1/ad").size());
        // With the floor at 1.0, the same waterfall passes the unfilled T unit and loads from the
        // A unit at 1.5.
        assertEquals("[loaded Dravivan]", load(1.0));
    }

    @Test
    public void levelGateLeavesOutLowerUnits() {
        // Even with a floor of 0, the level-gated A unit is not asked, so the pass fails with code
        // 3.
        assertEquals("[failed 3]", load(0.0));
        assertEquals(0, network.received("/v1/ad").size());
    }

    @Test
    public void requestOfAnotherMediationLeavesOutCoreUnits() {
        MainAdUnit unit = MainAdAdapterRegistry.INSTANCE.findMainAdapter(VelvovikHost.CAS_ID).getUnit();
        // With true, the waterfall built for another mediation's request leaves the Core unit out,
        // so 3 units become 2.
        assertEquals(3, unit.getWaterfall(AdFormat.REWARDED, false).getSize());
        assertEquals(2, unit.getWaterfall(AdFormat.REWARDED, true).getSize());
        assertEquals("Core", ((ContentLoader) MediationAdFactory.INSTANCE.buildRequest(AdFormat.REWARDED)).getOrigin());
    }
}
