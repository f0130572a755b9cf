/*
 * Dagger providers and factories for the clock, Sentry, device time info and the mediator's Sentry
 * data. The getters unwrap one component accessor each. The factories only store providers and
 * call them inside get(), so every build reads its dependencies at that moment.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.time.DeviceTimeInfoProvider

/*
 * The factories of the mediator's graph that need the clock or Sentry component.
 */

/** The clock. */
internal class ClockComponentGetter(private val clock: ClockComponent) : Provider<TapsellClock> {
    /**
     * checkNotNullFromComponent throws if the component returns null, so a missing clock fails
     * here rather than later.
     */
    override fun get(): TapsellClock = Preconditions.checkNotNullFromComponent(clock.clock())
}

/** Sentry. */
internal class SentryComponentGetter(private val sentry: SentryComponent) : Provider<Sentry> {
    override fun get(): Sentry = Preconditions.checkNotNullFromComponent(sentry.sentry())
}

/** The device's time info, for reports. */
internal class DeviceTimeInfoProviderFactory(
    private val clock: Provider<TapsellClock>,
    private val context: Provider<Context>,
) : Factory<DeviceTimeInfoProvider> {
    /**
     * Builds a new instance on every call; this factory caches nothing.
     */
    override fun get() = DeviceTimeInfoProvider(clock.get(), context.get())
}

/** The mediator's data in Sentry's reports. */
internal class ErrorReporterFactory(
    private val sentry: Provider<Sentry>,
    private val reportManager: Provider<ReportManager>,
    private val proxySelector: Provider<MediationProxySelector>,
) : Factory<MediationSentryDataProvider> {
    /**
     * The three providers are read in constructor order: Sentry, report manager, proxy selector.
     */
    override fun get() = MediationSentryDataProvider(sentry.get(), reportManager.get(), proxySelector.get())
}
