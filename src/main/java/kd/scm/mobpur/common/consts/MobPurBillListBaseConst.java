/*
 * Field keys shared by mobile purchase bill lists, covering dates, audit status and type filters.
 */
package kd.scm.mobpur.common.consts;

/**
 * 移动常量类
 */
public class MobPurBillListBaseConst{
	public static final String BIZ_TIME = "biztime";
	public static final String CREATETIME = "createtime";
	/**
	 * The status filter is bound to the generic control key combofield2, not to a named field.
	 */
	public static final String STATUS_LIST = "combofield2";
	public static final String AUDIT_STATUS = "auditstatus";
	public static final String BILL_DATE = "billdate";
	public static final String TYPE_LIST = "typelist";
	public static final String APPLYTYPE = "applytype";
}
