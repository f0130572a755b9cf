/*
 * Runs when a zone's pending state completes and hands the now cached waterfall to the waiting
 * consumer, if there is one.
 */
package ir.tapsell.mediation.internal

internal class ZoneWaterfallCallback(
  private val dependencies: WaterfallDependencies,
  private val zoneId: String,
  private val consumer: WaterfallConsumer
) : Function0<Unit> {
  override operator fun invoke() {
    dependencies.waterfalls[zoneId]?.run(consumer::consume)
  }
}
