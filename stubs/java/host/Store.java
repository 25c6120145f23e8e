// Stand-in glue of the host platform: the in-memory database of entity records.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * Records are kept flat: references as ids, multi references as id lists, entries as lists of
 * flat rows. Reading a record builds a fresh DynamicObject with its references loaded (3 levels).
 */
public final class Store {
    private static final int DEPTH = 3;
    private static final Map<String, Map<Long, Map<String, Object>>> DATA = new LinkedHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(100000);

    private Store() {
    }

    /** A new id, unused by any stored record. */
    public static synchronized long newId() {
        long id;
        do {
            id = SEQ.incrementAndGet();
        } while (used(id));
        return id;
    }

    private static boolean used(long id) {
        for (Map<Long, Map<String, Object>> t : DATA.values()) {
            if (t.containsKey(id)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void clear() {
        DATA.clear();
        SEQ.set(100000);
    }

    /** Loads {"entity": [{"id": 1, "field": value, "ref": 2, "entry": [{...}]}], ...}. */
    public static synchronized void load(String jsonText) {
        JSONObject root = JSON.parseObject(jsonText);
        for (String entity : root.keySet()) {
            DynamicObjectType type = Metadata.type(entity);
            for (Object rec : root.getJSONArray(entity)) {
                Map<String, Object> flat = normalize(type, (Map<?, ?>) rec);
                table(entity).put((Long) flat.get("id"), flat);
            }
        }
    }

    /** Stores the object under its type's name. */
    public static DynamicObject save(DynamicObject obj) {
        return save(obj.getDynamicObjectType().getName(), obj);
    }

    /** Stores a copy of the object; ids of the object and its rows are assigned in place when 0. */
    public static synchronized DynamicObject save(String entity, DynamicObject obj) {
        assignIds(obj);
        table(entity).put(((Number) obj.getPkValue()).longValue(), flatten(obj));
        return obj;
    }

    public static synchronized DynamicObject get(String entity, Object id) {
        return ref(entity, id, 0);
    }

    public static synchronized List<DynamicObject> all(String entity) {
        List<DynamicObject> list = new ArrayList<>();
        for (Long id : new ArrayList<>(table(entity).keySet())) {
            list.add(get(entity, id));
        }
        return list;
    }

    public static synchronized boolean delete(String entity, Object id) {
        return table(entity).remove(toLong(id)) != null;
    }

    /** The object as JSON text (references as ids). */
    public static String toJson(DynamicObject obj) {
        return JSON.toJSONString(flatten(obj));
    }

    /** An object of the given type from toJson text, references loaded from the store. */
    public static synchronized DynamicObject fromJson(String json, DynamicObjectType type) {
        return inflate(type, normalize(type, JSON.parseObject(json)), 0);
    }

    private static Map<Long, Map<String, Object>> table(String entity) {
        return DATA.computeIfAbsent(entity, k -> new LinkedHashMap<>());
    }

    private static long toLong(Object id) {
        return (Long) DynamicObject.convert("long", id);
    }

    private static void assignIds(DynamicObject obj) {
        Object pk = obj.getPkValue();
        if (pk == null || toLong(pk) == 0) {
            obj.set("id", newId());
        }
        DynamicObjectType type = obj.getDynamicObjectType();
        for (String e : type.getEntries().keySet()) {
            DynamicObjectCollection rows = obj.getDynamicObjectCollection(e);
            for (int i = 0; i < rows.size(); i++) {
                assignIds(rows.get(i));
                rows.get(i).set("seq", i + 1);
            }
        }
    }

    /** The flat form of an object. */
    public static Map<String, Object> flatten(DynamicObject obj) {
        DynamicObjectType type = obj.getDynamicObjectType();
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : obj.getValues().entrySet()) {
            String ft = type.fieldType(e.getKey());
            Object v = e.getValue();
            if (v instanceof Collection) {
                List<Object> list = new ArrayList<>();
                for (Object o : (Collection<?>) v) {
                    if (!(o instanceof DynamicObject)) {
                        list.add(o);
                        continue;
                    }
                    DynamicObject row = (DynamicObject) o;
                    if (DynamicObjectType.isMulti(ft)) {
                        DynamicObject base = row.getDynamicObject("fbasedataid");
                        if (base != null) {
                            list.add(refValue(DynamicObjectType.refTarget(ft), base));
                        }
                    } else {
                        list.add(flatten(row));
                    }
                }
                v = list;
            } else if (v instanceof DynamicObject) {
                String target = DynamicObjectType.refTarget(ft);
                v = target == null ? ((DynamicObject) v).getPkValue() : refValue(target, (DynamicObject) v);
            }
            m.put(type.canonical(e.getKey()) == null ? e.getKey() : type.canonical(e.getKey()), v);
        }
        return m;
    }

    private static Object refValue(String target, DynamicObject base) {
        Object id = base.getPkValue();
        return id != null && table(target).containsKey(toLong(id)) ? (Object) toLong(id) : flatten(base);
    }

    private static Map<String, Object> normalize(DynamicObjectType type, Map<?, ?> raw) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : raw.entrySet()) {
            String key = String.valueOf(e.getKey());
            String ft = type.fieldType(key);
            String name = ft == null ? key : type.canonical(key);
            Object v = e.getValue();
            if ("entry".equals(ft)) {
                List<Object> rows = new ArrayList<>();
                int seq = 0;
                for (Object r : v == null ? new ArrayList<>() : (Collection<?>) v) {
                    Map<String, Object> row = normalize(type.entryType(key), (Map<?, ?>) r);
                    row.put("seq", ++seq);
                    rows.add(row);
                }
                v = rows;
            } else if (DynamicObjectType.isMulti(ft)) {
                List<Object> ids = new ArrayList<>();
                for (Object o : v == null ? new ArrayList<>() : (Collection<?>) v) {
                    ids.add(refNormalize(DynamicObjectType.refTarget(ft), o));
                }
                v = ids;
            } else if (DynamicObjectType.refTarget(ft) != null) {
                v = refNormalize(DynamicObjectType.refTarget(ft), v);
            } else if (ft != null) {
                v = DynamicObject.convert(ft, v);
            }
            m.put(name, v);
        }
        Object id = m.get("id");
        long pk = id == null ? 0 : toLong(id);
        if (pk == 0) {
            pk = newId();
        }
        m.put("id", pk);
        return m;
    }

