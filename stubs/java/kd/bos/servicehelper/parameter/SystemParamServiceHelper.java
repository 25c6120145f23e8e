// Stand-in for the host platform's system parameter service (kd.bos): parameters from the host settings.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import host.Settings;
import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {
    /**
     * Settings "param.<key>" (for any org) and "param.<orgId>.<key>" (one org, wins); "true"/"false"
     * become Booleans, other values stay text.
     */
    public static Map<String, Object> loadAppParameterFromCache(AppParam param) {
        Map<String, Object> map = new HashMap<>();
        String orgPrefix = "param." + param.getOrgId() + ".";
        for (String key : Settings.keys()) {
            if (key.startsWith("param.") && !key.substring(6).matches("\\d+\\..*")) {
                map.put(key.substring(6), value(Settings.get(key)));
            }
        }
        for (String key : Settings.keys()) {
            if (key.startsWith(orgPrefix)) {
                map.put(key.substring(orgPrefix.length()), value(Settings.get(key)));
            }
        }
        return map;
    }

    private static Object value(String v) {
        return "true".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v) ? (Object) Boolean.valueOf(v) : v;
    }
}
