/*
 * Background task that asks the server for the default waterfalls. It gets the MediatorComponent
 * from TapsellInternals, then builds a WaterfallRequest from the connection type, network operator
 * name, privacy consent values and app installation status. It hands the call to callBy, with a
 * WaterfallMapper wired to DefaultWaterfallsCaptured for results and DefaultWaterfallFetchError
 * for failures. On that path perform never touches the TaskResult itself, so the task's outcome is
 * reported by those two callbacks. Only when no component is registered does perform fail the task
 * directly.
 */
package ir.tapsell.mediation.tasks;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.work.WorkerParameters;

import errors.ErrorReporter;

import ir.tapsell.mediation.LogTag;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask;
import ir.tapsell.mediation.core.internal.task.TaskResult;
import ir.tapsell.mediation.core.utils.common.RetrofitKt;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.internal.AdNetworkConfigRepository;
import ir.tapsell.mediation.internal.ApiService;
import ir.tapsell.mediation.internal.DefaultWaterfallFetchError;
import ir.tapsell.mediation.internal.DefaultWaterfallsCaptured;
import ir.tapsell.mediation.internal.DeviceInfoProvider;
import ir.tapsell.mediation.internal.WaterfallDependencies;
import ir.tapsell.mediation.internal.WaterfallMapper;
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider;
import ir.tapsell.mediation.network.model.ExtraParams;
import ir.tapsell.mediation.network.model.PrivacySettings;
import ir.tapsell.mediation.network.model.WaterfallRequest;

import org.jetbrains.annotations.NotNull;

public final class DefaultWaterfallsRequestTask extends BasicTapsellTask {
    public DefaultWaterfallsRequestTask(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        // "DefaultWaterfallsRequest" is the task name passed to BasicTapsellTask.
        super("DefaultWaterfallsRequest", context, workerParameters);
    }

    @Override
    public final void perform(@NotNull TaskResult taskResult) {
        // A null component means no MediatorComponent is registered. In that case no request is
        // made: an error is reported and the task fails.
        MediatorComponent component = TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
        if (component != null) {
            WaterfallDependencies provider = component.waterfallProvider();
            Tlog tlog = Tlog.INSTANCE;
            LogTag logTag = LogTag.INSTANCE;
            tlog.trace_L5T3pkA(logTag.getT_MEDIATOR_cs9civ0$mediator_unityRelease(), logTag.getT_WATERFALL_cs9civ0$mediator_unityRelease(), "Requesting for default waterfall");
            AdNetworkConfigRepository repository = provider.adNetworkRegistry;
            // Both callbacks receive the same TaskResult, so whichever of them runs is what
            // completes the task.
            DefaultWaterfallsCaptured onCaptured = new DefaultWaterfallsCaptured(provider, taskResult);
            DefaultWaterfallFetchError onError = new DefaultWaterfallFetchError(taskResult);
            ApiService apiService = repository.apiService;
            DeviceInfoProvider deviceInfoProvider = repository.deviceInfoProvider;
            String networkOperatorName;
            // Operator name is optional; any failure reading it leaves it null
            try {
                // The value comes from getValue() and may be null, so both a null manager and an
                // exception leave the operator name null.
                TelephonyManager telephonyManager = (TelephonyManager) deviceInfoProvider.telephonyManager.getValue();
                if (telephonyManager != null) {
                    networkOperatorName = telephonyManager.getNetworkOperatorName();
                } else {
                    networkOperatorName = null;
                }
            } catch (Throwable e) {
                networkOperatorName = null;
            }
            // The request carries the name() string of the resolved connection type enum constant.
            String type = repository.networkTypeResolver.getConnectionType().name();
            // The second ExtraParams argument is left null; only the app installation status is
            // filled in.
            ExtraParams params = new ExtraParams(repository.getAppsInstallationStatus(), null);
            // The consent statuses and installation source are read from PrivacySettingsProvider
            // each time the task runs, so the request reflects the values current at that moment.
            RetrofitKt.callBy(apiService.getDefaultWaterfall(new WaterfallRequest(type, networkOperatorName,
                    new PrivacySettings(PrivacySettingsProvider.INSTANCE.getUserConsentStatus(), PrivacySettingsProvider.INSTANCE.getSdkConsentStatus(),
                            PrivacySettingsProvider.INSTANCE.getInstallationSource()), params)),
                    new WaterfallMapper(onCaptured, repository), onError);
            // Returning here keeps the success path clear of the error report and failure() call
            // below.
            return;
        }
        ErrorReporter.report("Error trying to retrieve Mediator instance in default waterfalls request task");
        taskResult.failure();
    }
}
