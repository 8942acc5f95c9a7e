/*
 * Reflection helpers that find the i-th type argument a class passes to a generic superclass, and
 * turn it into a Class or a new instance. getType walks up from the object's runtime class;
 * getClazz reduces a parameterized argument to its raw class; getInstance calls that class's
 * no-arg constructor. Each of them returns null when nothing fits.
 */
package cn.selvolix.customlib.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 读取对象所属类在继承链上声明的泛型实参 (如 BaseMvpFragment&lt;XxxPresenter&gt; 的 XxxPresenter).
 */
public class TUtil {

    private TUtil() {
    }

    /**
     * 第 i 个泛型实参的类型: 从对象的类向上找到第一个带实参的父类.
     */
    public static Type getType(Object o, int i) {
        Class<?> clazz = o.getClass();
        // Walking upward lets a subclass of a parameterized class still resolve: for B extends A
        // and A extends Base<P>, B's superclass is not parameterized, so A's is read and P is
        // returned.
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                // Type variables and wildcards are skipped, so the search goes on to higher
                // ancestors.
                if (i < args.length && (args[i] instanceof Class || args[i] instanceof ParameterizedType)) {
                    return args[i];
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 第 i 个泛型实参的类 (带泛型的实参取其原始类).
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getClazz(Object o, int i) {
        Type type = getType(o, i);
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<T>) type : null;
    }

    /**
     * 用无参构造创建第 i 个泛型实参的实例; 找不到或无法创建时为 null.
     */
    public static <T> T getInstance(Object o, int i) {
        Class<T> clazz = getClazz(o, i);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