    private static Object refNormalize(String target, Object v) {
        if (v instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) v;
            return map.size() == 1 && map.containsKey("id") ? toLong(map.get("id")) : normalize(Metadata.type(target), map);
        }
        return v == null || "".equals(v) ? null : toLong(v);
    }

    @SuppressWarnings("unchecked")
    private static DynamicObject ref(String target, Object v, int depth) {
        if (v instanceof Map) {
            return inflate(Metadata.type(target), (Map<String, Object>) v, depth);
        }
        if (v == null || toLong(v) == 0) {
            return null;
        }
        Map<String, Object> rec = table(target).get(toLong(v));
        if (rec == null) {
            return null;
        }
        DynamicObject obj = inflate(Metadata.type(target), rec, depth);
        return obj;
    }

    @SuppressWarnings("unchecked")
    private static DynamicObject inflate(DynamicObjectType type, Map<String, Object> rec, int depth) {
        DynamicObject o = new DynamicObject(type);
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            String key = e.getKey();
            String ft = type.fieldType(key);
            Object v = e.getValue();
            String target = DynamicObjectType.refTarget(ft);
            if ("entry".equals(ft)) {
                DynamicObjectCollection rows = o.getDynamicObjectCollection(key);
                for (Object r : (Collection<?>) v) {
                    rows.add(inflate(type.entryType(key), (Map<String, Object>) r, depth));
                }
            } else if (DynamicObjectType.isMulti(ft)) {
                DynamicObjectCollection rows = o.getDynamicObjectCollection(key);
                for (Object id : (Collection<?>) v) {
                    DynamicObject base = depth < DEPTH ? ref(target, id, depth + 1) : stub(target, id);
                    if (base != null) {
                        DynamicObject row = new DynamicObject(type.multiType(key));
                        row.set("id", newId());
                        row.set("fbasedataid", base);
                        rows.add(row);
                    }
                }
            } else if (target != null) {
                o.getValues().put(key, depth < DEPTH ? ref(target, v, depth + 1) : stub(target, v));
            } else {
                o.getValues().put(key, v);
            }
        }
        return o;
    }

    /** A reference beyond the depth limit: the record's plain fields only. */
    @SuppressWarnings("unchecked")
    private static DynamicObject stub(String target, Object v) {
        Map<String, Object> rec = v instanceof Map ? (Map<String, Object>) v
                : v == null ? null : table(target).get(toLong(v));
        if (rec == null) {
            return null;
        }
        DynamicObjectType type = Metadata.type(target);
        DynamicObject o = new DynamicObject(type);
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            String ft = type.fieldType(e.getKey());
            if (ft != null && !"entry".equals(ft) && DynamicObjectType.refTarget(ft) == null) {
                o.getValues().put(e.getKey(), e.getValue());
            }
        }
        return o;
    }
}
