/*
 * Runs the billboard ad module end to end under the app-start runner: each test starts the SDK,
 * loads ads from a local HTTP server through the BillboardJobs helpers, shows them in an activity
 * and checks the drawn views, the player, the lifecycle callbacks and the requests the server
 * received. The companion opens the shared servers once for the class and closes them afterwards.
 * The @Before hook resets BillboardJobs so every test begins with the default ad JSON, settings
 * and empty loaded, failed and happened lists. A test that swaps adJson or a setting must do so
 * before start, load or show reads it. Views are looked up in the shown activity by the integer
 * stringHash of their tag. A waitFor whose condition is false never succeeds, so it only lets time
 * pass for posted work.
 */
package ir.tapsell.mediation.billboard

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.work.WorkManager
import ir.tapsell.mediation.billboard.BillboardJobs.activity
import ir.tapsell.mediation.billboard.BillboardJobs.click
import ir.tapsell.mediation.billboard.BillboardJobs.component
import ir.tapsell.mediation.billboard.BillboardJobs.failed
import ir.tapsell.mediation.billboard.BillboardJobs.happened
import ir.tapsell.mediation.billboard.BillboardJobs.load
import ir.tapsell.mediation.billboard.BillboardJobs.loaded
import ir.tapsell.mediation.billboard.BillboardJobs.server
import ir.tapsell.mediation.billboard.BillboardJobs.show
import ir.tapsell.mediation.billboard.BillboardJobs.start
import ir.tapsell.mediation.billboard.BillboardJobs.waitFor
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.CollectionUtils.stringHash
import ir.tapsell.mediation.billboard.internal.PlayerListener
import ir.tapsell.mediation.billboard.internal.PlayerState
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.host.AppStartRunner
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The billboard's jobs, each from the app's start, driven as its adapter drives it. */
@RunWith(AppStartRunner::class)
class BillboardJobsTest {
    /**
     * Class-level hooks, so the servers stay up for every test in the class rather than being
     * restarted per test.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = BillboardJobs.servers()

        @JvmStatic
        @AfterClass
        fun close() = BillboardJobs.close()
    }

    /**
     * Clears what the previous test left in BillboardJobs; without it, loaded.single() and the
     * happened lists would see earlier ads.
     */
    @Before
    fun fresh() = BillboardJobs.reset()

    /**
     * Returns null rather than failing, so a test can assert that a page's view has gone; activity
     * is null until an ad has been shown.
     */
    private fun view(tag: String): View? = activity!!.get().findViewById(stringHash(tag))

    /** The device's back button, then a moment for what it starts. */
    private fun back() {
        // Goes through the activity's own back handling, which the ad uses to dismiss its current
        // page.
        activity!!.get().onBackPressed()
        waitFor(300) { false }
    }

    /**
     * Follows the single loaded ad to its first page's only VideoElement; single() and !! fail the
     * test if another ad was loaded, the page has no video or more than one, or the player does
     * not exist yet.
     */
    private fun video() = (component as BillboardComponentImpl).holderProvider.get().getOnboardAd(loaded.single())!!
        .ad.pages[0].elements.filterIsInstance<VideoElement>().single().getPlayerOrNull()!!

    /**
     * The common setup: one interstitial in zone "z", shown, with its suggestion id returned for
     * matching against events and URLs.
     */
    private fun shown(): String {
        start()
        load("interstitial", "z")
        assertTrue(show(loaded.last()))
        return loaded.last()
    }

    /**
     * The config value is put on the server and the update flag in the settings before start,
     * because start reads both.
     */
    @Test
    fun startFetchesTheBillboardConfigAndSchedulesItsUpdate() {
        BillboardJobs.serverConfig.put("eventDebounceTime", 100)
        BillboardJobs.settings.put("configUpdateEnabled", true)
        start()
        assertTrue(TapsellInternals.componentsByName.containsKey("Billboard"))
        // The stored value is compared with 100L, not 100: a number from the config JSON is kept
        // as a Long, and Int 100 would not equal it.
        assertTrue(waitFor(10_000) { component.configProvider().configStore.getAllConfig()["eventDebounceTime"] == 100L })
        // The config request names the app in the last path segment, here "bb-app-1".
        assertTrue(server.received("/api/v1/configs/.*").last().path.endsWith("/bb-app-1"))
        // With configUpdateEnabled true, start enqueues unique work under this name; the wait
        // allows for WorkManager enqueuing it in the background.
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(waitFor(5_000) { work.getWorkInfosForUniqueWork("billboard_config_fetch_task").get().isNotEmpty() })
    }

