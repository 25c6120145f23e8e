// Stand-in for the host platform's query filter (kd.bos), written for this project's callers.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import host.Query;
import kd.bos.dataentity.entity.DynamicObject;

/**
 * A condition "property op value" (=, <>, !=, >, >=, <, <=, in, not in, like, not like, is null,
 * is not null) with and/or chained conditions, evaluated left to right. A property path that runs
 * through entry rows matches when any row matches.
 */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter other) {
        if (other != null) {
            nests.add(new Object[] {"and", other});
        }
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter other) {
        if (other != null) {
            nests.add(new Object[] {"or", other});
        }
        return this;
    }

    public QFilter or(String property, String cp, Object value) {
        return or(new QFilter(property, cp, value));
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    /** Tests an object (a record or a query row). */
    public boolean test(DynamicObject obj) {
        return test(path -> Query.values(obj, path, Collections.emptyMap()));
    }

    /** Tests with a function giving the values of a property path (several for entry rows). */
    public boolean test(Function<String, List<Object>> values) {
        boolean result = testOne(values.apply(property));
        for (Object[] nest : nests) {
            boolean next = ((QFilter) nest[1]).test(values);
            result = "and".equals(nest[0]) ? result && next : result || next;
        }
        return result;
    }

    private boolean testOne(List<Object> vals) {
        if (vals.isEmpty()) {
            vals = Collections.singletonList(null);
        }
        for (Object v : vals) {
            if (matches(v)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Object v) {
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        switch (cp) {
            case "is null":
                return v == null || "".equals(v);
            case "is not null":
                return v != null && !"".equals(v);
            case "in":
                return in(v);
            case "not in":
                return !in(v);
            case "like":
                return like(v);
            case "not like":
                return !like(v);
            case "ftlike":
                return v != null && value != null && v.toString().toLowerCase().contains(value.toString().toLowerCase());
            // Here a null value passes "<>" and "!=", and also "not in" below, whereas a condition
            // that the platform runs as SQL is never true for NULL, so such rows would not match
            // there.
            case "<>":
            case "!=":
                return v == null || Query.compare(v, value) != 0;
            default:
                break;
        }
        if (v == null || value == null) {
            return false;
        }
        int c = Query.compare(v, value);
        switch (cp) {
            case "=":
                return c == 0;
            case ">":
                return c > 0;
            case ">=":
                return c >= 0;
            case "<":
                return c < 0;
            case "<=":
                return c <= 0;
            default:
                throw new IllegalArgumentException("unknown compare type: " + cp);
        }
    }

    private boolean in(Object v) {
        for (Object item : items()) {
            if (v != null && item != null && Query.compare(v, item) == 0) {
                return true;
            }
        }
        return false;
    }

    private Collection<?> items() {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        if (value instanceof long[]) {
            List<Object> list = new ArrayList<>();
            for (long l : (long[]) value) {
                list.add(l);
            }
            return list;
        }
        if (value instanceof String && ((String) value).contains(",")) {
            return Arrays.asList(((String) value).split(","));
        }
        return Collections.singletonList(value);
    }

    private boolean like(Object v) {
        if (v == null || value == null) {
            return false;
        }
        StringBuilder re = new StringBuilder("(?is)");
        for (char ch : value.toString().toCharArray()) {
            re.append(ch == '%' ? ".*" : ch == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(ch)));
        }
        return v.toString().matches(re.toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(property).append(' ').append(cp);
        if (!cp.endsWith("null")) {
            sb.append(' ').append(format(value));
        }
        for (Object[] nest : nests) {
            QFilter f = (QFilter) nest[1];
            String s = f.toString();
            sb.append(' ').append(nest[0]).append(' ').append(f.nests.isEmpty() ? s : "(" + s + ")");
        }
        return sb.toString();
    }

    private String format(Object v) {
        if (v instanceof Collection || v instanceof Object[]) {
            StringBuilder sb = new StringBuilder("(");
            for (Object o : items()) {
                sb.append(sb.length() > 1 ? "," : "").append(o instanceof String ? "'" + o + "'" : String.valueOf(o));
            }
            return sb.append(')').toString();
        }
        return v instanceof String ? "'" + v + "'" : String.valueOf(v);
    }
}
