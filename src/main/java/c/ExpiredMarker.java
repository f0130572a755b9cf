package c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the callback of an ad that expired. */
@Retention(RetentionPolicy.CLASS)
public @interface ExpiredMarker {
}
