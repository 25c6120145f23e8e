// Stand-in for the mobile framework's list filter condition, written for this project's callers.
package kd.scmc.msmob.pojo;

import java.util.Arrays;

import kd.bos.orm.query.QFilter;
import kd.scmc.msmob.common.consts.DateRange;

public class FilterCondition {
    private final String filterKey;
    private final String compareType;
    private final Object value;

    public FilterCondition(String filterKey, String compareType, Object value) {
        this.filterKey = filterKey;
        this.compareType = compareType;
        this.value = value;
    }

    /** A date range: start <= key <= end. */
    public FilterCondition(String filterKey, DateRange range) {
        this(filterKey, "between", range);
    }

    /** A value list: key in values. */
    public FilterCondition(String filterKey, String[] values) {
        this(filterKey, "in", values);
    }

    public String getFilterKey() {
        return filterKey;
    }

    public Object getValue() {
        return value;
    }

    public QFilter toQFilter() {
        if (value instanceof DateRange) {
            DateRange range = (DateRange) value;
            return new QFilter(filterKey, ">=", range.getStartDate()).and(new QFilter(filterKey, "<=", range.getEndDate()));
        }
        return new QFilter(filterKey, compareType, value);
    }

    @Override
    public String toString() {
        return filterKey + " " + compareType + " " + (value instanceof DateRange
            ? ((DateRange) value).getStartDate() + ".." + ((DateRange) value).getEndDate()
            : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
    }
}
