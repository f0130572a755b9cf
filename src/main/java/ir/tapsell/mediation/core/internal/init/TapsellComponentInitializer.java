/*
 * Base for setting up a component: subclasses do their setup in initialize, which may throw
 * ComponentNotAvailableException, and may override getSubComponents, which returns an empty list
 * by default.
 */
package ir.tapsell.mediation.core.internal.init;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class TapsellComponentInitializer {
    public abstract void initialize(@NotNull Context context) throws ComponentNotAvailableException;

    @NotNull
    public List<ComponentDescriptor> getSubComponents() {
        return CollectionsKt.emptyList();
    }
}
