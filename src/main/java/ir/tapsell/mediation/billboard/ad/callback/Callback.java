/*
 * Models a tracking callback read from JSON: a tag, a target url, a tryCount and two flags for
 * reporting success and failure. Five nested subclasses mark the event kind (click, closure,
 * custom, failure, impression), and only Custom adds a TriggerTime. Each subclass is annotated for
 * Moshi code generation, which pairs it with a generated adapter such as
 * Callback_ClickJsonAdapter.
 */
package ir.tapsell.mediation.billboard.ad.callback;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;

import org.jetbrains.annotations.NotNull;

public abstract class Callback {
    public final String tag;
    public final String url;
    /**
     * Stored as given; nothing here bounds it, so zero or negative values pass through unchanged.
     */
    public final int tryCount;
    public final boolean successReport;
    public final boolean failureReport;

    /**
     * Private, so only the nested subclasses can extend Callback, and the set of kinds is closed
     * to this class.
     */
    private Callback(@Json(name = "tag") String tag, final @Json(name = "url") String url,
            final @Json(name = "tryCount") int tryCount,
            final @Json(name = "successReport") boolean successReport,
            final @Json(name = "failureReport") boolean failureReport) {
        this.tag = tag;
        this.url = url;
        this.tryCount = tryCount;
        this.successReport = successReport;
        this.failureReport = failureReport;
    }

    @JsonClass(generateAdapter = true)
    public static final class Click extends Callback {
        public Click(String tag, String url, int tryCount,
                boolean successReport, boolean failureReport) {
            super(tag, url, tryCount, successReport, failureReport);
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class Closure extends Callback {
        public Closure(String tag, String url, int tryCount,
                boolean successReport, boolean failureReport) {
            super(tag, url, tryCount, successReport, failureReport);
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class Custom extends Callback {
        /**
         * The only kind that carries a TriggerTime, read from the triggerTime JSON property; tag
         * and url are also declared non-null here.
         */
        public final TriggerTime triggerTime;

        public Custom(@NotNull String tag, @NotNull String url, int tryCount,
                boolean successReport, boolean failureReport,
                @Json(name = "triggerTime") @NotNull TriggerTime triggerTime) {
            super(tag, url, tryCount, successReport, failureReport);
            this.triggerTime = triggerTime;
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class Failure extends Callback {
        public Failure(String tag, String url, int tryCount,
                boolean successReport, boolean failureReport) {
            super(tag, url, tryCount, successReport, failureReport);
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class Impression extends Callback {
        public Impression(String tag, String url, int tryCount,
                boolean successReport, boolean failureReport) {
            super(tag, url, tryCount, successReport, failureReport);
        }
    }
}
