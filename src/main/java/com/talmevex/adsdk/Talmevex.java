/*
 * Starts the SDK for an application and wires up its server traffic. init runs once per
 * application context under the class lock: it records the start time, sets up activity tracking,
 * an optional base URL, the config, device info, the OM SDK verifier and a dispatcher warm-up,
 * then connects the event dispatcher to sendEvent and registers a network receiver.
 * requestAppSetting is called at once, and again when the network returns while the config has no
 * update time. sendEvent splits events between the event and metric endpoints.
 */
package com.talmevex.adsdk;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.InitConfig;
import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.base.common.lifecycle.ActivityTracker;
import com.talmevex.adsdk.base.config.Tracker;
import com.talmevex.adsdk.base.http.request.Endpoint;
import com.talmevex.adsdk.base.omsdk.Dispatcher;
import com.talmevex.adsdk.base.omsdk.OmSdkVerifier;
import com.talmevex.adsdk.controller.BaseResponseListener;
import com.talmevex.adsdk.controller.config.AdConfig;
import com.talmevex.adsdk.controller.network.NetworkChangeReceiver;
import com.talmevex.adsdk.controller.request.AppSettingRequest;
import com.talmevex.adsdk.controller.request.EventRequest;
import com.talmevex.adsdk.controller.request.MetricRequest;
import com.talmevex.adsdk.inner.report.AdEventReporter;
import com.talmevex.adsdk.inner.report.EventDispatcher;
import com.talmevex.adsdk.inner.report.event.EventListener;
import com.talmevex.adsdk.inner.report.event.EventParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's entry: init starts activity tracking, the stored config, the OM SDK script, the
 * network receiver and event reporting, then fetches the app setting from the server.
 */
public final class Talmevex {

    /**
     * The init config extra that points the SDK at another server (its base URL).
     */
    public static final String EXTRA_KEY_BASE_URL = "base_url";

    private static final String SDK_VERSION = "1.2.3";

    /**
     * volatile, so isInitialized, which takes no lock, sees the flag that init sets under the
     * class lock.
     */
    private static volatile boolean initialized;
    /**
     * Compared by identity, so init with a different application context runs the whole setup
     * again.
     */
    private static Context initializedApp;
    /**
     * Start of the latest init on the elapsed-time clock; every successful app-setting response
     * reports the time since then, so a fetch after a reconnect reports a longer span.
     */
    private static long initStart;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Starts the SDK once per application; a later call for the same application does nothing.
     */
    public static synchronized void init(@NonNull Context context, @NonNull InitConfig config) {
        // Every context of one app maps to the same application context, so an activity and its
        // application count as the same caller.
        Context app = context.getApplicationContext();
        if (initialized && initializedApp == app) {
            return;
        }
        // Set first, so from here on a repeat call for this application returns at once.
        initialized = true;
        initializedApp = app;
        initStart = SystemClock.elapsedRealtime();
        // Only an Application can register activity lifecycle callbacks; any other context skips
        // activity tracking.
        if (app instanceof Application) {
            ActivityTracker.init((Application) app);
            ((Application) app).registerActivityLifecycleCallbacks(com.talmevex.adsdk.api.core.ActivityTracker.getInstance());
        }
        // Only a String extra changes the base URL; a missing or differently typed value leaves
        // the endpoint as it was.
        Object baseUrl = config.getExtra(EXTRA_KEY_BASE_URL);
        if (baseUrl instanceof String) {
            Endpoint.setBaseUrl((String) baseUrl);
        }
        // The config singleton gets the context before refresh is called on it.
        AdConfig.setAppContext(app);
        AdConfig.getInstance().refresh();
        DeviceInfo.init(app, config.getAppId());
        OmSdkVerifier.SingletonHolder.getInstance().initialize(app, "Talmevex");
        new Dispatcher().warmUp();

        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // The dispatcher is wired field by field: its tracker, a listener that sends each event
        // through sendEvent, and its enabled flag taken from the current config until a server
        // setting replaces it.
        dispatcher.tracker = Tracker.InstanceHolder.get();
        dispatcher.listener = new EventListener() {
            @Override
            public void dispatch(EventParams event) {
                sendEvent(event);
            }
        };
        dispatcher.enabled.set(AdConfig.getInstance().isEnabled());

        NetworkChangeReceiver.register(app, new NetworkChangeReceiver.ConnectionListener() {
            @Override
            public void onStateChanged(boolean isConnected) {
                // A disconnect never refetches, and a reconnect refetches only while the config
                // has no update time.
                if (isConnected && !AdConfig.getInstance().hasUpdateTime()) {
                    requestAppSetting();
                }
            }
        });
        // The first fetch goes out at once, whatever the network state.
        requestAppSetting();
    }

    /**
     * Fetches the app setting: a success stores the new config, and the first one reports init.
     */
    static void requestAppSetting() {
        final DeviceInfo deviceInfo = DeviceInfo.getInstance();
        new AppSettingRequest(deviceInfo, AdConfig.getInstance().getNetTimeout(), new BaseResponseListener() {
            @Override
            public void onMapResponse(int responseCode, @NonNull Map<String, Object> extras, @NonNull String rawResponse) {
                // The extras map is turned back into JSON text for the parser, and the parser's
                // result picks the codes below.
                boolean parsed = AdConfig.getInstance().parseConfig(new JSONObject(extras).toString(), true);
                EventDispatcher.getInstance().enabled.set(AdConfig.getInstance().isEnabled());
                // A parsed response reports 1 and 1, and an unparsed one reports 0 and 902; both
                // send the current network and country.
                AdEventReporter.reportAppSetting(parsed ? 1 : 0, parsed ? 1 : 902, "", false, 1,
                        deviceInfo.getNetwork(), AdConfig.getInstance().getCountry());
                // Sent on every successful response, not only the first, and always measured from
                // the latest init.
                AdEventReporter.reportInit(SystemClock.elapsedRealtime() - initStart);
            }

            @Override
            public void onComplete() {
                // Reports 0 with code 900, together with the endpoint URL. The URL comes from a
                // second request built with timeout 0 and this listener, which is never sent.
                AdEventReporter.reportAppSetting(0, 900, new AppSettingRequest(deviceInfo, 0, this).getEndpoint().getUrl(),
                        false, 1, deviceInfo.getNetwork(), AdConfig.getInstance().getCountry());
            }
        }).send();
    }

    /**
     * An event goes to the event endpoint, or to the metric endpoint when the config names it a
     * metric.
     */
    static void sendEvent(EventParams event) {
        // The params are copied, so adding the name does not change the event itself; a param
        // already named "event" is overwritten by the event name.
        Map<String, Object> params = new HashMap<String, Object>(event.params);
        params.put("event", event.eventName);
        // A listener that ignores the outcome, so nothing here retries a failed send.
        BaseResponseListener done = new BaseResponseListener() {
            @Override
            public void onComplete() {
            }
        };
        // The tracker decides the endpoint by the event name alone.
        if (Tracker.InstanceHolder.get().isMetric(event.eventName)) {
            new MetricRequest(params, DeviceInfo.getInstance(), done).send();
        } else {
            new EventRequest(params, DeviceInfo.getInstance(), done).send();
        }
    }
}
