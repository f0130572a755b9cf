package ir.tapsell.mediation.core.network;

import ja.AnnotationRetention;
import ja.AnnotationTarget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation to specify the call to carry the app key.
 */
@ja.Retention(AnnotationRetention.RUNTIME)
@ja.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WithAppKey {
}
