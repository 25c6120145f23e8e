// Stand-in for the host platform's data entity (kd.bos), written for this project's callers.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * A record typed by a DynamicObjectType. Keys ignore case; a key not in the type is kept as given
 * (query rows use the selected column names, dots included); other dotted keys walk references.
 */
public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final DataEntityState state = new DataEntityState();

    public DynamicObject(DynamicObjectType type) {
        this.type = type == null ? new DynamicObjectType("object") : type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DataEntityState getDataEntityState() {
        return state;
    }

    /** The stored values (live; host use). */
    public Map<String, Object> getValues() {
        return values;
    }

    public Object getPkValue() {
        return get("id");
    }

    public boolean containsProperty(String key) {
        return values.containsKey(key) || type.canonical(key) != null;
    }

    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        String ft = type.fieldType(key);
        if (ft != null) {
            return defaultValue(type.canonical(key), ft);
        }
        int dot = key.indexOf('.');
        if (dot > 0) {
            Object head = get(key.substring(0, dot));
            return head instanceof DynamicObject ? ((DynamicObject) head).get(key.substring(dot + 1)) : null;
        }
        return null;
    }

    public void set(String key, Object value) {
        String c = type.canonical(key);
        if (c == null) {
            values.put(key, value);
            return;
        }
        String ft = type.fieldType(c);
        if ("entry".equals(ft)) {
            DynamicObjectCollection rows = new DynamicObjectCollection(type.entryType(c));
            if (value instanceof Collection) {
                for (Object o : (Collection<?>) value) {
                    rows.add((DynamicObject) o);
                }
            }
            values.put(c, rows);
        } else if (DynamicObjectType.isMulti(ft)) {
            values.put(c, toMulti(c, ft, value));
        } else if (DynamicObjectType.refTarget(ft) != null) {
            values.put(c, toRef(DynamicObjectType.refTarget(ft), value));
        } else {
            values.put(c, convert(ft, value));
        }
    }

    public DynamicObject getDynamicObject(String key) {
        Object v = get(key);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        Object v = get(key);
        return v instanceof DynamicObjectCollection ? (DynamicObjectCollection) v : null;
    }

    public long getLong(String key) {
        return (Long) convert("long", get(key));
    }

    public boolean getBoolean(String key) {
        return (Boolean) convert("bool", get(key));
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : convert("text", v).toString();
    }

    private Object defaultValue(String key, String ft) {
        if ("entry".equals(ft)) {
            DynamicObjectCollection rows = new DynamicObjectCollection(type.entryType(key));
            values.put(key, rows);
            return rows;
        }
        if (DynamicObjectType.isMulti(ft)) {
            DynamicObjectCollection rows = new MulBasedataDynamicObjectCollection(type.multiType(key));
            values.put(key, rows);
            return rows;
        }
        return DynamicObjectType.refTarget(ft) != null ? null : "text".equals(ft) ? "" : convert(ft, null);
    }

    private DynamicObject toRef(String target, Object value) {
        if (value == null || value instanceof DynamicObject) {
            return (DynamicObject) value;
        }
        long id;
        try {
            id = (Long) convert("long", value);
        } catch (NumberFormatException e) {
            return null;
        }
        return id == 0 ? null : host.Store.get(target, id);
    }

    private DynamicObjectCollection toMulti(String key, String ft, Object value) {
        DynamicObjectType rowType = type.multiType(key);
        MulBasedataDynamicObjectCollection rows = new MulBasedataDynamicObjectCollection(rowType);
        Collection<?> items = value instanceof Object[] ? java.util.Arrays.asList((Object[]) value)
                : value instanceof Collection ? (Collection<?>) value : java.util.Collections.emptyList();
        for (Object o : items) {
            if (o instanceof DynamicObject && ((DynamicObject) o).containsKey("fbasedataid")) {
                rows.add((DynamicObject) o);
                continue;
            }
            DynamicObject base = toRef(DynamicObjectType.refTarget(ft), o);
            if (base != null) {
                DynamicObject row = rows.addNew();
                row.set("fbasedataid", base);
            }
        }
        return rows;
    }

    private boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** Converts a value to a scalar field type: text, long, int, decimal, bool, date (others: as given). */
    public static Object convert(String ft, Object v) {
        if (ft == null) {
            return v;
        }
        if (v instanceof DynamicObject && !"text".equals(ft)) {
            v = ((DynamicObject) v).getPkValue();
        }
        switch (ft) {
            case "text":
                return v == null ? null : v instanceof Date ? format((Date) v) : v.toString();
            case "long":
                return v == null || "".equals(v) ? Long.valueOf(0) : v instanceof Number ? ((Number) v).longValue()
                        : v instanceof Boolean ? ((Boolean) v ? 1L : 0L) : Long.valueOf(new BigDecimal(v.toString().trim()).longValue());
            case "int":
                return ((Long) convert("long", v)).intValue();
            case "decimal":
                return v == null || "".equals(v) ? BigDecimal.ZERO : v instanceof BigDecimal ? v : new BigDecimal(v.toString().trim());
            case "bool":
                if (v instanceof Boolean) {
                    return v;
                }
                return v != null && ("true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString()));
            case "date":
                return toDate(v);
            default:
                return v;
        }
    }

    private static Date toDate(Object v) {
        if (v == null || v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof Number) {
            return new Date(((Number) v).longValue());
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + s);
        }
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    @Override
    public String toString() {
        return type.getName() + "{id=" + values.get("id") + "}";
    }
}
