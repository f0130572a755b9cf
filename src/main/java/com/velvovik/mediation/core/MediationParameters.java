/*
 * Key-value parameter store tied to a unit label. The int and long getters take a default value,
 * while the object and string getters may return null.
 */
package com.velvovik.mediation.core;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediationParameters {

    @NotNull String getUnitLabel();

    void setParameter(@NotNull String key, @Nullable Object value);

    @Nullable Object getParameter(@NotNull String key);

    @Nullable String getStrParameter(@NotNull String key);

    int getIntParameter(@NotNull String key, int defaultValue);

    long getLongParameter(@NotNull String key, long defaultValue);

    @NotNull Set<String> getParameterKeys();
}
