/*
 * Callback contract that receives a TapsellLogger.LogItem through onLog.
 */
package ir.tapsell.mediation.core.internal.log;

import org.jetbrains.annotations.NotNull;

public interface LogHandler {
    void onLog(@NotNull TapsellLogger.LogItem log);
}
