/*
 * Builds one analytics event as a name and an ordered map of text fields. `put` turns each value
 * into text with `String.valueOf`, and `putAll` routes through it, so null values are skipped
 * everywhere.
 */
package com.talmevex.adsdk.inner.report.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: its name and its fields as text. A null value leaves its field out.
 */
public final class EventParams {

    public final String eventName;
    /**
     * A LinkedHashMap keeps the fields in insertion order. Putting a key again replaces its value
     * but keeps its original position.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public EventParams(String eventName) {
        this.eventName = eventName;
    }

    public EventParams() {
        this("");
    }

    public void put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public void putAll(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        // Example: an event "click" with field id=5 prints as "click{id=5}".
        return eventName + params;
    }
}
