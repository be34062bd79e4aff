package app.contracts;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation meant for introspection at runtime.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeFlag {}
