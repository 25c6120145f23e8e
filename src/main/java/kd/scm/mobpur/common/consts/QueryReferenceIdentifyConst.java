/*
 * Global and declared identifiers for organization queries run through QueryService.
 */
package kd.scm.mobpur.common.consts;

public class QueryReferenceIdentifyConst {

	/**
	 * 组织查询QueryService全局标识
	 */
	public static final String IDX_BOS_ORG = "bos_org";

	/**
	 * 组织查询QueryService声明标识
	 */
	public static final String ID_ORG_STRUCTURE = "bos_org_structure";
}
