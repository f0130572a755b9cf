package ir.tapsell.mediation.core;

import hb.j_2;
import hb.o_2;

import ir.tapsell.mediation.core.internal.log.Tag;

import org.jetbrains.annotations.NotNull;

public final class LogTag {
    @NotNull
    public static final LogTag INSTANCE = new LogTag();

    /**
     * Each tag is built once when the class loads, and every getter returns that same field.
     */
    public static final String tagTapsell = Tag.constructor_impl("Tapsell");
    public static final String tagInitialization = Tag.constructor_impl("Initialization");
    public static final String tagUtils = Tag.constructor_impl("Utils");
    public static final String tagTask = Tag.constructor_impl("Task");
    public static final String tagConfig = Tag.constructor_impl("Config");

    /**
     * T_TAPSELL is static, so Java callers reach it without INSTANCE. The other getters go through
     * the instance.
     */
    @o_2
    @j_2(name = "T_TAPSELL")
    @NotNull
    public static final String T_TAPSELL() {
        return tagTapsell;
    }

    @NotNull
    public final String getT_INIT_cs9civ0() {
        return tagInitialization;
    }

    @NotNull
    public final String getT_UTILS_cs9civ0() {
        return tagUtils;
    }

    @NotNull
    public final String getT_TASK_cs9civ0$core_release() {
        return tagTask;
    }

    @NotNull
    public final String getT_CONFIG_cs9civ0$core_release() {
        return tagConfig;
    }
}
