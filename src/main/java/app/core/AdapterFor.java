package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation naming a class for the annotated element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AdapterFor {

    Class value();

    /**
     * Defaults to true. value has no default and must always be given.
     */
    boolean nullSafe() default true;
}
