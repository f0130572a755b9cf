/*
 * Base of the SDK tests. Before each test, newProcess resets the SDK's static state, partly
 * through reflection. Then the network server, the talmevex server and the SDK's server start with
 * the test's options, and VelvovikHost.start returns the activity the SDK runs in. After each test
 * all three servers close. Subclasses choose options per method through options() and the TestName
 * rule, read callback events from log, and inspect the SDK server's requests with received().
 */
package com.velvovik;

import android.app.Activity;

import com.cleversolutions.ads.ConsentFlow;
import com.cleversolutions.ads.android.CAS;
import com.talmevex.adsdk.Talmevex;
import com.vallania.VallaniaHost;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.velvovik.internal.consent.ConsentPreferences;
import com.velvovik.internal.content.screen.ScreenAdHolder;
import com.velvovik.internal.main.MainAdAdapterRegistry;
import com.velvovik.internal.mediation.MediationSource;
import com.velvovik.internal.services.AdServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.google.GoogleAds;
import stubs.server.StandInServer;
import stubs.talmevex.TalmevexServer;

/**
 * An app with the SDK started for VelvovikHost.CAS_ID against the stand-in servers (the SDK's, the
 * Dravivan and the Talmevex networks'). Each test is a new app process: the SDK's state of the
 * test before is dropped first. log collects the callbacks' events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VelvovikTestBase {
    protected StandInServer server;
    /**
     * The network's server from VallaniaHost; tests such as WaterfallTest read its requests
     * directly.
     */
    protected StandInServer network;
    protected TalmevexServer talmevex;
    protected Activity activity;
    /**
     * Each test runs on a new instance, so the list never carries events over from an earlier
     * test.
     */
    protected final List<String> log = new ArrayList<>();

    @Rule
    public final TestName test = new TestName();

    /** The run's data of the test (test.getMethodName()): VelvovikHost's keys. */
    protected Map<String, String> options() {
        return new HashMap<>();
    }

    /** The options "key=value ...". */
    protected static Map<String, String> options(String keys) {
        Map<String, String> o = new HashMap<>();
        // Each word is split at its first '=', so a value may itself contain '='. A word without
        // '=' makes substring throw, and a repeated key keeps its last value. For example,
        // "units=20:A cpm=3" gives units to 20:A and cpm to 3.
        for (String word : keys.split(" ")) o.put(word.substring(0, word.indexOf('=')), word.substring(word.indexOf('=') + 1));
        return o;
    }

    @Before
    public void startSdk() throws Exception {
        // The reset must come before any server or the SDK starts, since start reads the static
        // state it clears.
        newProcess();
        // options() is called once, and the same map goes to the network server, the SDK's server
        // and start, so all three see one configuration.
        Map<String, String> o = options();
        network = VallaniaHost.server(o).quiet();
        talmevex = VelvovikHost.talmevex();
        // Started after talmevex because it is built with talmevex.baseUrl().
        server = VelvovikHost.server(o, talmevex.baseUrl()).quiet();
        activity = VelvovikHost.start(server, network, o);
    }

    @After
    public void stopServers() {
        server.close();
        network.close();
        talmevex.close();
    }

    /** The requests the SDK's server received on the path, as text. */
    protected List<String> received(String pathRegex) {
        List<String> out = new ArrayList<>();
        // Each request becomes text through toString, the "GET /path?query" form that tests
        // compare against.
        for (StandInServer.Request request : server.received(pathRegex)) out.add(request.toString());
        return out;
    }

    /**
     * Brings the static singletons of the SDK, its consent and mediation managers, and the
     * networks' SDK managers back to the state of a new process. Private fields are reached by
     * reflection through get and set. Any static left unreset would leak the previous test's
     * config, bids, consent or adapters into the next one.
     */
    private static void newProcess() throws Exception {
        AdServices.flags = 0;
        AdServices.contextService.application = null;
        set(AdServices.contextService, "activity", null);
        set(AdServices.class, "initialized", false);
        set(AdServices.class, "remoteConfig", null);
        set(AdServices.class, "totalRevenueMicros", 0L);
        set(AdServices.class, "impressionDepth", 0);
        ((Collection<?>) get(AdServices.class, "configListeners")).clear();
        AdServices.pendingEvent.clear();
        AdServices.INSTANCE.getBidCache().getBids().clear();
        set(AdServices.consent, "userConsent", -1);
        ConsentPreferences preferences = AdServices.consent.preferences;
        preferences.onSharedPreferenceChanged(null, null);
        preferences.gppString = null;
        preferences.gppSectionIds = null;
        preferences.cachedConsent = null;
        AdServices.consentManager.platform = null;
        AdServices.consentManager.presenting = false;
        AdServices.consentManager.pendingFlow = new ConsentFlow();
        AdServices.consentManager.consentPlatformType = 2;
        ((Map<?, ?>) get(MainAdAdapterRegistry.INSTANCE, "adapters")).clear();
        set(MainAdAdapterRegistry.INSTANCE, "defaultCasId", null);
        // sourceArray may hold null slots, which are skipped; every other source drops its adapter
        // so the next start sets up new ones.
        for (MediationSource source : MediationSource.sourceArray) {
            if (source != null) source.setAdapter(null);
        }
        // Entries past sourceArray's length are removed from the end, so sources shrinks back to
        // that length and keeps its earlier entries.
        while (MediationSource.sources.size() > MediationSource.sourceArray.length) {
            MediationSource.sources.remove(MediationSource.sources.size() - 1);
        }
        ScreenAdHolder.Companion.setCurrent(null);
        CAS.settings.setAllowInterstitialAdsWhenVideoCostAreLower(false);
        GoogleAds.responses.clear();
        // The networks' SDKs start again in the new process.
        set(DravivanSDKManager.class, "initialized", false);
        set(Talmevex.class, "initialized", false);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        // A Class target means a static field, read or set with a null receiver. Any other target
        // is searched on its runtime class only, since getDeclaredField does not look into
        // superclasses.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof Class ? null : target, value);
    }
}
