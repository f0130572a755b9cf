/*
 * Deprecated, source-retained class annotation carrying the same attributes as dagger.Component;
 * it is dropped from class files, so reflection can't see it.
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
@Deprecated(replaceWith = @ReplaceWith(expression = "dagger.Component", imports = {}), message = "Use dagger.Component")
public @interface Component {
    // Both attributes default to empty arrays, so a bare @Component is valid.
    Class<?>[] dependencies() default {};

    Class<?>[] modules() default {};
}