    /**
     * adsLeft caps what the server hands out. Worked case: the interstitial takes 1 of 3, the
     * banner asks for 3 and gets the last 2, so 3 ids are loaded and the one missing banner fails
     * with one "No ad available".
     */
    @Test
    fun adsAreLoadedSinglyOrManyAndAShortAnswerFailsTheRest() {
        start()
        BillboardJobs.adsLeft = 3
        load("interstitial", "z1")
        load("banner", "z2", 3, "BANNER_300_250")
        assertEquals(3, loaded.size)
        assertEquals(listOf("No ad available"), failed)
        assertEquals(loaded.toSet(), component.availableAdsHolder().availableAds.keys)
        // The first loaded id is the interstitial, which has no banner size; only the two banner
        // ids are recorded with a size.
        assertEquals(loaded.drop(1).toSet(), component.bannerAdSizeHolder().sizes.keys)
        val multiple = server.received("/api/v1/ad/load/multiple").last()
        // Several ads go in one call: the count travels in the query and the zone, ad type and
        // banner size in the JSON body.
        assertEquals("count=3", multiple.query)
        assertTrue(multiple.body.contains(""""request":{"type":"BANNER","zoneId":"z2","bannerSize":"BANNER_300_250"}"""))
    }

    /**
     * With the screen 320 px wide and one pixel per dp, 300 dp comes out as 300 px.
     */
    @Test
    fun aFullScreenAdIsDrawnPageByPageInItsActivity() {
        shown()
        val panel = view("panel")!!
        // 90 % of the 320 px screen wide, 300 dp high, on the page's background.
        assertEquals(288 to 300, panel.width to panel.height)
        // The page colour is painted on the panel's parent, not on the panel itself.
        assertEquals(0xFF101820.toInt(), ((panel.parent as View).background as ColorDrawable).color)
        // The close icon appears after 3 s; the install click shows the pause layout, 60 % dim.
        assertEquals(View.INVISIBLE, view("close")!!.visibility)
        assertTrue(waitFor(5_000) { view("close")!!.visibility == View.VISIBLE })
        click("install")
        // The pause layout is added as the parent's last child, on top of the page, so its
        // background carries the dim; 0x99 is 153 of 255.
        val dim = (panel.parent as android.view.ViewGroup).let { it.getChildAt(it.childCount - 1) }
        assertEquals(0x99000000.toInt(), (dim.background as ColorDrawable).color)
        click("resume")
        // Resume hides the dim layer but keeps it in the hierarchy.
        assertEquals(View.INVISIBLE, dim.visibility)
        // The device's back button dismisses the page: the next page is drawn.
        back()
        assertEquals("Thanks for watching", (view("thanks") as Button).text)
        // The dismissed page's views are removed, so its panel can no longer be found.
        assertEquals(null, view("panel"))
        back()
        // With no page left, the second back press finishes the activity.
        assertTrue(waitFor(2_000) { activity!!.get().isDestroyed })
    }

    /**
     * A banner is drawn into the container BillboardJobs returns for the id, inside one frame of
     * the requested size.
     */
    @Test
    fun aBannerIsDrawnInAFrameOfItsSizeAndDestroyedWithTheAd() {
        start()
        load("banner", "z", 1, "BANNER_320_100")
        val id = loaded.single()
        val container = BillboardJobs.banner(id)!!
        val frame = container.getChildAt(0)
        // BANNER_320_100 becomes a 320 × 100 frame at one pixel per dp.
        assertEquals(320 to 100, frame.width to frame.height)
        val panel = frame.findViewById<View>(stringHash("panel"))!!
        assertEquals(View.VISIBLE, panel.visibility)
        // Destroying the ad hides its views at once; dropping the stored size happens later, hence
        // the wait below.
        component.showCourier().destroyBannerAd(id)
        assertEquals(View.GONE, panel.visibility)
        assertTrue(waitFor(1_000) { !component.bannerAdSizeHolder().sizes.containsKey(id) })
    }

