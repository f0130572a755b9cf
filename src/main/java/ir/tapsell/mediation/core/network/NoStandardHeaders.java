package ir.tapsell.mediation.core.network;

import ja.AnnotationRetention;
import ja.AnnotationTarget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ja.Retention(AnnotationRetention.RUNTIME)
@ja.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoStandardHeaders {
    /**
     * Lists the standard headers that are added; the empty default means an annotated method gets
     * none.
     */
    Info[] only() default {};

    enum Info {
        SdkVersion, Platform, UserId
    }
}
