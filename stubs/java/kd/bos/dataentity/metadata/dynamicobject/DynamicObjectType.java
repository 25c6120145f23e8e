// Stand-in for the host platform's dynamic entity type (kd.bos), written for this project's callers.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * An entity (or entry) type: its name, fields (name -> type as in entities.json) and entries.
 * Every type has "id"; entry types also have "seq". Field names are looked up ignoring case.
 */
public class DynamicObjectType {
    private final String name;
    private LocaleString displayName;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, DynamicObjectType> entries = new LinkedHashMap<>();
    private final Map<String, String> lower = new LinkedHashMap<>();
    private final Map<String, DynamicObjectType> multiTypes = new LinkedHashMap<>();
    private DynamicObjectType parent;

    public DynamicObjectType(String name) {
        this.name = name;
        this.displayName = new LocaleString(name);
    }

    public String getName() {
        return name;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public void setDisplayName(LocaleString displayName) {
        this.displayName = displayName;
    }

    public boolean isEntryType() {
        return parent != null;
    }

    public void addField(String field, String type) {
        fields.put(field, type);
        lower.put(field.toLowerCase(), field);
    }

    public void addEntry(DynamicObjectType entry) {
        entry.parent = this;
        entries.put(entry.getName(), entry);
        lower.put(entry.getName().toLowerCase(), entry.getName());
    }

    /** Field name -> type ("text", "long", "int", "decimal", "bool", "date", "ref:x", "mulref:x", "attach"). */
    public Map<String, String> getFields() {
        return fields;
    }

    public Map<String, DynamicObjectType> getEntries() {
        return entries;
    }

    /** The declared name of a field or entry (as written in the metadata), or null if unknown. */
    public String canonical(String key) {
        if (key == null) {
            return null;
        }
        if ("id".equalsIgnoreCase(key)) {
            return "id";
        }
        if (isEntryType() && "seq".equalsIgnoreCase(key)) {
            return "seq";
        }
        return lower.get(key.toLowerCase());
    }

    /** The type of a field: "long" for id, "int" for seq, "entry" for an entry, null if unknown. */
    public String fieldType(String key) {
        String c = canonical(key);
        if (c == null) {
            return null;
        }
        if ("id".equals(c)) {
            return fields.getOrDefault("id", "long");
        }
        if ("seq".equals(c)) {
            return "int";
        }
        return entries.containsKey(c) ? "entry" : fields.get(c);
    }

    public DynamicObjectType entryType(String key) {
        String c = canonical(key);
        return c == null ? null : entries.get(c);
    }

    /** Row type of a mulref/attach field: "fbasedataid" holds the referenced object. */
    public DynamicObjectType multiType(String key) {
        String c = canonical(key);
        return multiTypes.computeIfAbsent(c, k -> {
            DynamicObjectType t = new DynamicObjectType(k);
            t.addField("fbasedataid", "ref:" + refTarget(fields.get(k)));
            t.parent = this;
            return t;
        });
    }

    public IDataEntityProperty getProperty(String key) {
        String type = fieldType(key);
        return type == null ? null : new DynamicProperty(canonical(key));
    }

    /** Entity referred to by a field type: "ref:x"/"mulref:x" -> x, "attach" -> bd_attachment, else null. */
    public static String refTarget(String type) {
        if (type == null) {
            return null;
        }
        if (type.startsWith("ref:")) {
            return type.substring(4);
        }
        if (type.startsWith("mulref:")) {
            return type.substring(7);
        }
        return "attach".equals(type) ? "bd_attachment" : null;
    }

    public static boolean isMulti(String type) {
        return type != null && (type.startsWith("mulref:") || "attach".equals(type));
    }

    @Override
    public String toString() {
        return name;
    }
}
