/*
 * Checks how the SDK starts up under AppStartRunner. It covers the manifest-driven start that
 * registers the core and the components after it, a rejected or absent application key, and
 * leaving the start to the app when automatic start is off. It also checks which key strings
 * ManifestConfig parses into which key class. Settings entries with the meta. prefix change the
 * manifest entries that ManifestConfig reads, as the key name used in appKeyForms shows.
 */
package ir.tapsell.mediation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.AppId;
import ir.tapsell.mediation.core.internal.ManifestConfig;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.Initializer;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.host.AppStartRunner;
import ir.tapsell.mediation.host.HostLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(AppStartRunner.class)
public class StartTest {

    /**
     * This reads the key through its internal accessor. A key that was never set throws
     * UninitializedPropertyAccessException, which becomes null so tests can assert that no key was
     * set.
     */
    private static Object appKey() {
        try {
            return TapsellInternals.INSTANCE.getMediationAppKey$sdk();
        } catch (kotlin.UninitializedPropertyAccessException e) {
            return null;
        }
    }

    @Test
    public void manifestProviderBringsCoreUp() {
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        assertNotNull(core);
        // The same instance must be reachable both by class and by its registered name.
        assertEquals(core, TapsellInternals.INSTANCE.getComponentByName("Core"));
        assertEquals(new AppId("5d7e2b9a-3c41-4f0e-9a6b-2e8c1d4f7a90"), appKey());
        // Each component comes up after the ones it depends on, in the list's order.
        assertEquals(java.util.Arrays.asList("Core", "Sentry", "Clock", "Session", "Mediator", "Billboard", "Tapsell", "Legacy"),
                new java.util.ArrayList<>(TapsellInternals.INSTANCE.getComponentsByName$sdk().keySet()));
    }

    @Test
    @AppStartRunner.Settings("meta.ir.tapsell.mediation.APPLICATION_KEY=not-a-key")
    public void badAppKeyIsReportedAndGivesNoKey() {
        assertNotNull(TapsellInternals.INSTANCE.getComponent(CoreComponent.class));
        // A rejected key is logged and left unset, which appKey reports as null, while the core
        // still comes up.
        assertNull(appKey());
        assertFalse(HostLog.find("Invalid mediation app key provided in application manifest").isEmpty());
    }

    @Test
    @AppStartRunner.Settings("meta.ir.tapsell.mediation.AUTO_INIT=false")
    public void autoInitOffLeavesTheStartToTheApp() {
        // With automatic start off, nothing registers the core until the app calls
        // Initializer.initialize itself.
        assertNull(TapsellInternals.INSTANCE.getComponent(CoreComponent.class));
        Initializer.initialize(RuntimeEnvironment.getApplication());
        assertNotNull(TapsellInternals.INSTANCE.getComponent(CoreComponent.class));
    }

    @Test
    public void appKeyForms() {
        Application app = RuntimeEnvironment.getApplication();
        // The metaData of this application info is swapped per case below, so each newly built
        // ManifestConfig reads the current entry.
        ApplicationInfo info = Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // Each row pairs a key string with the simple class name it should parse to, or null when
        // it is rejected. The upper-case key in the UUID form gives AppId. The two 70-character
        // strings differ only in their last character: one gives SecretKey and the other is
        // rejected. The 10-character string and the empty string are rejected.
        String[][] cases = {
                {"5D7E2B9A-3C41-4F0E-9A6B-2E8C1D4F7A90", "AppId"},
                {"abcdefghijklmnopqrstabcdefghijklmnopqrstabcdefghijklmnopqrstabcdefghij", "SecretKey"},
                {"abcdefghijklmnopqrstabcdefghijklmnopqrstabcdefghijklmnopqrstabcdefghiu", null},
                {"abcdefghij", null},
                {"", null},
        };
        for (String[] c : cases) {
            // A fresh Bundle each turn, so no earlier case's entry lingers.
            info.metaData = new Bundle();
            info.metaData.putString("ir.tapsell.mediation.APPLICATION_KEY", c[0]);
            // A new ManifestConfig per case, so the key is read again rather than reused from an
            // earlier case.
            Object key = new ManifestConfig(new ApplicationInfoHelper(app)).getMediationAppKey().getValue();
            // The key string doubles as the failure message, which names the case that broke.
            assertEquals(c[0], c[1], key == null ? null : key.getClass().getSimpleName());
        }
        // With no key entry at all, the key is null, while automatic start still defaults to
        // enabled.
        info.metaData = new Bundle();
        assertNull(new ManifestConfig(new ApplicationInfoHelper(app)).getMediationAppKey().getValue());
        assertTrue(new ManifestConfig(new ApplicationInfoHelper(app)).getAutoInitEnabled().getValue());
    }
}
