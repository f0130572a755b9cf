/*
 * Runtime method annotation that HeaderInterceptor reads to limit which standard headers a
 * Retrofit call gets.
 */
package ir.tapsell.mediation.core.network;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoStandardHeaders {
    /**
     * Only the listed headers are added; the empty default means none.
     */
    Info[] only() default {};

    enum Info {
        SdkVersion, Platform, UserId
    }
}
