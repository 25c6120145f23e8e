// Stand-in for the host platform's data set (kd.bos): rows in memory with where, select, group by and join.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Query;
import kd.bos.orm.query.QFilter;

public class DataSet implements Iterable<Row>, AutoCloseable {
    private static final Pattern CASE = Pattern.compile(
            "(?is)case\\s+when\\s+(.+?)\\s+then\\s+(.+?)\\s+else\\s+(.+?)\\s+end(?:\\s+as\\s+(\\w+))?");
    private static final Pattern ATOM = Pattern.compile(
            "(?is)(\\S+)\\s*(is\\s+not\\s+null|is\\s+null|not\\s+like|like|not\\s+in|in|>=|<=|<>|!=|=|>|<)\\s*(.*)");
    final List<String> cols;
    final List<Object[]> rows;

    public DataSet(List<String> cols, List<Object[]> rows) {
        this.cols = cols;
        this.rows = rows;
    }

    /** A data set from query rows (column -> value). */
    public static DataSet of(List<String> cols, List<Map<String, Object>> maps) {
        List<Object[]> rows = new ArrayList<>();
        for (Map<String, Object> m : maps) {
            rows.add(m.values().toArray());
        }
        return new DataSet(cols, rows);
    }

    public DataSet copy() {
        return new DataSet(new ArrayList<>(cols), new ArrayList<>(rows));
    }

    /** Keeps the rows meeting a condition such as "a = 'B' and b > 1". */
    public DataSet where(String condition) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] r : rows) {
            if (test(condition, col -> value(r, col))) {
                out.add(r);
            }
        }
        return new DataSet(cols, out);
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(this, fields);
    }

    public JoinDataSet join(DataSet right, JoinType type) {
        return new JoinDataSet(this, right, type);
    }

    /** Columns, literals, "x as y" and "case when c then a else b end as y", comma separated. */
    public DataSet select(String exprs) {
        List<String> items = new ArrayList<>();
        int depth = 0;
        int from = 0;
        boolean quoted = false;
        for (int i = 0; i < exprs.length(); i++) {
            char ch = exprs.charAt(i);
            quoted ^= ch == '\'';
            depth += quoted ? 0 : ch == '(' ? 1 : ch == ')' ? -1 : 0;
            if (ch == ',' && depth == 0 && !quoted) {
                items.add(exprs.substring(from, i).trim());
                from = i + 1;
            }
        }
        items.add(exprs.substring(from).trim());
        List<String> outCols = new ArrayList<>();
        for (String item : items) {
            Matcher m = CASE.matcher(item);
            String[] as = item.split("(?i)\\s+as\\s+");
            outCols.add(m.matches() ? (m.group(4) != null ? m.group(4) : item) : as[as.length - 1].trim());
        }
        List<Object[]> out = new ArrayList<>();
        for (Object[] r : rows) {
            Object[] o = new Object[items.size()];
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                Matcher m = CASE.matcher(item);
                if (m.matches()) {
                    o[i] = eval(test(m.group(1), col -> value(r, col)) ? m.group(2) : m.group(3), r);
                } else {
                    o[i] = eval(item.split("(?i)\\s+as\\s+")[0].trim(), r);
                }
            }
            out.add(o);
        }
        return new DataSet(outCols, out);
    }

    /**
     * Each call starts a new pass over the same rows, so this data set can be read any number of
     * times, unlike the platform's DataSet, whose rows can be read only once, with copy() needed
     * for a second pass.
     */
    @Override
    public Iterator<Row> iterator() {
        Iterator<Object[]> it = rows.iterator();
        return new Iterator<Row>() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public Row next() {
                return new Row(cols, it.next());
            }
        };
    }

    /**
     * After close the rows stay readable and iterator() still works, unlike the platform's
     * DataSet, which holds resources until it is closed and cannot be read after that.
     */
    @Override
    public void close() {
        // nothing held
    }

    int index(String col) {
        for (int i = 0; i < cols.size(); i++) {
            if (cols.get(i).equalsIgnoreCase(col)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no column " + col + " in " + cols);
    }

    Object value(Object[] r, String col) {
        return r[index(col)];
    }

    private Object eval(String expr, Object[] r) {
        Object lit = literal(expr.trim());
        return lit != NONE ? lit : value(r, expr.trim());
    }

    private static final Object NONE = new Object();

    private static Object literal(String s) {
        if ("null".equalsIgnoreCase(s)) {
            return null;
        }
        if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
            return s.substring(1, s.length() - 1);
        }
        if (s.matches("-?\\d+")) {
            return s.length() < 10 ? (Object) Integer.valueOf(s) : (Object) Long.valueOf(s);
        }
        return s.matches("-?\\d*\\.\\d+") ? new BigDecimal(s) : NONE;
    }

    /** Evaluates "atom [and|or atom]..." left to right; an atom is "col op literal" or "col is [not] null". */
    static boolean test(String condition, Function<String, Object> col) {
        String[] parts = condition.trim().split("(?i)\\s+(?=(and|or)\\s)");
        QFilter f = null;
        for (String part : parts) {
            String p = part.trim();
            String join = "and";
            if (p.toLowerCase().startsWith("and ") || p.toLowerCase().startsWith("or ")) {
                join = p.substring(0, p.indexOf(' ')).toLowerCase();
                p = p.substring(p.indexOf(' ') + 1).trim();
            }
            Matcher m = ATOM.matcher(p);
            if (!m.matches()) {
                throw new IllegalArgumentException("cannot read condition: " + p);
            }
            String rhs = m.group(3).trim();
            Object value = literal(rhs);
            if (rhs.startsWith("(")) {
                List<Object> list = new ArrayList<>();
                for (String s : rhs.substring(1, rhs.length() - 1).split(",")) {
                    list.add(literal(s.trim()));
                }
                value = list;
            }
            QFilter atom = new QFilter(m.group(1), m.group(2).replaceAll("\\s+", " "), value == NONE ? rhs : value);
            f = f == null ? atom : "or".equals(join) ? f.or(atom) : f.and(atom);
        }
        return f.test(path -> Arrays.asList(col.apply(path)));
    }

    static int compare(Object a, Object b) {
        return Query.compare(a, b);
    }
}
