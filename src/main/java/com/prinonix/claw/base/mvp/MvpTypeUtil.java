/*
 * Walks a class hierarchy upward to find the presenter class passed as a generic type argument to
 * some superclass, stopping at the MVP base activity and fragment.
 */
package com.prinonix.claw.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * mvp框架类型及方法辅助类
 */
class MvpTypeUtil {

    /**
     * 找到当前类持有的mvp presenter类型
     */
    @SuppressWarnings("unchecked")
    public static Class findParamsTypeClass(Class clazz) {
        Class result = null;
        // Reaching either base class ends the climb with null, so the base classes' own type
        // arguments are never searched.
        if (clazz.equals(BaseMvpActivity.class) || clazz.equals(BaseMvpFragment.class)) {
            return null;
        }

        result = getMethodClass(clazz);
        if (result == null) {
            result = findParamsTypeClass(clazz.getSuperclass());
        }
        return result;
    }

    /**
     * 得到参数类型
     */
    @SuppressWarnings("unchecked")
    public static Class getMethodClass(Class clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // Returns the first type argument that is a concrete class assignable to
            // BaseMvpPresenter; type variables and parameterized arguments are skipped, so for Foo
            // extends BaseMvpActivity<V, P> only a presenter class among them is returned.
            for (Type tclass : ((ParameterizedType) type).getActualTypeArguments()) {
                if (tclass instanceof Class) {
                    if (BaseMvpPresenter.class.isAssignableFrom((Class) tclass)) {
                        return (Class) tclass;
                    }
                }
            }
        }
        return null;
    }
}
