// Stand-in for the host platform's main entity type (kd.bos), written for this project's callers.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {
    public MainEntityType(String name) {
        super(name);
    }

    /** Every field of the entity and of its entries (a fresh map each call). */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> all = new LinkedHashMap<>();
        collect(this, all);
        return all;
    }

    private static void collect(DynamicObjectType type, Map<String, IDataEntityProperty> all) {
        for (String f : type.getFields().keySet()) {
            all.putIfAbsent(f, type.getProperty(f));
        }
        for (DynamicObjectType e : type.getEntries().values()) {
            collect(e, all);
        }
    }
}
