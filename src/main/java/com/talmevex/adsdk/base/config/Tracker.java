/*
 * Filters event names against the server's "metric" config. update replaces both name sets,
 * isAllowed gates sending, and isMetric picks the endpoint. The methods are synchronized, so a
 * reader never sees one set from an old config and the other from a new one.
 */
package com.talmevex.adsdk.base.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The server config's "metric": which events may be sent ("events"; all when absent) and which
 * of them go to the metric endpoint instead of the event endpoint ("metrics").
 */
public final class Tracker {
    /**
     * null means every event is allowed. An empty set allows none, so "events": [] blocks all
     * events.
     */
    private Set<String> allowed;
    private Set<String> metrics = new HashSet<>();

    /**
     * A config without "metric" allows every event and names no metric.
     */
    public synchronized void update(JSONObject metric) {
        // If "events" is present but is not an array, optJSONArray gives null and toSet an empty
        // set, so no event is allowed. For example, {"events":["click"],"metrics":["load"]} allows
        // only "click" yet marks "load" as a metric.
        allowed = metric != null && metric.has("events") ? toSet(metric.optJSONArray("events")) : null;
        metrics = toSet(metric == null ? null : metric.optJSONArray("metrics"));
    }

    public synchronized boolean isAllowed(String eventName) {
        return allowed == null || allowed.contains(eventName);
    }

    public synchronized boolean isMetric(String eventName) {
        return metrics.contains(eventName);
    }

    private static Set<String> toSet(JSONArray array) {
        Set<String> names = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
        return names;
    }

    @Override
    public synchronized String toString() {
        return "Tracker{allowed=" + allowed + ", metrics=" + metrics + "}";
    }

    public static final class InstanceHolder {
        private static final Tracker instance = new Tracker();

        public static Tracker get() {
            return instance;
        }
    }
}
