package c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the check of an ad instance that serves a single request. */
@Retention(RetentionPolicy.CLASS)
public @interface InUseMarker {
}
