/*
 * Checks the SDK's start: after the config is fetched, AdServices and the adapter of network 20
 * must report initialized. The config request must carry the CAS id, and the context service must
 * hold the activity's application.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvovik.internal.mediation.AdapterRegistry;
import com.velvovik.internal.services.AdServices;

import org.junit.Test;

/** The SDK's start: the config of the CAS id, the services, and the networks it names. */
public class StartTest extends VelvovikTestBase {

    @Test
    public void startFetchesTheConfigAndStartsItsNetworks() {
        // Capped at 20 idle seconds, so a start that never completes fails in the asserts below
        // instead of hanging.
        for (int i = 0; i < 20 && !(AdServices.isInitialized()
                && AdapterRegistry.INSTANCE.findAdapterById(20).getAdapter(false).isInitialized()); i++) {
            VelvovikHost.idleFor(1);
        }
        assertTrue(AdServices.isInitialized());
        assertTrue(received("/v1/config").get(0).contains("\"cas_id\":\"" + VelvovikHost.CAS_ID + "\""));
        assertTrue(AdapterRegistry.INSTANCE.findAdapterById(20).getAdapter(false).isInitialized());
        assertEquals(activity.getApplication(), AdServices.contextService.application);
    }
}
