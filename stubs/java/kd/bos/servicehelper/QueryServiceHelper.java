// Stand-in for the host platform's query service (kd.bos): flat rows from the in-memory store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Query;
import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    /** One row per match; columns named as selected ("a.b", or the alias of "a.b as c"). */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
                                                String orderBy) {
        DynamicObjectType type = new DynamicObjectType(entityName);
        DynamicObjectCollection out = new DynamicObjectCollection(type);
        for (Map<String, Object> row : Query.rows(entityName, selectFields, filters, orderBy)) {
            DynamicObject o = new DynamicObject(type);
            o.getValues().putAll(row);
            out.add(o);
        }
        return out;
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return query(entityName, selectFields, filters, null);
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
                                       String orderBy) {
        List<String> cols = new ArrayList<>();
        for (String[] c : Query.columns(selectFields)) {
            cols.add(c[1]);
        }
        return DataSet.of(cols, Query.rows(entityName, selectFields, filters, orderBy));
    }
}
