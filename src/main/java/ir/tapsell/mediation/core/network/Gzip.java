package ir.tapsell.mediation.core.network;

import ja.AnnotationRetention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotation to specify the call to use GZIP.
 */
@ja.Retention(AnnotationRetention.RUNTIME)
@Retention(RetentionPolicy.RUNTIME)
public @interface Gzip {
}
