package kd.scm.mobpur.plugin.form.sceneexamtask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.mobpur.common.enumeration.TaskOwnerEnum;
import kd.scm.mobpur.common.pojo.ProgressRateInfo;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.common.utils.DateUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillListTplPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

/**
 * 现场评审工作平台
 *
 */
public class SceneExamTaskListPlugin extends MobBillListTplPlugin implements ISceneExamTaskPagePlugin {

    /**
     * 设置模型值
     */
    @Override
    public void setModelValue() {
        super.setModelValue();
        // The base call loads curData and the list rows first; the project and progress columns
        // are then filled on top of them.
        setInspectProjectAndProgressRate();
    }

    @Override
    protected Map<String, BillSortType> getSortMap() {
        Map<String, BillSortType> sortMap = super.getSortMap();
        // Adds descending sorts on bill date and creation time to the base sort map.
        sortMap.put("billdate", BillSortType.DESC);
        sortMap.put("createtime", BillSortType.DESC);
        return sortMap;
    }

    /**
     * The default range runs from the start given by getStartTimeOfPastThreeMonths up to the end
     * of today.
     */
    public void setDefaultDate() {
        IDataModel model = this.getModel();
        Date date = new Date();
        Date pastThreeMonths = DateUtils.getStartTimeOfPastThreeMonths(date);
        Date nowDate = DateUtils.getDayEndTime(date);
        // 设置日期范围控件始末日期
        model.setValue("daterangefield_startdate", pastThreeMonths);
        model.setValue("daterangefield_enddate", nowDate);
    }

