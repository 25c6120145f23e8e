// Stand-in for the host platform's join of two data sets (kd.bos), written for this project's callers.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinDataSet {
    private final DataSet left;
    private final DataSet right;
    private final JoinType type;
    private final List<String[]> on = new ArrayList<>();
    private String[] leftFields;
    private String[] rightFields;

    JoinDataSet(DataSet left, DataSet right, JoinType type) {
        this.left = left;
        this.right = right;
        this.type = type;
    }

    public JoinDataSet on(String leftField, String rightField) {
        on.add(new String[] {leftField, rightField});
        return this;
    }

    public JoinDataSet select(String[] leftFields, String[] rightFields) {
        this.leftFields = leftFields;
        this.rightFields = rightFields;
        return this;
    }

    public DataSet finish() {
        String[] lf = leftFields != null ? leftFields : left.cols.toArray(new String[0]);
        String[] rf = rightFields != null ? rightFields : right.cols.toArray(new String[0]);
        List<String> cols = new ArrayList<>(Arrays.asList(lf));
        cols.addAll(Arrays.asList(rf));
        List<Object[]> out = new ArrayList<>();
        for (Object[] l : left.rows) {
            boolean matched = false;
            for (Object[] r : right.rows) {
                if (matches(l, r)) {
                    matched = true;
                    out.add(row(l, r, lf, rf));
                }
            }
            if (!matched && type == JoinType.LEFT) {
                out.add(row(l, null, lf, rf));
            }
        }
        return new DataSet(cols, out);
    }

    private boolean matches(Object[] l, Object[] r) {
        for (String[] k : on) {
            Object a = left.value(l, k[0]);
            Object b = right.value(r, k[1]);
            if (a == null || b == null || DataSet.compare(a, b) != 0) {
                return false;
            }
        }
        return true;
    }

    private Object[] row(Object[] l, Object[] r, String[] lf, String[] rf) {
        Object[] o = new Object[lf.length + rf.length];
        for (int i = 0; i < lf.length; i++) {
            o[i] = left.value(l, lf[i]);
        }
        for (int i = 0; i < rf.length; i++) {
            o[lf.length + i] = r == null ? null : right.value(r, rf[i]);
        }
        return o;
    }
}
