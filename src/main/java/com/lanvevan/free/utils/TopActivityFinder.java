/*
 * Finds the activity that is not paused by reading the platform's ActivityThread through
 * reflection. It gets the current thread object, reads its private mActivities map, and returns
 * the activity of the first record whose paused field is false. It returns null when no record
 * qualifies or a checked reflection exception occurs.
 */
package com.lanvevan.free.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

public final class TopActivityFinder {

    /**
     * 获取当前的Activity
     * 此方法不安全，有可能拿到一个不能用的Activity对象
     */
    public static Activity getCurrentActivity() {
        // Only the checked reflection exceptions below are caught; runtime exceptions, such as a
        // failed cast, reach the caller.
        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = activityThreadClass.getMethod(
                    "currentActivityThread").invoke(null);
            Field activitiesField =
                    activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            // When several records are unpaused, the map's iteration order decides which activity
            // is returned.
            Iterator<?> iterator = activities.values().iterator();
            while (iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);

                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