    @Override
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = super.getFilters();
        // The org filter is added before the owner filter, and both join the base filters in the
        // same list.
        this.addFilters(filters);
        String taskOwner = (String) this.getModel().getValue("taskowner");
        // For any other task owner value no judger filter is added, so tasks of every judger pass.
        if (TaskOwnerEnum.MY_TASK.getValue().equals(taskOwner)) {
            long currUserId = RequestContext.get().getCurrUserId();
            FilterCondition condition = new FilterCondition("judger", "=", currUserId);
            filters.add(condition);
        }
        return filters;
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        IDataModel model = this.getModel();
        String propName = e.getProperty().getName();
        // 当任务所属状态发生变更时
        if ("taskowner".equals(propName)) {
            // The reload runs with the model in init mode, so its own value changes are made as
            // loading rather than as user edits.
            model.beginInit();
            this.updateData();
            model.endInit();
        }
    }

    @Override
    protected Map<String, Object> getInitFilterInfo() {
        MobileFormShowParameter showParameter = (MobileFormShowParameter) this.getView().getFormShowParameter();
        Map<String, Object> customParams = showParameter.getCustomParams();
        // 传入待办日期时，默认筛选保存状态的单据
        Object todoDate = customParams.get("todoDate");
        if (todoDate != null) {
            this.getModel().setValue("combofield", BillStatusEnum.SAVE.getValue());
        }
        return super.getInitFilterInfo();
    }

    /**
     * 单据删除提示
     *
     * @param billNo
     * @return
     */
    public String getDeletedErrMsg(String billNo) {
        return ResManager.loadKDString("当前单据已被删除，请重新选择单据。", "SceneExamTaskListPlugin_0", "scm-mobpur-form",
                new Object[0]);
    }

    /**
     * 单据变更提示
     *
     * @param billNo
     * @return
     */
    public String getChangedErrMsg(String billNo) {
        return ResManager.loadKDString("当前单据状态已经发生改变，请重新选择单据。", "SceneExamTaskListPlugin_1",
                "scm-mobpur-form", new Object[0]);
    }

    /**
     * 如果传入了业务单元参数，则按业务单元过滤
     *
     * @param filters
     */
    private void addFilters(List<FilterCondition> filters) {
        MobileFormShowParameter param = (MobileFormShowParameter) this.getView().getFormShowParameter();
        Object org = param.getCustomParam("org");
        if (org != null) {
            // The org parameter is read through toString, so a string or a numeric id both work; a
            // non-numeric value makes Long.valueOf throw.
            Long orgId = Long.valueOf(org.toString());
            // 组装过滤条件
            FilterCondition condition = new FilterCondition("org", "=", orgId);
            filters.add(condition);
        }
    }

    /**
     * 设置评审项目与进展情况
     */
    private void setInspectProjectAndProgressRate() {
        // With no loaded bills there is nothing to query, and the entry is left as it is.
        if (curData == null || curData.length == 0) {
            return;
        }
        List<Long> idCollect = new ArrayList<>(curData.length);
        for (DynamicObject curDatum : curData) {
            Long pkValue = (Long) curDatum.getPkValue();
            idCollect.add(pkValue);
        }
        HashMap<Long, ProgressRateInfo> progressRateInfoMap = queryProjectNameAndProgressRate(idCollect);
        // 设置单据体中评审项目
        DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("entryentity");
        for (DynamicObject entry : entryEntity) {
            // Rows are matched to query results by mobid against the bill keys collected from
            // curData; unmatched rows keep their old values. For 2 of 5 completed items the
            // progress reads 2/5.
            Long mobId = entry.getLong("mobid");
            ProgressRateInfo progressRateInfo = progressRateInfoMap.get(mobId);
            if (progressRateInfo != null) {
                entry.set("inspectproject", progressRateInfo.getProjectName());
                String taskProgress = progressRateInfo.getCompleteCount() + "/" + progressRateInfo.getProjectTotal();
                entry.set("taskprogress", taskProgress);
            }
        }
        // 刷新视图
        this.getView().updateView("entryentity");
    }

    private HashMap<Long, ProgressRateInfo> queryProjectNameAndProgressRate(List<Long> idCollect) {
        // One row comes back per audit line of each bill, carrying the bill id, the project name
        // and that line's inspection status.
        String selectFields = "id,auditentryentity.id,"
                + "auditentryentity.inspectproject.name as projectname,"
                + "auditentryentity.inspectstatus as inspectstatus";
        QFilter qFilter = new QFilter("id", "in", idCollect);
        // The data set is copied for each of the two groupings below, since both read the same
        // rows.
        DataSet dataSet = QueryServiceHelper.queryDataSet(this.getClass().getName(),
                "srm_mobileinspect", selectFields, new QFilter[]{qFilter}, null);
        // 项目
        DataSet projectName = dataSet.copy().groupBy(new String[]{"id"}).groupConcat("projectname", "name", ",")
                .count("projecttotal")
                .finish();
        // 完成任务数
        DataSet finishTask = dataSet.copy().where("inspectstatus = 'B'").groupBy(new String[]{"id"}).count("complete")
                .finish();
        // 项目，任务总数，完成任务数
        DataSet leftJoinDataSet = projectName.join(finishTask, JoinType.LEFT).on("id", "id")
                .select(new String[]{"id", "name", "projecttotal"}, new String[]{"complete"})
                .finish();
        // The left join keeps bills with no completed line, whose null complete becomes 0. A bill
        // with lines A, B and C where only C has status B yields name A,B,C, projecttotal 3 and
        // completecount 1.
        DataSet projectNameAndProgressRate = leftJoinDataSet.select("id,name,projecttotal,case when complete is null then 0 else complete end as completecount");
        HashMap<Long, ProgressRateInfo> progressRateInfoMap = new HashMap<>(16);
        // Grouping by id gives one row per bill, so each key is put into the map once.
        for (Row row : projectNameAndProgressRate) {
            Long id = row.getLong("id");
            String name = row.getString("name");
            Integer projectTotal = row.getInteger("projecttotal");
            Integer completeCount = row.getInteger("completecount");
            ProgressRateInfo progressRateInfo = new ProgressRateInfo(id, name, projectTotal, completeCount);
            progressRateInfoMap.put(id, progressRateInfo);
        }
        return progressRateInfoMap;
    }
}
