package com.vungle.ads.internal.task;

import android.content.Context;
import android.os.Bundle;
import com.vungle.ads.internal.util.PathProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import stubs.server.StandInServer;

/**
 * Example host for the Vungle ApiCallTask: runs the job as the SDK's job runner would, with the
 * SDK's apiBaseUrl setting pointing at the stand-in server. Input (-Dargs): the HTTP status the
 * server answers the ping with (default 200), or "unset" to run with no apiBaseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleHost {

    @Test
    public void run() throws Exception {
        // Sends Android log output to stdout, so it prints next to the result line.
        ShadowLog.stream = System.out;
        String arg = System.getProperty("args", "200").trim();
        Context context = RuntimeEnvironment.getApplication();
        try (StandInServer server = new StandInServer()) {
            if (!arg.equals("unset")) {
                int status = Integer.parseInt(arg);
                server.route("GET", "/ping", request -> new StandInServer.Response(status, ""));
                // commit() writes synchronously, so the setting is stored before the task is
                // constructed.
                context.getSharedPreferences("vungle_settings", Context.MODE_PRIVATE).edit()
                        .putString("apiBaseUrl", server.baseUrl()).commit();
            }
            ApiCallTask task = new ApiCallTask(context, new PathProvider(context));
            int result = task.executeJob(new Bundle(), new JobCallback() {
            });
            System.out.println("executeJob returned " + result + "; pings the server received: "
                    + server.received("/ping").size());
        }
    }
}
