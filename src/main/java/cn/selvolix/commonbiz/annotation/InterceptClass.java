/*
 * Marker annotation for classes that carries one boolean flag; it stays readable by reflection at
 * runtime and passes down to subclasses.
 */
package cn.selvolix.commonbiz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.TYPE})//注解作用目标类型
@Retention(RetentionPolicy.RUNTIME)//注解保留到哪个阶段SOURCE < CLASS < RUNTIME
public @interface InterceptClass {
    // Defaults to false, so a class annotated without setting this flag leaves it off.
    boolean intercept() default false;
}
