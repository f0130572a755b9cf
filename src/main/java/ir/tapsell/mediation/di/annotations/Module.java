/*
 * Deprecated, source-retained class annotation; its ReplaceWith points uses to dagger.Module, and
 * its Java and Kotlin targets both restrict it to types.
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
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
@Deprecated(replaceWith = @ReplaceWith(expression = "dagger.Module", imports = {}), message = "Use dagger.Module")
public @interface Module {
}
