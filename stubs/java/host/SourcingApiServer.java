// Stand-in for the sourcing open API server (/v2/src/<entity>/getList|getDetail), answering from host.Store.
package host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * A record is answered as JSON: plain fields by name (a coded one also as f_title, its value's
 * caption), a reference f as f_id (and f_number, f_name),
 * a multi reference as a list of {id, number, name}, an entry as a list of rows. A parameter
 * that is not a control key is a condition "equals" on such a key (f stands for f_id); "id" is
 * left out when "parentid" is given. getList also takes "filter" [{field, cp, value}] with cp
 * =, in, >=, <= or match (* is any text), "search" looked for in "searchfields", and
 * "pageNo"/"pageSize"; its rows are the newest first. getDetail answers every matching record.
 */
public final class SourcingApiServer {
    private static final Set<String> CONTROL_KEYS = new HashSet<>(Arrays.asList(
            "pentitykey", "entitykey", "showall", "pageNo", "pageSize", "search", "searchfields", "filter"));

    private SourcingApiServer() {
    }

    /** Answers {"status": true, "data": ...} or {"status": false, "message": ...}. */
    public static String request(String path, String body) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("data", answer(path, body == null ? new JSONObject() : JSON.parseObject(body)));
            answer.put("status", true);
        } catch (RuntimeException e) {
            answer.put("status", false);
            answer.put("message", e.getMessage());
        }
        return JSON.toJSONStringWithDateFormat(answer, "yyyy-MM-dd HH:mm:ss");
    }

    private static Object answer(String path, JSONObject params) {
        String[] parts = path.split("/");
        if (parts.length != 5 || !"v2".equals(parts[1]) || !"src".equals(parts[2])) {
            throw new IllegalArgumentException("unknown API " + path);
        }
        String entity = parts[3];
        if (!Metadata.exists(entity)) {
            throw new IllegalArgumentException("unknown entity " + entity);
        }
        DynamicObjectType type = Metadata.type(entity);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DynamicObject obj : Store.all(entity)) {
            Map<String, Object> row = toMap(obj, type);
            row.put("entitykey", entity);
            if (params.get("pentitykey") != null) {
                row.put("pentitykey", params.get("pentitykey"));
            }
            if (matches(row, params)) {
                rows.add(row);
            }
        }
        if ("getDetail".equals(parts[4])) {
            return rows;
        }
        if (!"getList".equals(parts[4])) {
            throw new IllegalArgumentException("unknown API " + path);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (Date) (r.get("createtime") instanceof Date ? r.get("createtime") : new Date(0)))
                .thenComparing(r -> ((Number) r.get("id")).longValue()).reversed());
        int pageSize = params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : Math.max(rows.size(), 1);
        int pageNo = Math.max(params.getIntValue("pageNo"), 1);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalCount", rows.size());
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("rows", rows.subList(Math.min((pageNo - 1) * pageSize, rows.size()), Math.min(pageNo * pageSize, rows.size())));
        return page;
    }

    private static boolean matches(Map<String, Object> row, JSONObject params) {
        for (Map.Entry<String, Object> p : params.entrySet()) {
            String key = p.getKey();
            boolean skip = CONTROL_KEYS.contains(key) || p.getValue() == null || ("id".equals(key) && params.get("parentid") != null);
            if (!skip && !test(lookup(row, key), "=", p.getValue())) {
                return false;
            }
        }
        if (params.getJSONArray("filter") != null) {
            for (Object o : params.getJSONArray("filter")) {
                JSONObject f = (JSONObject) o;
                if (!test(lookup(row, f.getString("field")), f.getString("cp"), f.get("value"))) {
                    return false;
                }
            }
        }
        String text = params.getString("search");
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        for (String field : String.valueOf(params.getString("searchfields")).split(",")) {
            Object value = lookup(row, field.trim());
            if (value != null && value.toString().toLowerCase().contains(text.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static Object lookup(Map<String, Object> row, String key) {
        return row.containsKey(key) ? row.get(key) : row.get(key + "_id");
    }

    static boolean test(Object actual, String cp, Object expected) {
        switch (cp) {
            case "=":
                return actual != null && expected != null && actual.toString().equals(expected.toString());
            case "in":
                return expected instanceof Collection && ((Collection<?>) expected).stream().anyMatch(x -> test(actual, "=", x));
            case ">=":
                return actual != null && number(actual) >= number(expected);
            case "<=":
                return actual != null && number(actual) <= number(expected);
            case "match":
                String regex = "\\Q" + String.valueOf(expected).replace("*", "\\E.*\\Q") + "\\E";
                return (actual == null ? "" : actual.toString()).matches(regex);
            default:
                throw new IllegalArgumentException("unknown compare type " + cp);
        }
    }

    private static double number(Object v) {
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
    }

    private static Map<String, Object> toMap(DynamicObject obj, DynamicObjectType type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", obj.getPkValue());
        if (type.isEntryType()) {
            m.put("seq", obj.get("seq"));
        }
        for (Map.Entry<String, String> f : type.getFields().entrySet()) {
            String name = f.getKey();
            Object value = obj.get(name);
            if (DynamicObjectType.isMulti(f.getValue())) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object row : (Collection<?>) value) {
                    DynamicObject base = ((DynamicObject) row).getDynamicObject("fbasedataid");
                    if (base != null) {
                        list.add(refMap(base, ""));
                    }
                }
                m.put(name, list);
            } else if (DynamicObjectType.refTarget(f.getValue()) != null) {
                if (value != null) {
                    m.putAll(refMap((DynamicObject) value, name + "_"));
                }
            } else {
                m.put(name, value);
                String title = Metadata.title(type, name, value);
                if (title != null) {
                    m.put(name + "_title", title);
                }
            }
        }
        for (Map.Entry<String, DynamicObjectType> e : type.getEntries().entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (DynamicObject row : obj.getDynamicObjectCollection(e.getKey())) {
                rows.add(toMap(row, e.getValue()));
            }
            m.put(e.getKey(), rows);
        }
        return m;
    }

    private static Map<String, Object> refMap(DynamicObject base, String prefix) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(prefix + "id", base.getPkValue());
        for (String key : new String[]{"number", "name"}) {
            if (base.getDynamicObjectType().fieldType(key) != null && base.get(key) != null) {
                m.put(prefix + key, base.get(key).toString());
            }
        }
        return m;
    }
}
