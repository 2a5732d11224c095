/*
 * Copies property values from one object to another by reflection: each getter declared on the
 * source class is paired by name with a setter on the destination class, found through
 * findMethodByName, and the value is passed across. Only methods declared on the classes
 * themselves are seen, not inherited ones.
 */
package com.lanvevan.free.utils;

import java.lang.reflect.Method;
import java.util.Collection;

public final class BeanCopyUtils {

    public static void copyProperties(Object src, Object dest) {
        try {
            Method[] methodsSrc = src.getClass().getDeclaredMethods();
            Method[] methodsDest = dest.getClass().getDeclaredMethods();

            for (int i = 0; i < methodsSrc.length; i++) {
                Method srcMethod = methodsSrc[i];
                String methodName = srcMethod.getName();
                if (methodName.startsWith("get")) {
                    String destMethodName = "set" + methodName.substring(3);
                    Method destMethod = findMethodByName(methodsDest, destMethodName);
                    if (destMethod != null) {
                        Object srcValue = srcMethod.invoke(src);
                        if (srcValue != null) {
                            // Null values and empty collections are skipped, so they never
                            // overwrite what the destination already holds.
                            if ((!(srcValue instanceof Collection)) || ((Collection<?>) srcValue).size() > 0) {
                                destMethod.invoke(dest, srcValue);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A failing getter or setter ends the whole copy here; properties set earlier keep
            // their new values.
            ex.printStackTrace();
        }
    }

    /**
     * The first declared method with the name wins; parameter types are not compared.
     */
    private static Method findMethodByName(Method[] methods, String name) {
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name)) {
                return methods[i];
            }
        }
        return null;
    }
}
