// Stand-in for the mobile framework's app-client calls, written for this project's callers.
package kd.scmc.msmob.common.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.plugin.AbstractFormPlugin;

public class CallAppMethodUtils {
    /** Asks the app client to share the page URL with the given text. */
    public static void shareToApp(AbstractFormPlugin plugin, String url, String content) {
        Map<String, Object> args = new HashMap<>();
        args.put("method", "share");
        args.put("url", url);
        args.put("content", content);
        plugin.getView().executeClientCommand("callAPPApi", new Object[] {args});
    }
}
