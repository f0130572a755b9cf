/*
 * Connects the billboard ad module to the mediation SDK and starts its background work.
 * buildComponent fetches the mediator, session, core and sentry components from TapsellInternals
 * and checks them. It builds a BillboardComponentImpl from core and the holder, injects this
 * object's fields and registers the component. initialize then uses those injected collaborators:
 * it stores the app key, sets up config fetching, attaches lifecycle and event handlers, debounces
 * the event and report relays into poster schedulers, and schedules resends of stored leftovers.
 * buildComponent must run first, because only component.inject sets the lateinit fields that
 * initialize reads.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.event.ClickEventHandler
import ir.tapsell.mediation.billboard.ad.event.ClosureEventHandler
import ir.tapsell.mediation.billboard.ad.event.FailureEventHandler
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventHandler
import ir.tapsell.mediation.billboard.di.BillboardComponent
import ir.tapsell.mediation.billboard.internal.moshiAdapterSetup
import ir.tapsell.mediation.billboard.internal.AppConfig
import ir.tapsell.mediation.billboard.internal.BackButtonClickListener
import ir.tapsell.mediation.billboard.internal.BackButtonListenerRemover
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.BillboardConfigManager
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.billboard.internal.CallbackReportPosterTaskOptions
import ir.tapsell.mediation.billboard.internal.RewardPagesCompletedHandler
import ir.tapsell.mediation.billboard.internal.Billboard
import ir.tapsell.mediation.billboard.internal.EventPosterScheduler
import ir.tapsell.mediation.billboard.internal.EventPosterTaskOptions
import ir.tapsell.mediation.billboard.internal.FailedAdDestroyer
import ir.tapsell.mediation.billboard.internal.ImpressionDetector
import ir.tapsell.mediation.billboard.internal.NextPageDrawer
import ir.tapsell.mediation.billboard.internal.OneTimeConfigFetchTaskOptions
import ir.tapsell.mediation.billboard.internal.OnboardAdDestroyer
import ir.tapsell.mediation.billboard.internal.OnboardAdInitializer
import ir.tapsell.mediation.billboard.internal.OnboardAdsContext
import ir.tapsell.mediation.billboard.internal.OnboardController
import ir.tapsell.mediation.billboard.internal.OrientationChangeNotifier
import ir.tapsell.mediation.billboard.internal.PauseAdAction
import ir.tapsell.mediation.billboard.internal.PeriodicConfigFetchTaskOptions
import ir.tapsell.mediation.billboard.internal.RemoveCacheKeyAction
import ir.tapsell.mediation.billboard.internal.ReportPosterScheduler
import ir.tapsell.mediation.billboard.internal.BillboardFactory
import ir.tapsell.mediation.billboard.internal.ScheduleConfigCaptureFunction
import ir.tapsell.mediation.billboard.internal.ShowInitCallback
import ir.tapsell.mediation.billboard.internal.StringDispatchAction
import ir.tapsell.mediation.billboard.internal.UserIdChangeHandler
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import dagger.internal.Preconditions
import javax.inject.Inject
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.session.di.SessionComponent

class BillboardCoreInitializer {
    /**
     * These fields are set only by component.inject(this) in buildComponent, so reading any of
     * them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var callbackReporter: CallbackReportManager

    @Inject
    internal lateinit var impressionDetector: ImpressionDetector

    @Inject
    internal lateinit var configProvider: BillboardConfigManager

    @Inject
    internal lateinit var orientationChangeNotifier: OrientationChangeNotifier

    @Inject
    internal lateinit var adDrawer: OnboardAdsContext

    @Inject
    internal lateinit var backButtonClickListener: BackButtonClickListener

    @Inject
    internal lateinit var rewardNotifier: OnboardController

    @Inject
    internal lateinit var eventCoordinator: Billboard

    @Inject
    internal lateinit var callbackCaller: CallbackDispatcher

    fun buildComponent(holder: AbstractOnboardAdsHolder): BillboardComponent {
        // A null result from requireComponent stops the build with a NullPointerException. Only
        // core and the holder reach BillboardComponentImpl; mediator, session and sentry are
        // fetched here just so the build fails when they are absent.
        val mediator = Preconditions.checkNotNull(
            TapsellInternals.requireComponent(MediatorComponent::class.java)
        )
        val session = Preconditions.checkNotNull(
            TapsellInternals.requireComponent(SessionComponent::class.java)
        )
        val core = Preconditions.checkNotNull(
            TapsellInternals.requireComponent(CoreComponent::class.java)
        )
        val sentry = Preconditions.checkNotNull(
            TapsellInternals.requireComponent(SentryComponent::class.java)
        )
        val safeHolder = Preconditions.checkNotNull(holder)
        // Dagger's checkBuilderRequirement throws IllegalStateException naming the class when its
        // argument is null. It repeats the null checks above in the form a generated builder uses.
        Preconditions.checkBuilderRequirement(safeHolder, AbstractOnboardAdsHolder::class.java)
        Preconditions.checkBuilderRequirement(core, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(sentry, SentryComponent::class.java)
        Preconditions.checkBuilderRequirement(session, SessionComponent::class.java)
        Preconditions.checkBuilderRequirement(mediator, MediatorComponent::class.java)

        val component = BillboardComponentImpl(core, safeHolder)
        // Fills every @Inject field of this initializer from the new component, which initialize
        // relies on.
        component.inject(this)
        // Registers under the name "Billboard" and the BillboardComponent interface type, not the
        // implementation class, so lookups by that interface find it.
        TapsellInternals.registerComponent("Billboard", BillboardComponent::class.java, component)
        return component
    }

    fun extendMoshi(moshi: TapsellMoshi) {
        moshi.enhance(moshiAdapterSetup)
    }

    fun initialize(config: AdNetworkConfig) {
        // Sets the global application id from the network key before any fetch or event task below
        // is scheduled.
        AppConfig.applicationId = config.key

        with(configProvider) {
            // Periodic fetching stays off unless the stored config sets this flag to true. When it
            // is off, any task already scheduled under that name is cancelled, so a change in
            // config takes effect on the next start.
            val updateEnabled = configStore.getBoolean("configUpdateEnabled", false)
            if (updateEnabled) {
                // Falls back to one day when no interval is stored.
                val interval = configStore.getTime(
                    "configUpdateInterval",
                    ir.tapsell.mediation.core.utils.common.days(1)
                )
                taskScheduler.schedulePeriodicTask(PeriodicConfigFetchTaskOptions(interval))
            } else {
                taskScheduler.cancelTask("billboard_config_fetch_task")
            }
            // These three steps run whatever the flag is set to, so a one-time fetch is queued on
            // every initialize.
            lifecycle.waitForUserIdAvailability(UserIdChangeHandler(this))
            configStore.onConfigUpdate(ScheduleConfigCaptureFunction(this))
            taskScheduler.scheduleTask(OneTimeConfigFetchTaskOptions)
        }

        with(adDrawer) {
            // Each wrapper holds adDrawer and receives one lifecycle event, so show start, resume,
            // page dismissal, pause, show failure and destroy all drive the drawing context.
            stateNotifier.onShowInit(OnboardAdInitializer(this))
            stateNotifier.onResume(BillboardFactory(this))
            stateNotifier.onPageDismiss(NextPageDrawer(this))
            stateNotifier.onPause(PauseAdAction(this))
            stateNotifier.onShowFailure(FailedAdDestroyer(this))
            stateNotifier.onDestroy(OnboardAdDestroyer(this))
        }

        with(impressionDetector) {
            // Show start is also seen by callbackCaller further down, which registers its own
            // onShowInit handler.
            stateNotifier.onShowInit(StringDispatchAction(this))
        }

        with(backButtonClickListener) {
            // Several collaborators register onDestroy handlers, so one destroy event reaches
            // adDrawer, this listener and orientationChangeNotifier.
            stateNotifier.onDestroy(BackButtonListenerRemover(this))
        }

        with(orientationChangeNotifier) {
            stateNotifier.onDestroy(RemoveCacheKeyAction(this))
        }

        with(rewardNotifier) {
            stateNotifier.onDismiss(RewardPagesCompletedHandler(this))
        }

        with(eventCoordinator) {
            // With the 300 ms default, events at 0, 100 and 200 ms produce a single emission about
            // 300 ms after the last one, so EventPosterScheduler runs once per burst rather than
            // once per event.
            val interval = this.config.getTime("eventDebounceTime", millis(300))
            eventRelay.debounce(interval).justDo(
                onNext = EventPosterScheduler(this)
            )
            eventNotifier.onImpression(ImpressionEventHandler(this))
            eventNotifier.onShowFailure(FailureEventHandler(this))
            eventNotifier.onClick(ClickEventHandler(this))
            eventNotifier.onDismiss(ClosureEventHandler(this))
            // Resend events left over from earlier runs
            if (eventStore.events.isNotEmpty()) {
                // Defaults to 2 retries when no count is stored. The task is queued only when
                // stored events exist, so an empty store schedules nothing.
                val retryCount = this.config.getInteger("eventRequestRetryCount", 2)
                taskScheduler.scheduleTask(EventPosterTaskOptions(retryCount))
            }
        }

        with(callbackCaller) {
            stateNotifier.onShowInit(ShowInitCallback(this))
        }

        with(callbackReporter) {
            // Reports are debounced for three minutes by default, so a stream of reports triggers
            // ReportPosterScheduler only after three quiet minutes.
            reportRelay.debounce(
                this.config.getTime(
                    "callbackReportDebounceTime",
                    ir.tapsell.mediation.core.utils.common.minutes(3)
                )
            ).justDo(onNext = ReportPosterScheduler(this))
            // Pending reports left from earlier runs are posted at once without waiting for new
            // relay activity.
            if (pendingReports.isNotEmpty()) {
                taskScheduler.scheduleTask(CallbackReportPosterTaskOptions)
            }
        }
    }
}
