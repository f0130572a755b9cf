/*
 * Marks the retail media API as unstable, so Kotlin callers that use it without an explicit opt-in
 * get a compile error.
 */
package com.yandex.mobile.ads.retailmedia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Kotlin and Java retention and target annotations are paired so the marker stays in class files
 * for both languages; the Java target list has no field entry, though the Kotlin one allows
 * properties.
 */
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@RequiresOptIn(level = RequiresOptIn.Level.ERROR, message = "RetailMedia API is unstable. Opt-in explicitly to use it.")
public @interface RetailMediaApi {
}
