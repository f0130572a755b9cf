/*
 * A config that accepts update callbacks through onConfigUpdate and exposes an updateConfig
 * operation.
 */
package ir.tapsell.mediation.core.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface UpdatableConfig {
    void onConfigUpdate(@NotNull Function0<Unit> update);

    void updateConfig();
}
