/*
 * Deprecated, source-retained method annotation with a required from class and an optional
 * methodName defaulting to empty; unlike its siblings it offers no ReplaceWith.
 */
package ir.tapsell.mediation.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Deprecated;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
@Deprecated(message = "Use Dagger component dependencies instead")
public @interface Inherited {
    Class<?> from();

    String methodName() default "";

}
