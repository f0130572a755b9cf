package c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type that is handed out to the library's callers (a marker; it does nothing). */
@Retention(RetentionPolicy.CLASS)
public @interface Exposed {
}
