/*
 * String keys for the procurement app home page: counter and panel keys for two to-do tiles,
 * common field names, and the form identifiers of the mobile pages listed.
 */
package kd.scm.mobpur.common.consts;

/**
 * SrcHome常量类
 */
public class AppHomeConst {

	public static final String TO_DO_BIZ_KEY = "todoDate";//todoDate
	/**
	 * Each to-do tile has a _COUNT key and a _FLEX key with one shared prefix; draft quote input
	 * and scene exam task both follow this pairing.
	 */
	public static final String DRAFT_QUOTE_INPUT_COUNT = "draftquoteinputcount";//草稿询价录入
	public static final String DRAFT_QUOTE_INPUT_FLEX = "draftquoteinputflex";//草稿询价录入
	public static final String SCENE_EXAM_TASK_COUNT = "sceneexamtaskcount";//待我现场考察
	public static final String SCENE_EXAM_TASK_FLEX = "sceneexamtaskflex";//待我现场考察
	public static final String ORG = "org";
	public static final String STATUS = "billstatus";
	public static final String SCENE_EXAM_TASK = "scene_exam_task";
	public static final String SRM_MOBILE_INSPECT = "srm_mobileinspect";
	public static final String MOBPUR_MALL = "mobpur_mob_mal";
	public static final String MOBPUR_PROJECT_INIT_LIST = "mobpur_project_init_list";
	public static final String MOBPUR_SRC_DECISION = "mobpur_decision_list";
}
