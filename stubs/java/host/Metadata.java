// Stand-in glue of the host platform: entity types from host/entities.json and the forms' definitions.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;

public final class Metadata {
    private static JSONObject entities;
    private static final Map<String, MainEntityType> TYPES = new HashMap<>();
    /** Captions of coded values by type: field -> value -> caption ("titles" of entities.json). */
    private static final Map<DynamicObjectType, JSONObject> TITLES = new HashMap<>();

    private Metadata() {
    }

    /** The type of an entity of entities.json, or of a form from forms/<name>.json; an empty type if neither. */
    public static synchronized MainEntityType type(String name) {
        MainEntityType t = TYPES.get(name);
        if (t == null) {
            JSONObject spec = entities().getJSONObject(name);
            if (spec == null) {
                spec = form(name);
            }
            if (spec == null) {
                System.err.println("[host] no metadata for " + name);
                spec = new JSONObject();
            }
            t = new MainEntityType(name);
            String caption = spec.getString("caption");
            if (caption != null) {
                t.setDisplayName(new LocaleString(caption));
            }
            build(t, spec);
            TYPES.put(name, t);
        }
        return t;
    }

    /** True if entities.json or a form definition knows the name. */
    public static boolean exists(String name) {
        return entities().containsKey(name) || form(name) != null;
    }

    /** The caption of a coded field's value, or null. */
    public static synchronized String title(DynamicObjectType t, String field, Object value) {
        JSONObject titles = TITLES.get(t) == null ? null : TITLES.get(t).getJSONObject(field);
        return titles == null || value == null ? null : titles.getString(value.toString());
    }

    /** The form definition forms/<formId>.json, or null. */
    public static JSONObject form(String formId) {
        String text = resource("/forms/" + formId + ".json");
        return text == null ? null : JSON.parseObject(text, com.alibaba.fastjson.parser.Feature.OrderedField);
    }

    private static void build(DynamicObjectType t, JSONObject spec) {
        JSONObject fields = spec.getJSONObject("fields");
        if (fields != null) {
            for (String f : fields.keySet()) {
                t.addField(f, fields.getString(f));
            }
        }
        if (spec.getJSONObject("titles") != null) {
            TITLES.put(t, spec.getJSONObject("titles"));
        }
        JSONObject entries = spec.getJSONObject("entries");
        if (entries != null) {
            for (String e : entries.keySet()) {
                DynamicObjectType et = new DynamicObjectType(e);
                build(et, entries.getJSONObject(e));
                t.addEntry(et);
            }
        }
    }

    private static JSONObject entities() {
        if (entities == null) {
            String text = resource("/host/entities.json");
            entities = text == null ? new JSONObject() : JSON.parseObject(text, com.alibaba.fastjson.parser.Feature.OrderedField);
        }
        return entities;
    }

    static String resource(String path) {
        try (InputStream in = Metadata.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
