/*
 * Builds a Sentry event from a message, log level, extra data and an optional throwable, and posts
 * it to Sentry as an envelope. The event is filled with app, OS, device, user and tag data
 * gathered through the EnvelopeHeaderFactory. report assembles the models and hands them to
 * sendEnvelope. sendEnvelope serializes two headers and the event with Moshi adapters built at
 * construction, joins them line by line, and posts the result on the IO dispatcher. Send failures,
 * including a non-success HTTP status, come back as a failed Result.
 */
package ir.tapsell.mediation.sentry.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.PlatformKt.platform
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Locale

/**
 * deviceInfo supplies header1 and every app, OS, device and user field, and state supplies the
 * envelope URL, which is read on each report.
 */
class SentryReporter constructor(
    val moshi: TapsellMoshi,
    val serviceGenerator: ServiceGenerator,
    val deviceInfo: EnvelopeHeaderFactory,
    val state: SentryConfig,
) {
    /**
     * The adapters are created once per reporter and reused by every sendEnvelope call.
     */
    val header1Adapter: JsonAdapter<Header1Model> = moshi.adapter<Header1Model>(Header1Model::class.java)
    val header2Adapter: JsonAdapter<Header2Model> = moshi.adapter<Header2Model>(Header2Model::class.java)
    val eventAdapter: JsonAdapter<SentryEventModel> = moshi.adapter<SentryEventModel>(SentryEventModel::class.java)
    /**
     * Must be assigned before reporting; since it is read only inside sendEnvelope's runCatching,
     * an unset client yields a failed Result rather than a thrown exception.
     */
    lateinit var client: SentryApi

    /**
     * Only the send step is wrapped in runCatching, so an exception raised while gathering data
     * here reaches the caller instead of the returned Result.
     */
    suspend fun report(
        message: String?,
        level: LogLevel,
        extra: Map<String, Any?>,
        exception: Throwable?,
    ): Result<Unit> {
        val sentryXUrl = state.envelopeUrl
        val header1 = deviceInfo.createHeader1Model()
        val header2 = Header2Model()
        // If message is null and the exception's message is null but its cause's message is
        // "timeout", the event message becomes "timeout"; with nothing available it is empty.
        val eventMessage = message ?: exception?.message ?: exception?.cause?.message ?: ""

        // TRACE and DEBUG both become "debug", and WTF becomes "fatal".
        val eventLevel = when (level) {
            LogLevel.DEBUG -> "debug"
            LogLevel.TRACE -> "debug"
            LogLevel.INFO -> "info"
            LogLevel.WARN -> "warning"
            LogLevel.ERROR -> "error"
            LogLevel.WTF -> "fatal"
        }
        // The same version literal is passed to the event below, so the two must be changed
        // together.
        val modules = SentryEventModel.ModulesModel("1.4.0-alpha03")
        val status = PrivacySettingsProvider.userConsentStatus.toString()
        // Both ids are read either way, but takeIf replaces them with null unless user consent is
        // approved.
        val adIdApproved = deviceInfo.deviceIdHelper.androidId
            .takeIf { PrivacySettingsProvider.isUserConsentApproved() }
        val advertisingInfoId = deviceInfo.googleServicesHelper.advertisingInfo?.id
            .takeIf { PrivacySettingsProvider.isUserConsentApproved() }
        // Argument order is status, advertising id, then Android id.
        val user = SentryEventModel.UserModel(status, advertisingInfoId, adIdApproved)
        val app = SentryEventModel.ContextModel.AppModel(
            deviceInfo.applicationInfoHelper.label(),
            deviceInfo.applicationInfoHelper.packagee(),
            deviceInfo.applicationInfoHelper.getApplicationVersion(),
            deviceInfo.applicationInfoHelper.getApplicationVersionCode(),
            deviceInfo.applicationInfoHelper.getApplicationMinSDKVersion(),
            deviceInfo.applicationInfoHelper.getApplicationTargetSDKVersion()
        )
        val os = SentryEventModel.ContextModel.OsModel(
            "Android",
            deviceInfo.deviceInfoHelper.getOSVersion(),
            deviceInfo.deviceInfoHelper.getOSVersionCode(),
            deviceInfo.deviceInfoHelper.isRooted()
        )
        // Each memory field is null when memoryInfo.value is null. The model is uppercased with
        // Locale.ENGLISH so the result does not depend on the device locale. Screen size is
        // formatted as x*y, e.g. 1080*2340.
        val device = SentryEventModel.ContextModel.DeviceModel(
            deviceInfo.deviceInfoHelper.getDeviceBrand(),
            deviceInfo.deviceInfoHelper.getDeviceModel(),
            deviceInfo.deviceInfoHelper.getDeviceModel()?.uppercase(Locale.ENGLISH),
            deviceInfo.deviceInfoHelper.getProcessorArchitecture(),
            deviceInfo.deviceInfoHelper.getDeviceManufacturer(),
            deviceInfo.deviceInfoHelper.getScreenOrientation(),
            memorySize = deviceInfo.settings.memoryInfo.value?.total,
            freeMemory = deviceInfo.settings.memoryInfo.value?.free,
            lowMemory = deviceInfo.settings.memoryInfo.value?.lowMemory,
            simulator = EmulatorDetector.isEmulator(),
            deviceInfo.deviceInfoHelper.getScreenDensity(),
            null,
            deviceInfo.settings.screenInfo.getScreenSize().let { "${it.x}*${it.y}" }

        )
        val contexts = SentryEventModel.ContextModel(
            app,
            os,
            device,
            user
        )
        // The package name here comes from the application context, not from
        // applicationInfoHelper.
        val tags = SentryEventModel.TagsModel(
            deviceInfo.deviceInfoHelper.getDeviceBrand(),
            deviceInfo.context.applicationContext.packageName,
            platform().name,
            deviceInfo.applicationInfoHelper.getApplicationTargetSDKVersion(),
            deviceInfo.applicationInfoHelper.getApplicationMinSDKVersion(),
            level = eventLevel,
            deviceInfo.deviceInfoHelper.getOSVersion()
        )
        // The exception and at most four of its causes
        val exceptions = exception?.let {
            // For A caused by B caused by C, the list becomes [A, B, C].
            val resultExceptionList = mutableListOf<Throwable>()
            resultExceptionList.add(it)
            var curExeption = it.cause
            // The size cap also ends the loop on a cyclic cause chain, which would otherwise never
            // reach null.
            while (curExeption != null && resultExceptionList.size < 5) {
                resultExceptionList.add(curExeption)
                curExeption = curExeption.cause
            }
            // canonicalName is null for anonymous and local classes, so an item's type can be
            // null.
            SentryEventModel.ExceptionModel(
                resultExceptionList.map { ex ->
                    SentryEventModel.ExceptionModel.Item(
                        ex.javaClass.canonicalName,
                        ex.message,
                        null,
                        stacktrace = SentryEventModel.ExceptionModel.Item.StackTraceModel(
                            ex.stackTrace.map {
                                // A frame is flagged true in the third field when its class name
                                // contains the SDK package, and a missing file name becomes
                                // "Unknown Source".
                                SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                                    it.methodName,
                                    it.fileName ?: "Unknown Source",
                                    it.className.contains("ir.tapsell.mediation"),
                                    it.className,
                                    it.lineNumber
                                )
                            })
                    )
                }
            )
        }
        // The level is passed both here and in the tags.
        val event = SentryEventModel(
            "android",
            eventLevel,
            "1.4.0-alpha03",
            tags,
            eventMessage,
            modules,
            contexts,
            extra,
            exceptions
        )

        return sendEnvelope(sentryXUrl, header1, header2, event)
    }

    /**
     * Serialization and the post both run on Dispatchers.IO.
     */
    suspend fun sendEnvelope(
        envelopUrl: String,
        header1: Header1Model,
        header2: Header2Model,
        event: SentryEventModel
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // trimIndent removes the shared indentation, leaving header1, header2 and the event as
            // three JSON lines.
            val json = buildString {
                append(
                    """
                        ${header1Adapter.toJson(header1)}
                        ${header2Adapter.toJson(header2)}
                        ${eventAdapter.toJson(event)}
                    """.trimIndent()
                )
            }
            val body = json.toRequestBody("application/x-sentry-envelope".toMediaTypeOrNull())
            // A null response hits !! and throws a NullPointerException, which runCatching turns
            // into a failure.
            val response = client.postEnvelope(envelopUrl, body)!!
            // A non-2xx status becomes a failed Result whose message carries the status code and
            // text.
            if (!response.isSuccessful)
                throw TapsellException("Error sending sentry report: ${response.code()} - ${response.message()}")

        }
    }

}
