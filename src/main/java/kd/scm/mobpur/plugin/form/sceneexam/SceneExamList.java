/*
 * Builds the list filters for scene-exam bills. It starts from the parent's filters and drops the
 * bill-status and business-time ones. It then adds filters from the page's own fields: audit
 * status, a bill-date range, and apply type.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kd.scm.mobpur.plugin.form.tpl.MobPurBillListPlugin;
import kd.scmc.msmob.common.consts.DateRange;
import kd.scmc.msmob.common.utils.DateUtils;
import kd.scmc.msmob.pojo.FilterCondition;

/**
 * 小程序 现场清单
 */
public class SceneExamList extends MobPurBillListPlugin implements ISceneExamPagePlugin {

    /**
     * 过滤与筛选
     */
    @Override
    public List<FilterCondition> getFilters() {
        // 去掉父类的单据状态和业务日期过滤
        List<FilterCondition> filters = super.getFilters();
        // Removal goes through the iterator so the list can change while it is being walked.
        Iterator<FilterCondition> it = filters.iterator();
        while (it.hasNext()) {
            FilterCondition filterCondition = it.next();
            if ("billstatus".equals(filterCondition.getFilterKey())) {
                it.remove();
            } else if ("biztime".equals(filterCondition.getFilterKey())) {
                it.remove();
            }
        }

        // 单据状态下拉列表
        String auditStatusValue = (String) getModel().getValue("combofield2"); // "A,B,C"
        // A comma-joined multi-select value such as "A,C" filters "auditstatus" on both codes.
        addFilterFromMulList(filters,auditStatusValue, "auditstatus");

        // 业务日期
        Date bizBeginTimeValue = (Date) getModel().getValue("daterangefield_startdate");
        Date bizEndTimeValue = (Date) getModel().getValue("daterangefield_enddate");
        // A null end date stays null; otherwise it becomes the value returned by getDayEndTime.
        bizEndTimeValue = bizEndTimeValue == null ? null : DateUtils.getDayEndTime(bizEndTimeValue);
        // 必须同时满足以上两个条件，过滤才生效
        if (bizBeginTimeValue != null && bizEndTimeValue != null) {
            DateRange dateRange = new DateRange();
            dateRange.setStartDate(bizBeginTimeValue);
            dateRange.setEndDate(bizEndTimeValue);
            // The range filters "billdate", while the parent filter removed above used the
            // "biztime" key.
            FilterCondition condition = new FilterCondition("billdate", dateRange);
            filters.add(condition);
        }

        // 审核类型下拉列表
        String typelist = (String) getModel().getValue("typelist"); // "A,B,C"
        addFilterFromMulList(filters, typelist, "applytype");

        return filters;
    }



    /**
     * 小程序查询里面的下拉列表多选的查询过滤
     * @param filters 过滤条件
     * @param fieldValue 下拉列表选中值
     * @param fieldName 查询字段
     */
    private void addFilterFromMulList(List<FilterCondition> filters,String fieldValue, String fieldName){
        // Null or empty input adds no filter.
        if (fieldValue != null && !"".equals(fieldValue)){
            String strippedValue = fieldValue.replace(",", "").replace(" ", "");
            // Input made only of commas and spaces, such as ", ,", strips to empty and adds no
            // filter.
            if (!"".equals(strippedValue)){
                // The split uses the original string, so "A,B" becomes the two values "A" and "B".
                String[] split = fieldValue.split(",");
                FilterCondition condition = new FilterCondition(fieldName, split);
                filters.add(condition);
            }
        }
    }
}
