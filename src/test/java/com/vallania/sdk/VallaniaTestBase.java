package com.vallania.sdk;

import android.app.Activity;

import com.vallania.VallaniaHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

/** An app with the SDK started against the stand-in server; log collects the listeners' events. */
@RunWith(RobolectricTestRunner.class)
public abstract class VallaniaTestBase {
    protected StandInServer server;
    protected Activity activity;
    protected final List<String> log = new ArrayList<>();

    protected Map<String, String> serverData() {
        return Collections.emptyMap();
    }

    @Before
    public void startSdk() throws Exception {
        server = VallaniaHost.server(serverData()).quiet();
        activity = VallaniaHost.start(server);
        // The init result is not checked here. A test that needs init to fail calls init again
        // with a bad key.
        VallaniaHost.init(activity, VallaniaHost.APP_KEY, false);
    }

    @After
    public void stopServer() {
        server.close();
    }
}
