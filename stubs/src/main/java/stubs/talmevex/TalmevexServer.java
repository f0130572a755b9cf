/*
 * Stand-in for the Talmevex ad service (an ad service is not rebuilt): its app-setting, campaign,
 * event and metric APIs and its creative files, on the loopback stand-in server. It answers from
 * the config, ads and files that a run gives it, refuses a request whose signature is not a
 * SHA-256 hex digest, and records what it is sent.
 */
package stubs.talmevex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StandInServer;

public final class TalmevexServer implements AutoCloseable {

    public final StandInServer server = new StandInServer();
    private final Map<String, JSONObject> ads = new ConcurrentHashMap<>();
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private volatile JSONObject config = new JSONObject();
    private volatile int appSettingCode;

    public TalmevexServer() throws IOException {
        server.route("POST", "/mnt/sdk/appsetting", r -> answer(r, appSettingCode, config));
        server.route("POST", "/mnt/sdk/campaign", this::campaign);
        server.route("POST", "/mnt/sdk/(event|metric)", r -> answer(r, 0, new JSONObject()));
        server.route("GET", "/media/(.+)", r -> {
            String file = files.get(r.match.group(1));
            return file == null ? new StandInServer.Response(404, "") : new StandInServer.Response(200, file);
        });
    }

    /** The base URL the SDK's setting points at. */
    public String baseUrl() {
        return server.baseUrl();
    }

    /** The URL of a creative file served under /media/. */
    public String file(String name, String content) {
        files.put(name, content);
        return baseUrl() + "media/" + name;
    }

    /** The config the app setting answers with. */
    public TalmevexServer config(JSONObject config) {
        this.config = config;
        return this;
    }

    /** The code the app setting answers with (0 succeeds). */
    public TalmevexServer appSettingCode(int code) {
        this.appSettingCode = code;
        return this;
    }

    /**
     * The ad a campaign request for the zone gets. Its "answer_delay_ms" delays the answer and its
     * "answer_status" replaces it by that HTTP status; both stay on the server.
     */
    public TalmevexServer ad(String zone, JSONObject ad) {
        ads.put(zone, ad);
        return this;
    }

    /** The bodies of the requests received on the path (e.g. "/mnt/sdk/event"). */
    public List<JSONObject> bodies(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (StandInServer.Request request : server.received(path)) {
            try {
                bodies.add(new JSONObject(request.body));
            } catch (JSONException e) {
                bodies.add(new JSONObject());
            }
        }
        return bodies;
    }

    private static boolean signed(JSONObject body) {
        // Only the form of the signature is checked: any 64 lowercase hex characters pass,
        // whatever they were computed from.
        return body.optString("sign").matches("[0-9a-f]{64}");
    }

    private StandInServer.Response answer(StandInServer.Request request, int code, JSONObject data) {
        try {
            JSONObject body = new JSONObject(request.body);
            if (!signed(body)) {
                return json(700, "bad sign", new JSONObject());
            }
            return json(code, code == 0 ? "" : "error " + code, data);
        } catch (JSONException e) {
            return json(700, "bad body", new JSONObject());
        }
    }

    private StandInServer.Response campaign(StandInServer.Request request) {
        try {
            JSONObject body = new JSONObject(request.body);
            if (!signed(body)) {
                return json(700, "bad sign", new JSONObject());
            }
            JSONObject ad = ads.get(body.optString("pid"));
            if (ad == null) {
                return json(708, "no fill", new JSONObject());
            }
            JSONObject sent = new JSONObject(ad.toString());
            long delay = sent.optLong("answer_delay_ms", 0);
            int status = sent.optInt("answer_status", 200);
            sent.remove("answer_delay_ms");
            sent.remove("answer_status");
            if (delay > 0) {
                Thread.sleep(delay);
            }
            if (status != 200) {
                return new StandInServer.Response(status, "");
            }
            return json(0, "", new JSONObject().put("ads", new JSONArray().put(sent)));
        } catch (JSONException | InterruptedException e) {
            return json(700, "bad body", new JSONObject());
        }
    }

    private static StandInServer.Response json(int code, String msg, JSONObject data) {
        try {
            return new StandInServer.Response(200, new JSONObject().put("code", code).put("msg", msg)
                    .put("logid", UUID.randomUUID().toString()).put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.close();
    }
}
