/*
 * Stand-in for part of the Xposed framework (the host that loads this module), which no
 * registry serves: only the members the module calls. It runs nothing by itself: it records
 * what the module registers, so that a host example can apply it.
 */
package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XposedHelpers {

    /** The methods hooked so far, with what replaces each. */
    public static final Map<Method, XC_MethodReplacement> hookedMethods = new LinkedHashMap<>();

    private XposedHelpers() {
    }

    /**
     * Finds the method through the class loader: the last argument is the callback, the ones
     * before it the parameter types.
     */
    public static void findAndHookMethod(String className, ClassLoader classLoader, String methodName, Object... parameterTypesAndCallback) {
        int last = parameterTypesAndCallback.length - 1;
        Class<?>[] parameterTypes = Arrays.copyOf(parameterTypesAndCallback, last, Class[].class);
        try {
            Method method = Class.forName(className, false, classLoader).getDeclaredMethod(methodName, parameterTypes);
            hookedMethods.put(method, (XC_MethodReplacement) parameterTypesAndCallback[last]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No method " + className + "." + methodName, e);
        }
    }
}
