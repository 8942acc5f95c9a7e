package cn.selvolix.customlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 Activity: 其处于栈顶时发生未捕获异常, 是否忽略后续的崩溃处理 (见 AppCompatOrCrashHandler.isFilter).
 * Read at run time, so it is kept in the class file.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CrashActivityFilter {
    boolean filter() default false;
}
