/*
 * Base list template for purchase bills. It adds newest-first sorting on bill date and creation
 * time, plus an optional org filter. When the list is opened from a to-do, it also presets a
 * three-month date range and the submitted-for-approval status. Changing combofield2 or typelist
 * reloads the list.
 */
package kd.scm.mobpur.plugin.form.tpl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.MobileFormShowParameter;
import kd.scmc.msmob.common.enums.AuditStatusEnum;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.common.utils.DateUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillListTplPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

public abstract class MobPurBillListPlugin extends MobBillListTplPlugin {

    @Override
    protected Map<String, BillSortType> getSortMap() {
        // Puts into the parent's map, so these two keys override any sort the parent gave them.
        Map<String, BillSortType> sortMap = super.getSortMap();
        sortMap.put("billdate", BillSortType.DESC);
        sortMap.put("createtime", BillSortType.DESC);
        return sortMap;
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        IDataModel model = this.getModel();
        String propName = e.getProperty().getName();
        switch (propName) {
            case "combofield2":
            case "typelist":
                // The reload runs between beginInit and endInit, so values set while refreshing
                // are made in the model's init mode.
                model.beginInit();
                this.updateData();
                model.endInit();
                break;
            default:
                break;
        }
    }

    @Override
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = super.getFilters();
        addFilters(filters);
        return filters;
    }

    private void addFilters(List<FilterCondition> filters) {
        MobileFormShowParameter param = (MobileFormShowParameter) this.getView().getFormShowParameter();
        Object org = param.getCustomParam("org");
        if (org != null) {
            // The org parameter may be any object whose text parses as a long, e.g. "100" gives
            // org = 100; otherwise Long.valueOf throws NumberFormatException.
            Long orgId = Long.valueOf(org.toString());
            FilterCondition condition = new FilterCondition("org", "=", orgId);
            filters.add(condition);
        }
    }

    @Override
    protected Map<String, Object> getInitFilterInfo(){
        MobileFormShowParameter showParameter = (MobileFormShowParameter)this.getView().getFormShowParameter();
        Map<String,Object>  customParams = showParameter.getCustomParams();
        Object todoDate = customParams.get("todoDate");
        if(todoDate !=null){
            //待办
            // 时间范围
            this.setToDoBizDateRange();
            // 单据状态
            this.getModel().setValue("combofield2", AuditStatusEnum.SUBMIT_APPROVAL.getValue());
        }
        // The presets are written to the model before the inherited filter info is built.
        return super.getInitFilterInfo();
    }

    /**
     * 待办
     * 过滤条件默认单据日期最近三个月
     */
    private void setToDoBizDateRange() {

        IDataModel model = this.getModel();
        // One Date instance feeds both bounds, so start and end come from the same moment.
        Date date = new Date();
        //最近三个月
        Date pastThreeMonths = DateUtils.getStartTimeOfPastThreeMonths(date);
        //当前最新时间
        Date nowDate = DateUtils.getDayEndTime(date);
        model.setValue("daterangefield_startdate", pastThreeMonths);
        model.setValue("daterangefield_enddate", nowDate);

    }
}
