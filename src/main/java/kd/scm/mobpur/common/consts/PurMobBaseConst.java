/*
 * Keys for the id field, bill status and edit operation.
 */
package kd.scm.mobpur.common.consts;

public class PurMobBaseConst {
	
	public static final String ID = "id";
	public static final String BILL_STATUS = "billstatus";
	public static final String EDITOP = "editop";
	

}
