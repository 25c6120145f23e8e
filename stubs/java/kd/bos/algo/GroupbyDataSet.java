// Stand-in for the host platform's grouping of a data set (kd.bos), written for this project's callers.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupbyDataSet {
    private final DataSet source;
    private final String[] fields;
    private final List<String[]> aggs = new ArrayList<>();

    GroupbyDataSet(DataSet source, String[] fields) {
        this.source = source;
        this.fields = fields;
    }

    /** Joins the non-null values of a field, in row order. */
    public GroupbyDataSet groupConcat(String field, String alias, String separator) {
        aggs.add(new String[] {"concat", field, alias, separator});
        return this;
    }

    public GroupbyDataSet count(String alias) {
        aggs.add(new String[] {"count", null, alias, null});
        return this;
    }

    public DataSet finish() {
        Map<List<Object>, List<Object[]>> groups = new LinkedHashMap<>();
        for (Object[] r : source.rows) {
            List<Object> key = new ArrayList<>();
            for (String f : fields) {
                key.add(source.value(r, f));
            }
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
        }
        List<String> cols = new ArrayList<>(Arrays.asList(fields));
        for (String[] a : aggs) {
            cols.add(a[2]);
        }
        List<Object[]> out = new ArrayList<>();
        for (Map.Entry<List<Object>, List<Object[]>> g : groups.entrySet()) {
            List<Object> row = new ArrayList<>(g.getKey());
            for (String[] a : aggs) {
                if ("count".equals(a[0])) {
                    row.add(g.getValue().size());
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (Object[] r : g.getValue()) {
                        Object v = source.value(r, a[1]);
                        if (v != null) {
                            sb.append(sb.length() > 0 ? a[3] : "").append(v);
                        }
                    }
                    row.add(sb.toString());
                }
            }
            out.add(row.toArray());
        }
        return new DataSet(cols, out);
    }
}
