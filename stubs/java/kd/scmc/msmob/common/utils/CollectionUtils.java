// Stand-in for the mobile framework's collection utilities, written for this project's callers.
package kd.scmc.msmob.common.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmptySet(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
