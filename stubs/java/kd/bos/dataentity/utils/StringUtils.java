// Stand-in for the host platform's string helpers (kd.bos), written for this project's callers.
package kd.bos.dataentity.utils;

public class StringUtils {
    public static boolean isBlank(Object s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(Object s) {
        return !isBlank(s);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNumeric(String s) {
        return s != null && !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }

    public static String substringAfter(String str, String separator) {
        if (str == null || separator == null) {
            return str;
        }
        int i = str.indexOf(separator);
        return i < 0 ? "" : str.substring(i + separator.length());
    }
}
