package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type of the SDK's public API (a marker; it does nothing). */
@Retention(RetentionPolicy.CLASS)
public @interface MarkedApi {
}
