/*
 * A request built outside Retrofit has no Invocation tag, so only the second check, a tag keyed by
 * the annotation class, can match it.
 */
package ir.tapsell.mediation.core.internal

import okhttp3.Request
import retrofit2.Invocation

/**
 * Tells whether a request is marked with an annotation: on the Retrofit service method that made
 * it, or as a tag set on the request itself.
 */
object RequestTagUtil {
    @JvmStatic
    fun hasTag(request: Request, annotation: Class<out Annotation>): Boolean =
        request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(annotation) == true ||
            request.tag(annotation) != null
}