    @Test
    fun theElementsShowTheirContent() {
        shown()
        // The image from its URL, over its placeholder until then.
        assertTrue(waitFor(5_000) { (view("picture") as ImageView).drawable is BitmapDrawable })
        // 400 is the width of the image the server sends; the placeholder is not a BitmapDrawable,
        // so the wait above ends only when the download is drawn.
        assertEquals(400, (view("picture") as ImageView).drawable.intrinsicWidth)
        val install = view("install") as Button
        assertEquals("Install", install.text)
        assertEquals(0xFFFFFFFF.toInt(), install.currentTextColor)
        assertEquals(18f, install.textSize)
        // The button's font is loaded from the ad, so it differs from the default typeface.
        assertNotEquals(android.graphics.Typeface.DEFAULT, install.typeface)
        assertTrue((view("close") as ImageView).drawable is BitmapDrawable)
        // The timer view is checked by its class's simple name.
        assertEquals("ProgressBarView", view("timer")!!.javaClass.simpleName)
    }

    /**
     * BillboardSamples.VIDEO gives a page with a video, a mute icon "sound", a "halfway" text, a
     * countdown "left" and a close icon.
     */
    @Test
    fun aVideoPlaysWithItsTriggersCountdownAndMute() {
        BillboardJobs.adJson = BillboardSamples.VIDEO
        shown()
        val video = video()
        // The halfway element is hidden until the video reaches half its length.
        assertEquals(View.INVISIBLE, view("halfway")!!.visibility)
        click("sound")
        assertEquals(0f, video.player.volume)
        // The halfway text at half the video, the close icon once it completes.
        assertTrue(waitFor(10_000) { view("close")!!.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, view("halfway")!!.visibility)
        assertEquals(PlayerState.ENDED, video.state)
        // At the end the countdown reads zero, written in the locale's digits.
        assertEquals("۰ s left", (view("left") as Button).text)
        click("sound")
        assertEquals(1f, video.player.volume)
    }

    /**
     * Drives the player callbacks by hand, the way the player reports a stall, and checks that the
     * state ends as playing rather than paused.
     */
    @Test
    fun aVideoThatRebuffersKeepsPlaying() {
        BillboardJobs.adJson = BillboardSamples.VIDEO
        shown()
        val video = video()
        assertEquals(PlayerState.READY_PLAYING, video.state)
        // The player stalls for data and then is ready again, as on a slow network.
        val listener = PlayerListener(video)
        listener.onPlaybackStateChanged(Player.STATE_BUFFERING)
        listener.onPlaybackStateChanged(Player.STATE_READY)
        assertEquals(PlayerState.READY_PLAYING, video.state)
    }

    /**
     * BillboardSamples.WEB gives two web elements, "game" and "board", each reached through
     * BillboardJobs.webLoaded and js.
     */
    @Test
    fun webPagesShowOnceLoadedAndTheirBridgesClickAndClose() {
        BillboardJobs.adJson = BillboardSamples.WEB
        val id = shown()
        // A web element stays invisible until its page reports loaded, so a blank page is never
        // shown.
        assertEquals(View.INVISIBLE, view("game")!!.visibility)
        assertTrue(BillboardJobs.webLoaded("game"))
        assertEquals(View.VISIBLE, view("game")!!.visibility)
        assertTrue(BillboardJobs.webLoaded("board"))
        // The bridge's click takes the calling tag and an action JSON; the opened landing URL gets
        // "from=<tag>" added after the ad id.
        assertTrue(BillboardJobs.js("board", "click", listOf("board", """{"type":"INTERNAL","action":"NO_ACTION"}""")))
        assertEquals("${server.baseUrl()}landing?ad=$id&from=board", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // The bridge's close ends the ad with the UNKNOWN reason, not COMPLETED or SKIPPED.
        assertTrue(BillboardJobs.js("game", "close", emptyList()))
        assertTrue(waitFor(2_000) { happened.contains("closed $id: UNKNOWN") })
    }

    /**
     * The install click both opens the landing URL and shows the pause layout, which is why resume
     * is clicked before the close icon.
     */
    @Test
    fun clicksOpenTheAdsUrlOrDismissThePage() {
        val id = shown()
        click("install")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("${server.baseUrl()}landing?ad=$id", opened.dataString)
        // The landing page is opened with a Referer header in the Browser.EXTRA_HEADERS bundle.
        assertEquals("tapsell", opened.getBundleExtra(android.provider.Browser.EXTRA_HEADERS)!!.getString("Referer"))
        assertTrue(happened.contains("click $id on install"))
        click("resume")
        // Waits up to 3.5 s for the close icon, which appears 3 s after the page.
        waitFor(3_500) { view("close")!!.visibility == View.VISIBLE }
        click("close")
        // Closing the first page draws the next page, whose close icon has tag "close2".
        assertTrue(view("close2") != null)
    }

    /**
     * For a rewarded ad the callbacks come in a fixed order: impression, closed, reward,
     * destroyed.
     */
    @Test
    fun theImpressionComesOnceTheRewardWhenTheRewardPagesAreDoneAndTheClose() {
        start()
        load("rewarded", "z")
        show(loaded[0])
        assertTrue(waitFor(5_000) { view("close")!!.visibility == View.VISIBLE })
        back()
        back()
        assertTrue(waitFor(2_000) { happened.contains("destroyed ${loaded[0]}") })
        // Each entry of happened starts with the callback's name, so the prefixes give the order.
        assertEquals(listOf("impression", "closed", "reward", "destroyed"), happened.map { it.substringBefore(' ') })
        assertTrue(happened.contains("closed ${loaded[0]}: COMPLETED"))
        // Closed before its reward page completes (5 s): skipped, with no reward.
        happened.clear()
        // Builds a one-page ad whose only element is a dismissing icon "x", marks that page as a
        // reward page and lets it complete only after 5 s.
        BillboardJobs.adJson = BillboardSamples.page(BillboardSamples.element("Icon", "x", """"name":"ic_dismiss","color":"#FFFFFFFF",
            "onClick":{"type":"INTERNAL","action":"DISMISS"},${BillboardSamples.size(BillboardSamples.exact(32), BillboardSamples.exact(32))},"position":{}"""))
            .replace(""""rewardPages":[]""", """"rewardPages":["only"]""")
            .replace(""""dismissTime":null""", """"dismissTime":null,"completeTime":{"type":"EXACT","delay":5000}""")
        load("rewarded", "z")
        show(loaded[1])
        // Clicking at once dismisses before the 5 s pass, so the close reason is SKIPPED.
        assertTrue(click("x"))
        assertTrue(happened.toString(), waitFor(2_000) { happened.any { it.startsWith("destroyed") } })
        assertTrue(happened.contains("closed ${loaded[1]}: SKIPPED"))
        assertFalse(happened.any { it.startsWith("reward") })
    }

    /**
     * Events are stored, then posted in gzipped batches; matching on suggestionId keeps out events
     * from other ads.
     */
    @Test
    fun eventsAreStoredAndPosted() {
        val id = shown()
        // Checks every request the server has received so far, so an event posted in an earlier
        // batch still counts.
        fun posted(text: String) = server.received("/api/v1/ad/events/gzip").any { it.body.contains(""""suggestionId":"$id"""") && it.body.contains(text) }
        assertTrue(waitFor(5_000) { posted(""""type":"IMPRESSION"""") })
        click("install")
        assertTrue(waitFor(5_000) { posted(""""type":"CLICK"""") && posted(""""elementTag":"install"""") })
    }

    /**
     * The debounce is shortened to 500 before the ad is shown, so reports are posted within the
     * wait below.
     */
    @Test
    fun trackingUrlsAreCalledAndTheirReportsPosted() {
        // Without this setting, reports would wait for the default debounce and the 10 s wait
        // could run out.
        BillboardJobs.settings.put("callbackReportDebounceTime", 500)
        val id = shown()
        fun tracked(path: String) = server.received(path).any { it.query == "ad=$id" }
        assertTrue(waitFor(5_000) { tracked("/track/impression") })
        click("install")
        assertTrue(waitFor(5_000) { tracked("/track/click") && tracked("/track/custom") })
        // Each report request carries a JSON array of report objects; they are flattened and kept
        // only for this ad.
        fun reports() = server.received("/api/v1/callback/report/gzip").flatMap { r -> JSONArray(r.body).let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
            .filter { it.getString("suggestionId") == id }
        // At least three reports: the impression from "panel", and two from clicking "install".
        assertTrue(waitFor(10_000) { reports().size >= 3 })
        val reports = reports()
        // The tags name the element whose tracking URL was called, so the set shows each URL was
        // reported.
        assertEquals(setOf("panel", "install", "t2s"), reports.map { it.getString("tag") }.toSet())
        assertTrue(reports.all { it.getBoolean("success") })
    }
}
