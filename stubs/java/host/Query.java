// Stand-in glue of the host platform: queries over the in-memory store (select lists, entry rows, order by).
package host;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public final class Query {
    private Query() {
    }

    /** Records of an entity matching all filters (null filters are skipped), in the given order. */
    public static List<DynamicObject> load(String entity, QFilter[] filters, String orderBy) {
        List<DynamicObject> list = new ArrayList<>();
        for (DynamicObject obj : Store.all(entity)) {
            if (accept(obj, filters, new HashMap<>())) {
                list.add(obj);
            }
        }
        List<Object[]> keyed = new ArrayList<>();
        for (DynamicObject obj : list) {
            keyed.add(new Object[] {obj, new HashMap<String, DynamicObject>()});
        }
        sort(keyed, orderBy);
        list.clear();
        for (Object[] k : keyed) {
            list.add((DynamicObject) k[0]);
        }
        return list;
    }

    /**
     * Flat rows: column name (alias, or the path as written) -> value; one row per entry row of
     * each entry that a selected field runs through (a record without rows gives one row of nulls).
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(String entity, String fields, QFilter[] filters, String orderBy) {
        List<String[]> cols = columns(fields);
        DynamicObjectType type = Metadata.type(entity);
        List<String> prefixes = new ArrayList<>();
        for (String[] c : cols) {
            DynamicObjectType t = type;
            String prefix = "";
            for (String seg : c[0].split("\\.")) {
                t = t.entryType(seg);
                if (t == null) {
                    break;
                }
                prefix = prefix.isEmpty() ? seg : prefix + "." + seg;
                if (!prefixes.contains(prefix)) {
                    prefixes.add(prefix);
                }
            }
        }
        prefixes.sort(Comparator.comparingInt(String::length));
        List<Object[]> found = new ArrayList<>();
        for (DynamicObject obj : Store.all(entity)) {
            List<Map<String, DynamicObject>> ctxs = new ArrayList<>();
            ctxs.add(new HashMap<>());
            for (String p : prefixes) {
                List<Map<String, DynamicObject>> next = new ArrayList<>();
                int dot = p.lastIndexOf('.');
                for (Map<String, DynamicObject> ctx : ctxs) {
                    DynamicObject owner = dot < 0 ? obj : ctx.get(p.substring(0, dot));
                    DynamicObjectCollection rows = owner == null ? null
                            : owner.getDynamicObjectCollection(p.substring(dot + 1));
                    if (rows == null || rows.isEmpty()) {
                        Map<String, DynamicObject> c = new HashMap<>(ctx);
                        c.put(p, null);
                        next.add(c);
                    } else {
                        for (DynamicObject row : rows) {
                            Map<String, DynamicObject> c = new HashMap<>(ctx);
                            c.put(p, row);
                            next.add(c);
                        }
                    }
                }
                ctxs = next;
            }
            for (Map<String, DynamicObject> ctx : ctxs) {
                if (accept(obj, filters, ctx)) {
                    found.add(new Object[] {obj, ctx});
                }
            }
        }
        sort(found, orderBy);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] f : found) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String[] c : cols) {
                List<Object> vals = values((DynamicObject) f[0], c[0], (Map<String, DynamicObject>) f[1]);
                Object v = vals.isEmpty() ? null : vals.get(0);
                row.put(c[1], v instanceof DynamicObject ? ((DynamicObject) v).getPkValue() : v);
            }
            out.add(row);
        }
        return out;
    }

    /** "a, b.c as x" -> [path, column] pairs. */
    public static List<String[]> columns(String fields) {
        List<String[]> cols = new ArrayList<>();
        for (String f : fields.split(",")) {
            String s = f.trim();
            if (s.isEmpty()) {
                continue;
            }
            String[] parts = s.split("(?i)\\s+as\\s+");
            cols.add(new String[] {parts[0].trim(), parts.length > 1 ? parts[1].trim() : s});
        }
        return cols;
    }

    /**
     * Values of a dotted path on a record (it may start with the entity name): entry rows fixed in ctx are used,
     * other entry rows fan out. A path that ends on a reference gives the referenced object.
     */
    public static List<Object> values(DynamicObject obj, String path, Map<String, DynamicObject> ctx) {
        List<Object> out = new ArrayList<>();
        String self = obj.getDynamicObjectType().getName() + ".";
        if (path.startsWith(self) && obj.getDynamicObjectType().canonical(self.substring(0, self.length() - 1)) == null) {
            path = path.substring(self.length());
        }
        if (obj.getValues().containsKey(path) || obj.getDynamicObjectType().canonical(path) != null) {
            out.add(obj.get(path));
            return out;
        }
        walk(obj, path.split("\\."), 0, "", ctx, out);
        return out;
    }

    private static void walk(Object cur, String[] segs, int i, String prefix, Map<String, DynamicObject> ctx,
                             List<Object> out) {
        if (i == segs.length) {
            out.add(cur);
            return;
        }
        if (cur instanceof Collection) {
            if (ctx.containsKey(prefix)) {
                DynamicObject row = ctx.get(prefix);
                if (row != null) {
                    walk(row, segs, i, prefix, ctx, out);
                } else {
                    out.add(null);
                }
                return;
            }
            if (((Collection<?>) cur).isEmpty()) {
                out.add(null);
            }
            for (Object row : (Collection<?>) cur) {
                walk(row, segs, i, prefix, ctx, out);
            }
            return;
        }
        if (!(cur instanceof DynamicObject)) {
            out.add(null);
            return;
        }
        DynamicObject o = (DynamicObject) cur;
        String seg = segs[i];
        Object next = o.get(seg);
        if (next == null && o.getDynamicObjectType().canonical(seg) == null && !o.getValues().containsKey(seg)
                && o.containsProperty("fbasedataid")) {
            next = o.get("fbasedataid." + seg);
        }
        walk(next, segs, i + 1, prefix.isEmpty() ? seg : prefix + "." + seg, ctx, out);
    }

    private static boolean accept(DynamicObject obj, QFilter[] filters, Map<String, DynamicObject> ctx) {
        if (filters != null) {
            for (QFilter f : filters) {
                if (f != null && !f.test(path -> values(obj, path, ctx))) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void sort(List<Object[]> found, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<Object[]> cmp = null;
        for (String part : orderBy.split(",")) {
            String[] p = part.trim().split("\\s+");
            boolean desc = p.length > 1 && "desc".equalsIgnoreCase(p[1]);
            Comparator<Object[]> c = (a, b) -> {
                List<Object> va = values((DynamicObject) a[0], p[0], (Map<String, DynamicObject>) a[1]);
                List<Object> vb = values((DynamicObject) b[0], p[0], (Map<String, DynamicObject>) b[1]);
                return compareNullsFirst(va.isEmpty() ? null : va.get(0), vb.isEmpty() ? null : vb.get(0));
            };
            c = desc ? c.reversed() : c;
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        found.sort(cmp);
    }

    private static int compareNullsFirst(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return compare(a, b);
    }

    /** Compares two values: numbers as numbers, dates as dates, booleans, else as text. */
    public static int compare(Object a, Object b) {
        if (a instanceof DynamicObject) {
            a = ((DynamicObject) a).getPkValue();
        }
        if (b instanceof DynamicObject) {
            b = ((DynamicObject) b).getPkValue();
        }
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            if (a instanceof Date || b instanceof Date) {
                return ((Date) DynamicObject.convert("date", a)).compareTo((Date) DynamicObject.convert("date", b));
            }
            if (a instanceof Boolean || b instanceof Boolean) {
                return ((Boolean) DynamicObject.convert("bool", a)).compareTo((Boolean) DynamicObject.convert("bool", b));
            }
            if (a instanceof Number || b instanceof Number) {
                return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
            }
        } catch (RuntimeException e) {
            // not comparable as such: compare as text
        }
        return a.toString().compareTo(b.toString());
    }
}
