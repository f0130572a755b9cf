/*
 * Holds the SDK configuration under the key "sdk-config", backed by a TapsellStorage map of that
 * same name, serialized with TapsellMoshi, with its own ConfigUpdateNotifier.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class CoreConfig extends BaseConfig {
    @Inject
    public CoreConfig(@NotNull TapsellMoshi moshi, @NotNull TapsellStorage storage) {
        super("sdk-config", storage, moshi, storage.createStoredMap("sdk-config", Object.class), new ConfigUpdateNotifier());

    }
}
