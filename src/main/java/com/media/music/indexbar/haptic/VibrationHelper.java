/*
 * Looks up a platform haptic method by reflection to map an index to a vibration index. API 29 and
 * later use the hidden lookup with the prefixed name, and API 28 uses the plain lookup. Older
 * versions, a failed lookup, or a null or non-Integer result all return -1.
 */
package com.media.music.indexbar.haptic;

import android.os.Build;
import android.view.HapticFeedbackConstants;

import java.lang.reflect.Method;

public class VibrationHelper {
    private static final Class<?> hapticConstants = HapticFeedbackConstants.class;

    public static int getVibrationIndex(int i) {
        Object obj;
        Method method = null;
        int i1 = Build.VERSION.SDK_INT;
        if (i1 >= 29) {
            method = ReflectionHelper.getHiddenMethod(hapticConstants, "hidden_semGetVibrationIndex", int.class);
        } else if (i1 >= 28) {
            method = ReflectionHelper.getMethod(hapticConstants, "semGetVibrationIndex", int.class);
        }
        if (!(method == null || (obj = ReflectionHelper.invoke(null, method, Integer.valueOf(i))) == null || !(obj instanceof Integer))) {
            return ((Integer) obj).intValue();
        }
        return -1;
    }
}
