package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<*,*>,
    val exception: ExceptionModel?) {

    /**
     * The package name is written under the key "app", not "packageName".
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        @Json(name = "app")
        val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?
    )

    /**
     * The module version is written under the key "Tapsell".
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        @Json(name = "Tapsell")
        val tapsellVersion: String
    )

    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?
        )

        /**
         * simulator is the only non-null field here, so every device entry carries it.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            @Json(name = "memory_size")
            val memorySize: Long?,
            @Json(name = "free_memory")
            val freeMemory: Long?,
            @Json(name = "low_memory")
            val lowMemory: Boolean?,
            val simulator: Boolean,
            @Json(name = "screen_density")
            val screenDensity: Int?,
            @Json(name = "screen_dpi")
            val screenDpi: String?,
            @Json(name = "screen_resolution")
            val screenResolution: String?
        )

        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?
        )
    }

    /**
     * values is declared as List<*>, so the element type is not checked at compile time; each
     * element is written with the adapter for its runtime class, such as Item.
     */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        val values: List<*>
    ) {
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String?,
            val value: String?,
            val module: String?,
            val stacktrace: StackTraceModel
        ) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(
                val frames: List<*>
            ) {
                /**
                 * Not a data class, so no equals or copy is generated. fileName, module and lineNo
                 * are non-null, so the generated adapter throws when reading JSON that lacks them.
                 */
                @JsonClass(generateAdapter = true)
                class FrameModel(
                    val function: String?,
                    val fileName: String,
                    @Json(name = "in_app") val inApp: Boolean,
                    val module: String,
                    @Json(name = "lineno") val lineNo: Int
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class UserModel(
        @Json(name = "consent_status")
        val consentStatus: String?,
        @Json(name = "advertising_id")
        val advertisingId: String?,
        @Json(name = "android_id")
        val androidId: String?
    )
}
