// Stand-in for the host platform's resource texts (kd.bos), written for this project's callers.
package kd.bos.dataentity.resource;

public class ResManager {
    /** The text itself; formatted only when arguments are given. */
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        // This stub ignores resourceId and systemType and returns the given text, while the
        // platform looks the text up by them for the user's language.
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
