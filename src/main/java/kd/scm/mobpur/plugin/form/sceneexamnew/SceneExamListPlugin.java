/*
 * Builds the query filters for a mobile bill list. It removes the parent's billstatus and biztime
 * conditions, adds an auditstatus condition from a multi-select combo, and adds a billdate range
 * only when both ends of the date-range field are set. setDefaultDate fills that range with
 * roughly the last three months, ending at today's end time.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kd.scm.mobpur.plugin.form.tpl.MobPurBillListPlugin;
import kd.scmc.msmob.common.consts.DateRange;
import kd.scmc.msmob.common.utils.DateUtils;
import kd.scmc.msmob.pojo.FilterCondition;

/**
 * 现场评审单单据列表动态表单插件
 *
 */
public class SceneExamListPlugin extends MobPurBillListPlugin implements ISceneExamPagePlugin {

	/**
	 * 获取动态表单界面自行收集数据作为列表查询过滤条件
	 */
	@Override
	public List<FilterCondition> getFilters() {

		List<FilterCondition> filters = super.getFilters();

		// 去除父类的filters里billstatus的过滤

		Iterator<FilterCondition> iterator = filters.iterator();
		while (iterator.hasNext()) {
			FilterCondition filterCondition = iterator.next();
			// Removal goes through the iterator so the list can shrink during the loop; continue
			// skips the biztime check for an item already removed.
			if ("billstatus".equals(filterCondition.getFilterKey())) {
				iterator.remove();
				continue;
			}
			// 去除父类的日期过滤
			if ("biztime".equals(filterCondition.getFilterKey())) {
				iterator.remove();
			}
		}

		String auditStatusValue = (String) this.getModel().getValue("combofield2");
		addFilterFromMulList(filters, auditStatusValue, "auditstatus");

		// 获取开始、结束日期控件值

		Date bizBeginTimeValue = (Date) this.getModel().getValue("daterangefield_startdate");
		Date bizEndTimeValue = (Date) this.getModel().getValue("daterangefield_enddate");

		// The end date is pushed to the end of its day so bills dated on that day still match; for
		// example a chosen end date of the 10th covers the whole 10th.
		bizEndTimeValue = bizEndTimeValue == null ? null : DateUtils.getDayEndTime(bizEndTimeValue);

		// 若两个日期值都不空，则填入列表过滤条件
		if (bizBeginTimeValue != null && bizEndTimeValue != null) {
			DateRange dateRange = new DateRange();
			dateRange.setStartDate(bizBeginTimeValue);
			dateRange.setEndDate(bizEndTimeValue);
			FilterCondition condition = new FilterCondition("billdate", dateRange);
			filters.add(condition);
		}
		return filters;
	}

	/**
	 * 把多选值转换为filter
	 * 
	 * @param filters
	 *            filter
	 * @param fieldValue
	 *            字段值
	 * @param fieldName
	 *            字段名
	 */
	private void addFilterFromMulList(List<FilterCondition> filters, String fieldValue, String fieldName) {
		if (fieldValue != null && !"".equals(fieldValue)) {
			// Stripping commas and spaces catches values made only of separators, so ", ," adds no
			// condition, while "A,B" is split into two values and filtered as a list.
			String strippedValue = fieldValue.replace(",", "").replace(" ", "");
			if (!"".equals(strippedValue)) {
				String[] split = fieldValue.split(",");
				FilterCondition condition = new FilterCondition(fieldName, split);
				filters.add(condition);
			}
		}
	}

	/**
	 * 设置默认时间
	 **/
	public void setDefaultDate() {
		// 近3个月
		Date date = new Date();
		// The start is taken from the current time by DateUtils, and the end is the last moment of
		// today.
		Date startTimeOfPastThreeMonths = DateUtils.getStartTimeOfPastThreeMonths(date);
		Date dayEndTime = DateUtils.getDayEndTime(new Date());

		this.getModel().setValue("daterangefield_startdate", startTimeOfPastThreeMonths);
		this.getModel().setValue("daterangefield_enddate", dayEndTime);


	}

}
