package ir.tapsell.mediation.billboard

import android.view.View
import androidx.media3.common.Player
import ir.tapsell.mediation.billboard.BillboardJobs.activity
import ir.tapsell.mediation.billboard.BillboardJobs.click
import ir.tapsell.mediation.billboard.BillboardJobs.component
import ir.tapsell.mediation.billboard.BillboardJobs.happened
import ir.tapsell.mediation.billboard.BillboardJobs.load
import ir.tapsell.mediation.billboard.BillboardJobs.loaded
import ir.tapsell.mediation.billboard.BillboardJobs.server
import ir.tapsell.mediation.billboard.BillboardJobs.show
import ir.tapsell.mediation.billboard.BillboardJobs.start
import ir.tapsell.mediation.billboard.BillboardJobs.waitFor
import ir.tapsell.mediation.billboard.BillboardSamples.element
import ir.tapsell.mediation.billboard.BillboardSamples.exact
import ir.tapsell.mediation.billboard.BillboardSamples.page
import ir.tapsell.mediation.billboard.BillboardSamples.size
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.CollectionUtils.stringHash
import ir.tapsell.mediation.billboard.internal.EventAddAction
import ir.tapsell.mediation.billboard.internal.IconElement
import ir.tapsell.mediation.billboard.internal.ProgressStore
import ir.tapsell.mediation.billboard.internal.VideoListeners
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.host.AppStartRunner
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The rules the billboard's jobs rest on: sizes, trigger timing, progress polling, event posting, click routing. */
@RunWith(AppStartRunner::class)
class BillboardRulesTest {
    /**
     * The servers and the system properties that point the SDK at them are shared by every test
     * here and closed once at the end.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = BillboardJobs.servers()

        @JvmStatic
        @AfterClass
        fun close() = BillboardJobs.close()
    }

    @Before
    fun fresh() = BillboardJobs.reset()

    /**
     * A view is looked up by the id stringHash gives its tag. It throws if no full-screen activity
     * is shown or no view has that id.
     */
    private fun view(tag: String): View = activity!!.get().findViewById<View>(stringHash(tag))!!

    /**
     * adJson must be set before load, because the server formats adJson into the ad only when the
     * load request arrives. The last loaded id is the ad this call loaded.
     */
    private fun showPage(vararg elements: String) {
        BillboardJobs.adJson = page(*elements)
        start()
        load("interstitial", "z")
        assertTrue(show(loaded.last()))
    }

    /**
     * Builds a green Rectangle with an empty position. Text in more is appended after the
     * position, so it must begin with a comma.
     */
    private fun rect(tag: String, size: String, more: String = "") =
        element("Rectangle", tag, """"backgroundColor":"#FF00FF00",$size,"position":{}$more""")

    /** 100 dp wide, the height from the ratio. */
    private fun ratio(ratio: String) = """"size":{"portrait":{"width":${exact(100)},"height":{"type":"MATCH_CONSTRAINT"},"dimensionRatio":"$ratio"}}"""

    /**
     * amount is a fraction of the parent, so 0.5f means half.
     */
    private fun percent(amount: Float) = """{"type":"PERCENTAGE","amount":$amount}"""

    @Test
    fun sizesResolvePerOrientationWithPercentagesAndRatios() {
        showPage(
            rect("half", size(percent(0.5f), exact(20))),
            // (Views are found by the sum of their tag's character codes, so no two tags here share it.)
            // 1 is out of (0, 1): the width falls back to the constraints, the whole width.
            rect("full", size(percent(1f), percent(0.5f))),
            rect("ratio", ratio("2:1")),
            // A ratio that is no ratio is skipped: the height stays stretched.
            rect("bad", ratio("two")),
            rect("turn", """"size":{"portrait":{"width":${exact(40)},"height":${exact(40)}},"landscape":{"width":${exact(80)},"height":${exact(20)}}}""",
                ""","visibility":{"portrait":true,"landscape":false}"""),
        )
        // The page is 320 px wide and 470 px tall in portrait. So half is 0.5 × 320 = 160 wide,
        // full's 0.5 height is 235, ratio 2:1 at 100 wide gives 50, and bad stretches to the full
        // 470.
        fun size(tag: String) = view(tag).width to view(tag).height
        assertEquals(160 to 20, size("half"))
        assertEquals(320 to 235, size("full"))
        assertEquals(100 to 50, size("ratio"))
        assertEquals(100 to 470, size("bad"))
        assertEquals(40 to 40, size("turn"))
        // The qualifiers are global to the runtime, so the last line puts portrait back for the
        // tests that follow.
        RuntimeEnvironment.setQualifiers("+land")
        activity!!.configurationChange()
        waitFor(200) { false }
        assertEquals(80 to 20, size("turn"))
        // The landscape size still applies to turn while it is hidden: INVISIBLE keeps the view's
        // size, unlike GONE.
        assertEquals(View.INVISIBLE, view("turn").visibility)
        // In landscape the page is 470 wide, so half is 0.5 × 470 = 235.
        assertEquals(235 to 20, size("half"))
        RuntimeEnvironment.setQualifiers("+port")
    }

