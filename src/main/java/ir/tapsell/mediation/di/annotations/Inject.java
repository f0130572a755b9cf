/*
 * Deprecated, source-retained marker for constructors and fields; its ReplaceWith lets the IDE
 * rewrite uses to javax.inject.Inject, and it is absent from class files, so nothing reads it at
 * runtime.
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
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CONSTRUCTOR, AnnotationTarget.FIELD})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.CONSTRUCTOR})
@Deprecated(replaceWith = @ReplaceWith(expression = "javax.inject.Inject", imports = {}), message = "Use javax @Inject")
public @interface Inject {
}
