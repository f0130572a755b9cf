/*
 * Drives activities through Robolectric and checks how the session module tracks them. It covers
 * the activity flow with each activity's time on screen, the one session start event, the Sentry
 * data the session registers, and the session's end once the app has stayed paused past the
 * trigger time. provider and sentryData reach into the concrete Dagger components for internal
 * state; being getters, they fetch it again on every access. Time after a pause is moved by idling
 * the main looper, while the time an activity spends on screen is real time slept.
 */
package ir.tapsell.mediation.session

import android.app.Activity
import android.os.Looper
import ir.tapsell.mediation.core.CoreJobsTest.Companion.waitFor
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.host.AppStartRunner
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.DaggerSentryComponent
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.DaggerSessionComponent
import ir.tapsell.mediation.session.internal.SessionStart
import ir.tapsell.mediation.session.internal.SessionStop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppStartRunner::class)
class SessionJobsTest {
    /**
     * Two empty activities, so the flow records two distinct simple class names.
     */
    class MainActivity : Activity()
    class ShopActivity : Activity()

    /**
     * Cast to the concrete component to reach its session provider; fetched anew on each access.
     */
    private val provider
        get() = (TapsellInternals.getComponent(SessionComponent::class.java) as DaggerSessionComponent)
            .sessionProviderProvider.get()

    /**
     * The current maps of all data providers registered with the Sentry component, one map per
     * provider.
     */
    private val sentryData
        get() = (TapsellInternals.getComponent(SentryComponent::class.java) as DaggerSentryComponent)
            .reportDataCollector.dataProviders.map { it.provideData() }

    /** The session's start ends with its Sentry data provider registered. */
    @Before
    fun sessionTrackingStarted() = assertTrue(waitFor { sentryData.any { "Session Count" in it } })

    /**
     * Moves the main looper's clock forward by the given seconds, running whatever falls due in
     * that time.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    @AppStartRunner.Settings("config.endSessionTriggerTime=20000")
    fun sessionFlowDurationsAndItsEndAfterTheTriggerTime() {
        val started = mutableListOf<SessionStart>()
        val ended = mutableListOf<SessionStop>()
        provider.sessionStarted.justDo { started.add(it) }
        provider.sessionEndRelay.justDo { ended.add(it) }
        // Each activity is created, started and resumed by setup(), kept for 50 ms, then paused
        // before the next one comes.
        for (activity in listOf(MainActivity::class.java, ShopActivity::class.java)) {
            val controller = Robolectric.buildActivity(activity).setup()
            // This sleep of 50 ms of real time is what the duration >= 50 check relies on.
            Thread.sleep(50)
            controller.pause()
        }
        assertEquals(listOf("MainActivity", "ShopActivity"), provider.activityFlow.map { it.name })
        assertTrue(provider.activityFlow.all { it.duration >= 50 })
        // Both activities fall in a single session. It is numbered 0, while the session's Sentry
        // data counts 1 session.
        assertEquals(1, started.size)
        assertEquals(0, started[0].sessionNum)
        assertTrue(sentryData.contains(mapOf("Session Count" to 1)))
        // Not before the trigger time, then once it has passed.
        idle(15)
        assertTrue(ended.isEmpty())
        // Each poll moves the clock one more second, so the end event arrives in the first poll
        // after the trigger time has passed.
        assertTrue(waitFor { idle(1); ended.isNotEmpty() })
        assertEquals(started[0].sessionId, ended[0].sessionId)
        // The ended session's duration is the sum of its activities' durations, not the time
        // elapsed on the clock.
        assertEquals(ended[0].activityFlow.sumOf { it.duration }, ended[0].duration)
        // Ending clears the flow and marks the next activity as the start of a new session.
        assertTrue(provider.activityFlow.isEmpty())
        assertTrue(provider.sessionCounter.isNewSession)
    }

    @Test
    fun aResumeBeforeTheTriggerTimeKeepsTheSession() {
        val ended = mutableListOf<SessionStop>()
        provider.sessionEndRelay.justDo { ended.add(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.pause()
        // A 3 s pause, then a resume. The test expects no end from that gap or from the 10 s that
        // follow.
        idle(3)
        controller.resume()
        idle(10)
        assertTrue(ended.isEmpty())
        // The same activity resumed again keeps its one entry in the flow.
        assertEquals(listOf("MainActivity"), provider.activityFlow.map { it.name })
    }
}
