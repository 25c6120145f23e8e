// Stand-in for the host platform's business data service (kd.bos): whole records from the in-memory store.
package kd.bos.servicehelper;

import java.util.List;

import host.Metadata;
import host.Query;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(Metadata.type(entityName));
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return pk == null ? null : Store.get(entityName, pk instanceof DynamicObject ? ((DynamicObject) pk).getPkValue() : pk);
    }

    /**
     * Both overloads that take selectProperties ignore it here and return the whole stored record,
     * whereas the platform loads only the listed properties.
     */
    public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
        return loadSingle(pk, entityName);
    }

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        List<DynamicObject> list = Query.load(entityName, filters, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        return loadSingle(entityName, filters);
    }

}
