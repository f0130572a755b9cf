package c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A marker of the SDK's build, kept on the methods it marks. */
@Retention(RetentionPolicy.CLASS)
public @interface u_2 {
}
