/*
 * RUNTIME retention lets reflection, as in RequestTagUtil.hasTag, see it on the service method;
 * code is the status to answer with, 200 unless set.
 */
package ir.tapsell.mediation.core.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * In development builds, answers the annotated call with the content of an asset file.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MockResponse {
    String assetsName();

    int code() default 200;
}
