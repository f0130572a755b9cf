/*
 * Deprecated, source-retained method annotation whose ReplaceWith rewrites uses to
 * dagger.Provides; the Java METHOD and Kotlin FUNCTION targets keep it off anything but functions.
 */
package ir.tapsell.mediation.di.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Deprecated;
import kotlin.ReplaceWith;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
@Deprecated(replaceWith = @ReplaceWith(expression = "dagger.Provides", imports = {}), message = "Use dagger.Provides")
public @interface Provides {
}
