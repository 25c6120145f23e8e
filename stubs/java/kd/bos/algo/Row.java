// Stand-in for the host platform's data set row (kd.bos), written for this project's callers.
package kd.bos.algo;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class Row {
    private final List<String> cols;
    private final Object[] vals;

    Row(List<String> cols, Object[] vals) {
        this.cols = cols;
        this.vals = vals;
    }

    public Object get(String field) {
        for (int i = 0; i < cols.size(); i++) {
            if (cols.get(i).equalsIgnoreCase(field)) {
                return vals[i];
            }
        }
        throw new IllegalArgumentException("no column " + field + " in " + cols);
    }

    public String getString(String field) {
        Object v = get(field);
        return v == null ? null : v.toString();
    }

    public Long getLong(String field) {
        Object v = get(field);
        return v == null ? null : (Long) DynamicObject.convert("long", v);
    }

    public Integer getInteger(String field) {
        Object v = get(field);
        return v == null ? null : (Integer) DynamicObject.convert("int", v);
    }

    @Override
    public String toString() {
        return java.util.Arrays.toString(vals);
    }
}
