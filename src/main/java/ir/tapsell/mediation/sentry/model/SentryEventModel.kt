/*
 * Describes the JSON body of an error report in Sentry's event format, built for Moshi's generated
 * adapters. The top-level class holds the event fields and nests one model for each JSON object:
 * tags, modules, contexts with app, OS, device and user details, and exception data with stack
 * frames. Data flows one way, from whoever fills these objects to the JSON writer, and the classes
 * only hold values. Keys come from property names unless a @Json annotation renames them.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties such as platform, release and tags must be present when Moshi reads this
 * type, or the generated adapter fails; nullable ones such as message and exception may be absent.
 * extra is a raw map, so its values are written by their runtime types.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    @JvmField val platform: String,
    @JvmField val level: String,
    @JvmField val release: String,
    @JvmField val tags: TagsModel,
    @JvmField val message: String?,
    @JvmField val modules: ModulesModel,
    @JvmField val contexts: ContextModel,
    @JvmField val extra: Map<*,*>,
    @JvmField val exception: ExceptionModel?) {

    /**
     * packageName is written under the key "app", and this level tag is separate from the event's
     * own level field.
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        @JvmField val brand: String?,
        @Json(name = "app")
        @JvmField val packageName: String,
        @JvmField val engine: String,
        @JvmField val targetSdkVersion: Int?,
        @JvmField val minSdkVersion: Int?,
        @JvmField val level: String,
        @JvmField val os: String?
    )

    /**
     * The single entry is keyed "Tapsell", so the JSON maps a module name to its version string.
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        @Json(name = "Tapsell")
        @JvmField val tapsellVersion: String
    )

    /**
     * Every context is nullable, so an event can omit any of them; user refers to the UserModel
     * declared at the outer level.
     */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        @JvmField val app: AppModel?,
        @JvmField val os: OsModel?,
        @JvmField val device: DeviceModel?,
        @JvmField val user: UserModel?
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
            @JvmField val name: String?,
            @JvmField val packageName: String?,
            @JvmField val versionName: String?,
            @JvmField val versionCode: Long?,
            @JvmField val minSdk: Int?,
            @JvmField val targetSdk: Int?
        )

        /**
         * Memory values are Long, so byte counts beyond the Int range fit; simulator is the only
         * required field.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            @JvmField val brand: String?,
            @JvmField val model: String?,
            @JvmField val family: String?,
            @JvmField val architecture: String?,
            @JvmField val manufacturer: String?,
            @JvmField val orientation: String?,
            @Json(name = "memory_size")
            @JvmField val memorySize: Long?,
            @Json(name = "free_memory")
            @JvmField val freeMemory: Long?,
            @Json(name = "low_memory")
            @JvmField val lowMemory: Boolean?,
            @JvmField val simulator: Boolean,
            @Json(name = "screen_density")
            @JvmField val screenDensity: Int?,
            @Json(name = "screen_dpi")
            @JvmField val screenDpi: String?,
            @Json(name = "screen_resolution")
            @JvmField val screenResolution: String?
        )

        /**
         * versionCode is the one required field and is a plain Int.
         */
        @JsonClass(generateAdapter = true)
        data class OsModel(
            @JvmField val name: String?,
            @JvmField val version: String?,
            @JvmField val versionCode: Int,
            @JvmField val rooted: Boolean?
        )
    }

    /**
     * values is List<*>, so Moshi chooses each element's adapter from its runtime class, such as
     * Item.
     */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        @JvmField val values: List<*>
    ) {
        @JsonClass(generateAdapter = true)
        data class Item(
            @JvmField val type: String?,
            @JvmField val value: String?,
            @JvmField val module: String?,
            @JvmField val stacktrace: StackTraceModel
        ) {
            /**
             * frames is likewise untyped; FrameModel below gives the shape of one frame.
             */
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(
                @JvmField val frames: List<*>
            ) {
                /**
                 * This is a plain class, not a data class, so frames compare by identity.
                 * fileName, inApp, module and lineNo are required, and lineNo is written as
                 * "lineno".
                 */
                @JsonClass(generateAdapter = true)
                class FrameModel(
                    @JvmField val function: String?,
                    @JvmField val fileName: String,
                    @Json(name = "in_app") @JvmField val inApp: Boolean,
                    @JvmField val module: String,
                    @Json(name = "lineno") @JvmField val lineNo: Int
                )
            }
        }
    }

    /**
     * Keys are snake_case, and all three fields may be null when consent or an ID is unknown.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        @Json(name = "consent_status")
        @JvmField val consentStatus: String?,
        @Json(name = "advertising_id")
        @JvmField val advertisingId: String?,
        @Json(name = "android_id")
        @JvmField val androidId: String?
    )
}
