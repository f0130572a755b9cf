/*
 * Checks where the reporter sends its events and when it drops them. Event reports go to the event
 * endpoint, and init goes to the metric endpoint, where reportInit(5) shows up as two "init"
 * entries. GDPR value 2, a disabled dispatcher, or a tracker config that does not list an event
 * each stop a report, and each gate is reset before the next is tried.
 */
package com.talmevex;

import static org.junit.Assert.assertEquals;

import com.talmevex.adsdk.base.config.Tracker;
import com.talmevex.adsdk.inner.report.AdEventReporter;
import com.talmevex.adsdk.inner.report.EventDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class EventReportingTest extends TalmevexTestSupport {

    @Test
    public void eventsGoToTheEventEndpointAndMetricsToTheMetricOne() {
        AdEventReporter.reportClickTracker(Collections.singletonMap("k", "v"), Collections.<String, String>emptyMap());
        AdEventReporter.reportInit(5);
        // "appsetting 1" comes first in both tests without any call here, so each expected list
        // starts with it.
        assertEquals(Arrays.asList("appsetting 1", "click_tracker"), events("/mnt/sdk/event"));
        assertEquals(Arrays.asList("init", "init"), events("/mnt/sdk/metric"));
    }

    @Test
    public void eventsAreDroppedWhenRestrictedDisabledOrNotAllowed() throws Exception {
        setGdpr(2);
        AdEventReporter.reportImpTracker(Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
        setGdpr(0);
        EventDispatcher.getInstance().enabled.set(false);
        AdEventReporter.reportImpTracker(Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
        // The dispatcher is enabled again so that the tracker list alone decides the next two
        // reports.
        EventDispatcher.getInstance().enabled.set(true);
        Tracker.InstanceHolder.get().update(new JSONObject().put("events", new JSONArray().put("click_tracker")));
        AdEventReporter.reportImpTracker(Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
        AdEventReporter.reportClickTracker(Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap());
        // The config lists only click_tracker, so the impression tracker is dropped and the click
        // tracker is sent.
        assertEquals(Arrays.asList("appsetting 1", "click_tracker"), events("/mnt/sdk/event"));
    }
}
