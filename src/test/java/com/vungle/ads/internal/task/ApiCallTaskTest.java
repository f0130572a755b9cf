/*
 * Checks ApiCallTask. The apiBaseUrl preference points at a local server that answers GET /ping
 * with 500. Two runs, one with a bundle and a callback and one with Bundle.EMPTY and null, each
 * send one ping and return 0 even though the ping fails.
 */
package com.vungle.ads.internal.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import com.vungle.ads.internal.util.PathProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTaskTest {

    @Test
    public void eachRunBuildsAClientThatPingsAndReturnsZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = new StandInServer().quiet()) {
            server.route("GET", "/ping", request -> new StandInServer.Response(500, ""));
            context.getSharedPreferences("vungle_settings", Context.MODE_PRIVATE).edit()
                    .putString("apiBaseUrl", server.baseUrl()).commit();
            ApiCallTask task = new ApiCallTask(context, new PathProvider(context));
            assertEquals(0, task.executeJob(new Bundle(), new JobCallback() { }));
            assertEquals(0, task.executeJob(Bundle.EMPTY, null));
            assertEquals(2, server.received("/ping").size());
        }
    }
}
