/*
 * A runtime-retained method annotation that carries a click interval, defaulting to 500, plus view
 * ids and resource names to exclude.
 */
package cn.selvolix.puma.util.singleClick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {

    int value() default 500;

    // excluded view ids
    int[] except() default {};

    // excluded view resource names
    String[] exceptIdName() default {};
}
