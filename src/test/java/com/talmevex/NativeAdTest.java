/*
 * Tests native ads of format 2. loadVideoNative loads an ad carrying a served video file, and
 * register binds it to a fresh container, a MediaView and one clickable view. The checks read the
 * callbacks recorded in heard and the event names the event endpoint received. The "show 2010"
 * event is expected only when the cached video file is gone at register time.
 */
package com.talmevex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talmevex.adsdk.ad.nativead.impl.NativeAdImpl;
import com.talmevex.adsdk.ad.nativead.impl.NativeAdViewImpl;
import com.talmevex.adsdk.api.adview.MediaView;

import org.junit.Test;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class NativeAdTest extends TalmevexTestSupport {

    private NativeAdViewImpl loadVideoNative() throws Exception {
        server.ad("native", ad("native", 2).put("video", server.file("n.mp4", "video")));
        NativeAdViewImpl ad = (NativeAdViewImpl) load("native", 2);
        ad.setAdListener(listener());
        return ad;
    }

    private void register(NativeAdViewImpl ad, TextView cta) {
        FrameLayout container = new FrameLayout(app);
        // The cta is the only clickable view passed in, which is why clicking it yields "clicked"
        // in the first test.
        ad.registerViews(container, new MediaView(app), null, null, Collections.<View>singletonList(cta), 0);
    }

    @Test
    public void registeredViewsShowAndOpenTheAd() throws Exception {
        server.ad("image", imageAd("image", 2));
        // An image-only format 2 ad loads as NativeAdImpl, while the video ad from loadVideoNative
        // loads as NativeAdViewImpl.
        assertTrue(load("image", 2) instanceof NativeAdImpl);
        NativeAdViewImpl ad = loadVideoNative();
        TextView cta = new TextView(app);
        register(ad, cta);
        cta.performClick();
        assertTrue(heard.containsAll(java.util.Arrays.asList("displayed", "clicked")));
        List<String> events = events("/mnt/sdk/event");
        assertTrue(events.contains("impression"));
        // The cached video file still exists here, so registering must not report code 2010.
        assertFalse(events.contains("show 2010"));
    }

    @Test
    public void aClearedCacheReports2010() throws Exception {
        NativeAdViewImpl ad = loadVideoNative();
        // Deleting the cached resource before register is what makes the show report "show 2010".
        // The assertion also guards that the file existed at that path.
        assertTrue(new File(ad.getNativeAd().getResourcePath(ad.adData.resourceKey)).delete());
        register(ad, new TextView(app));
        assertTrue(events("/mnt/sdk/event").contains("show 2010"));
    }
}