    @Test
    fun anAppearTimeStandsStillWhileTheAdIsPaused() {
        // The default sample ad has a close element that appears after 3 s on screen.
        start()
        load("interstitial", "z")
        show(loaded.single())
        waitFor(1_000) { false }
        activity!!.pause()
        // The 3 s paused must not count. Only the 1 s before the pause has passed.
        waitFor(3_000) { false }
        assertEquals(View.INVISIBLE, view("close").visibility)
        activity!!.resume()
        // About 2 s of its 3 s are left.
        waitFor(1_000) { false }
        assertEquals(View.INVISIBLE, view("close").visibility)
        assertTrue(waitFor(3_000) { view("close").visibility == View.VISIBLE })
    }

    @Test
    fun aProgressTickScheduledAgainReplacesTheWaitingOne() {
        // A stub player that always reports playing at position 0 of 10 000 ms. Calls to any other
        // method get null.
        val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, _ ->
            when (method.name) { "isPlaying" -> true; "getDuration" -> 10_000L; "getCurrentPosition" -> 0L; else -> null }
        } as Player
        var ticks = 0
        // The eighth list holds the listener that counts progress ticks. All the others stay
        // empty.
        val listeners = VideoListeners(ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), arrayListOf({ _ -> ticks++ }), ArrayList())
        val store = ProgressStore()
        // Playing again while the first tick waits, as after a pause or a rebuffer.
        store.scheduleTick("video", millis(300), player, listeners)
        store.scheduleTick("video", millis(300), player, listeners)
        assertTrue(waitFor(2_000) { ticks > 0 })
        // A tick that had not been replaced would fire close to the first one, inside this 150 ms.
        waitFor(150) { false }
        // Taking the task out stops further ticks from being counted before the assertion.
        store.tasks.remove("video")
        assertEquals(1, ticks)
    }

    @Test
    fun eventsArePostedInChunksKeptOnFailureAndTheStoreIsCapped() {
        // Sets chunks of 2 events per post, a store cap of 4, and a long debounce time.
        BillboardJobs.settings.put("eventRequestChunkCount", 2).put("maxStoredEventsCount", 4).put("eventDebounceTime", 600_000)
        start()
        val billboard = (component as BillboardComponentImpl).billboardProvider.get()
        val sender = (component as BillboardComponentImpl).eventSenderProvider.get()
        fun add(n: Int) = repeat(n) { EventAddAction(billboard, Event.Impression("cap-$it")).invoke() }
        // At the cap the store is wiped before the new event is kept.
        add(5)
        // Events cap-0 to cap-3 fill the store to 4. Adding cap-4 wipes them and keeps only cap-4.
        assertEquals(listOf("cap-4"), billboard.eventStore.events.map { it.suggestionId })
        add(2)
        BillboardJobs.eventsStatus = 500
        assertTrue(runBlocking { sender.send() }.isFailure)
        // The failed post keeps all 3 stored events: cap-4 plus the two new ones.
        assertEquals(3, billboard.eventStore.events.size)
        BillboardJobs.eventsStatus = 200
        // Counting the earlier posts lets the assertion read only the posts this send made.
        val before = server.received("/api/v1/ad/events/gzip").size
        assertTrue(runBlocking { sender.send() }.isSuccess)
        assertTrue(billboard.eventStore.events.isEmpty())
        // The 3 events go out as one chunk of 2, then one of 1.
        assertEquals(listOf(2, 1), server.received("/api/v1/ad/events/gzip").drop(before + 0).takeLast(2).map { JSONArray(it.body).length() })
    }

    @Test
    fun clicksGoToTheUrlTheMuteOrNowhere() {
        val icon = """"color":"#FFFFFFFF",${size(exact(32), exact(32))}"""
        // still is pinned to the page's top and store to its bottom, so the two 50 px rectangles
        // don't overlap where they are clicked.
        showPage(
            element("Icon", "sound", """"name":"ic_speaker_on","secondaryName":"ic_speaker_off",$icon,"position":{},"onClick":{"type":"INTERNAL","action":"MUTE"}"""),
            rect("still", size(exact(50), exact(50)), ""","onClick":{"type":"INTERNAL","action":"NO_ACTION"}""").replace(""""position":{}""",
                """"position":{"portrait":{"top":{"elementTag":"PAGE","elementSide":"TOP","margin":0}}}"""),
            rect("store", size(exact(50), exact(50)), ""","onClick":{"type":"EXTERNAL","url":"bazaar://details?id=com.example.game"}""")
                .replace(""""position":{}""", """"position":{"portrait":{"bottom":{"elementTag":"PAGE","elementSide":"BOTTOM","margin":0}}}"""),
        )
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The page's only IconElement is sound, whose showAlternate flag the mute click flips.
        val sound = (component as BillboardComponentImpl).holderProvider.get().getOnboardAd(loaded.single())!!
            .ad.pages[0].elements.filterIsInstance<IconElement>().single()
        click("sound")
        assertTrue(sound.showAlternate)
        click("still")
        assertEquals(null, app.nextStartedActivity)
        // A NO_ACTION click starts nothing and sends the app no click line.
        assertFalse(happened.any { it.startsWith("click") })
        click("store")
        // The store app is asked first.
        val opened = app.nextStartedActivity
        // The external URL is opened with an intent aimed at the package in the assertion.
        assertEquals("bazaar://details?id=com.example.game" to "com.farsitel.bazaar", opened.dataString to opened.`package`)
        assertTrue(happened.contains("click ${loaded.single()} on store"))
    }
}
