// Stands for the SDK's androidx.annotation.RecentlyNonNull (shipped in android.jar, not in
// androidx.annotation).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
