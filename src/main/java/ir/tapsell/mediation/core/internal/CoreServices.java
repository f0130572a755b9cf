/*
 * Holds the core settings and three Kotlin Lazy values. Nothing is created until a Lazy's value is
 * first read. The two service initializers are given this object, so they can reach the settings
 * and each other's Lazy fields once construction has finished.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CoreServices {
    public final CoreSettings settings;
    public final Lazy applicationInfo;
    public final Lazy firstService;
    public final Lazy secondService;

    public CoreServices(ApplicationInfoHelper applicationInfoHelper, CoreSettings settings) {
        this.settings = settings;
        // LazyKt.lazy runs the initializer at most once and caches its result for later reads.
        applicationInfo = LazyKt.lazy(new ApplicationInfoInitializer(applicationInfoHelper));
        firstService = LazyKt.lazy(new FirstServiceInitializer(this));
        secondService = LazyKt.lazy(new SecondServiceInitializer(this));
    }
}
