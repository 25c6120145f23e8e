package kd.scm.mobpur.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scmc.msmob.common.utils.DateUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the query parameters of a sourcing list API (getList): "filter" is a list of
 * {field, cp, value} conditions joined by and, "search"/"searchfields" the search text and the
 * fields it is looked for in, "pageNo"/"pageSize" the page.
 */
public class SourcingAPIQueryParamHelper {
    private static final String SEARCH_TEXT = "search_text";
    private static final int PAGE_SIZE = 50;

    private final AbstractFormPlugin page;
    private final List<Map<String, Object>> filters = new ArrayList<>();
    private final MobileSearchParameter parameter = new MobileSearchParameter();

    public SourcingAPIQueryParamHelper(AbstractFormPlugin page) {
        this.page = page;
    }

    /**
     * The page's search text (page cache "search_text") is looked for in the bill number and in
     * the given fields.
     */
    public SourcingAPIQueryParamHelper setSearchParameter(String... fields) {
        String text = page.getView().getPageCache().get(SEARCH_TEXT);
        // Blank text adds no search at all, whatever fields are given. Other text is trimmed.
        if (StringUtils.isNotBlank(text)) {
            List<String> searchFields = new ArrayList<>();
            // billno always leads the list, so fields "bidname" give "billno,bidname".
            searchFields.add("billno");
            searchFields.addAll(Arrays.asList(fields));
            parameter.put("search", text.trim());
            parameter.put("searchfields", String.join(",", searchFields));
        }
        return this;
    }

    /** Bill status in the comma list. */
    public SourcingAPIQueryParamHelper setBillStatus(String statusList) {
        return setCustomFilter("billstatus", statusList);
    }

    /** The field is one of the comma list of values; a blank value is no condition. */
    public SourcingAPIQueryParamHelper setCustomFilter(String field, String values) {
        // " A, ,B" gives [A, B]. Null, or only blanks and commas, gives no condition.
        List<String> list = values == null ? new ArrayList<>() : Arrays.stream(values.split(","))
                .map(String::trim).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        return addIn(field, list);
    }

    /** Creation time within the range, the end running to the end of its day; a missing end is open. */
    public SourcingAPIQueryParamHelper setDateRange(Date start, Date end) {
        if (start != null) {
            // Both bounds are sent as epoch milliseconds.
            addFilter("createtime", ">=", start.getTime());
        }
        if (end != null) {
            addFilter("createtime", "<=", DateUtils.getDayEndTime(end).getTime());
        }
        return this;
    }

    /** The source type (the given field) is one of the values; an empty list is no condition. */
    public SourcingAPIQueryParamHelper setSourceType(String field, List<String> values) {
        return addIn(field, values);
    }

    /** The field matches the pattern, "*" standing for any text. */
    public SourcingAPIQueryParamHelper setCustomField(String field, String pattern) {
        addFilter(field, "match", pattern);
        return this;
    }

    public MobileSearchParameter build() {
        parameter.put("filter", filters);
        // Always the first page of PAGE_SIZE rows; no later page is requested here.
        parameter.put("pageNo", 1);
        parameter.put("pageSize", PAGE_SIZE);
        return parameter;
    }

    private SourcingAPIQueryParamHelper addIn(String field, List<String> values) {
        if (values != null && !values.isEmpty()) {
            // A copy, so later changes to the caller's list do not reach the query.
            addFilter(field, "in", new ArrayList<>(values));
        }
        return this;
    }

    private void addFilter(String field, String cp, Object value) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("field", field);
        filter.put("cp", cp);
        filter.put("value", value);
        // Every setter call appends a condition, so setting a field twice and-joins both
        // conditions.
        filters.add(filter);
    }
}
