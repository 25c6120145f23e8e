// Stand-in for the host platform's code rule service (kd.bos): numbers "<prefix><yyyyMMdd><0001>".
package kd.bos.servicehelper.coderule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Settings;
import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {
    private static final Map<String, Integer> COUNTERS = new HashMap<>();

    /** One number per entity; nulls when the entity has no rule (setting coderule.<entity>, else coderule.default). */
    public static synchronized List<String> getNumbers(String entityNumber, List<DynamicObject> dataEntities) {
        String prefix = Settings.get("coderule." + entityNumber, Settings.get("coderule.default", "")).trim();
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < dataEntities.size(); i++) {
            if (prefix.isEmpty()) {
                numbers.add(null);
                continue;
            }
            // Serials live only in this in-memory map and restart at 1 in every new process,
            // whereas the platform keeps its code rule serials in its database.
            int n = COUNTERS.merge(entityNumber, 1, Integer::sum);
            numbers.add(prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n));
        }
        return numbers;
    }

    public static String getNumber(String entityNumber, DynamicObject dataEntity) {
        List<DynamicObject> one = new ArrayList<>();
        one.add(dataEntity);
        return getNumbers(entityNumber, one).get(0);
    }
}
