/*
 * Background task that uploads the callback reports waiting in the billboard report manager's
 * persisted list. It splits them into chunks whose size comes from config and creates a multi-step
 * state holder with one step per chunk. A result handler built from the task result is registered
 * on that holder, and then each chunk is posted through the event API. Each chunk gets success and
 * failure handlers that carry its index and share the holder, so the outcome is handed off to
 * those callbacks rather than settled when this method returns. With nothing pending the task
 * succeeds at once; without the component it reports an error and fails.
 */
package ir.tapsell.mediation.billboard.tasks;

import android.content.Context;

import androidx.work.WorkerParameters;

import ir.tapsell.mediation.billboard.LogTag;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.billboard.internal.BillboardApiRepository;
import ir.tapsell.mediation.billboard.internal.CallbackReportManager;
import ir.tapsell.mediation.billboard.internal.ReportErrorHandler;
import ir.tapsell.mediation.billboard.internal.ReportFailureHandler;
import ir.tapsell.mediation.billboard.internal.ReportSendResultHandler;
import ir.tapsell.mediation.billboard.internal.ReportSentLogger;
import ir.tapsell.mediation.billboard.internal.ReportSuccessHandler;
import ir.tapsell.mediation.billboard.internal.ResponseBodyHandler;
import ir.tapsell.mediation.core.internal.BaseConfig;
import ir.tapsell.mediation.core.internal.PersistedList;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask;
import ir.tapsell.mediation.core.internal.task.TaskResult;
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder;
import ir.tapsell.mediation.core.utils.common.RetrofitKt;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

import errors.ErrorReporter;

public final class CallbackReportPosterTask extends BasicTapsellTask {

    private static final String TASK_NAME = "BillboardCallbackReporter";

    public CallbackReportPosterTask(@NotNull Context context, @NotNull WorkerParameters params) {
        super(TASK_NAME, context, params);
    }

    @Override
    public final void perform(TaskResult taskResult) {
        BillboardComponent component = TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
        if (component != null) {
            CallbackReportManager reportManager = component.callbackReporter();
            // An empty list skips straight to success below, so no state holder with zero steps is
            // ever created.
            if (!reportManager.pendingReports.isEmpty()) {
                PersistedList pendingReports = reportManager.pendingReports;
                BaseConfig config = reportManager.config;
                // Pending reports are sent in chunks; the task finishes once every chunk has been handled
                List chunks = CollectionsKt.chunked(pendingReports,
                        config.getInteger("callbackReportRequestChunkCount", 300));
                MultiStepActionStateHolder stateHolder = new MultiStepActionStateHolder(chunks.size());
                // The result handler wrapping taskResult is registered before any request is
                // started.
                stateHolder.wait(new ReportSendResultHandler(taskResult));
                Iterator iterator = chunks.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // Guards against the running index wrapping past Integer.MAX_VALUE, so a
                    // negative index is never handed to the handlers.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    Pair[] logData = new Pair[2];
                    List chunk = (List) next;
                    // The index identifies this chunk's step in the shared state holder; the
                    // success handler also gets the manager and the chunk itself.
                    ReportSuccessHandler successHandler = new ReportSuccessHandler(reportManager, chunk, stateHolder, index);
                    ReportFailureHandler failureHandler = new ReportFailureHandler(stateHolder, index);
                    TapsellLogger logger = Tlog.INSTANCE;
                    LogTag tag = LogTag.INSTANCE;
                    String billboardTag = tag.getT_BILLBOARD_cs9civ0();
                    String eventTag = tag.getT_EVENT_cs9civ0$billboard_release();
                    logData[0] = TuplesKt.to("Count", chunk.size());
                    logData[1] = TuplesKt.to("Reports", chunk);
                    // Logs the chunk's size and its full contents at debug level before the
                    // request is made.
                    logger.debug_L5T3pkA(billboardTag, eventTag, "Sending callback reports", logData);
                    BillboardApiRepository apiRepository = reportManager.apiRepository;
                    ReportSentLogger sentLogger = new ReportSentLogger(chunk, successHandler);
                    ReportErrorHandler errorHandler = new ReportErrorHandler(failureHandler);
                    // The request is asynchronous: a response body goes through the sent logger to
                    // the success handler, and an error goes through the error handler to the
                    // failure handler.
                    RetrofitKt.callBy(apiRepository.eventApi.reportCallbacks(chunk), new ResponseBodyHandler(sentLogger), errorHandler);
                    index = nextIndex;
                }
                // Returns without touching taskResult directly; it was handed to the result
                // handler registered on the state holder.
                return;
            }
            taskResult.success();
            return;
        }
        // On this path the failure is reported and the task fails.
        ErrorReporter.report("Error trying to retrieve billboard instance in callback reporter task");
        taskResult.failure();
    }

}
