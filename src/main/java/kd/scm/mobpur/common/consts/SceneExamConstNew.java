/*
 * Identifiers for the scene inspection bill on App and PC: form keys for the list, edit and view
 * pages and their entry sub-pages, entry entity and field keys, close-callback ids, button keys
 * and fixed option values. Several names come in App and PC pairs where the same data has a
 * different key per client, e.g. the category entry is categoryentryentity in the App and
 * entryentity on PC, and material is categorymateriel versus material. Some values equal constants
 * in SceneExamTaskConst, such as examinfoclosecallback, auditentryentity, editop1 and tabpage2nd,
 * so changing one string means checking the other class.
 */
package kd.scm.mobpur.common.consts;

/**
 * 移动端-现场考察
 */
public class SceneExamConstNew {

	/**
	 * The private constructor keeps this holder from being instantiated, so every member is read
	 * statically as SceneExamConstNew.NAME. The two Long values, the supplier status and the
	 * material standard, are fixed record ids written as literals rather than looked up.
	 * TYPE_MATERIAL "A" and TYPE_CATEGORY "B" are the option values of the category type field.
	 */
	private SceneExamConstNew(){}
	
	/**
     * 现场考察单列表，现用于App
     */
    public static final String MOBPUR_SCENE_EXAM_LIST = "mobpur_sceneexam_list_new";
    
    /**
     * 现场考察单列表，现用于PC
     */
    public static final String SCENE_EXAM_PC = "srm_sceneexam";
    
    /**
     * 现场考察单-编辑页
     */
    public static final String SCENE_EXAM_EDIT = "mobpur_sceneexam_editbill";
    
    /**
     * 现场考察单-查看页
     */
    public static final String SCENE_EXAM_VIEW = "mobpur_sceneexam_viewbill";
    
    /**
     * 现场考察单-评估信息编辑页
     */
    public static final String EXAM_INFO_ENTRY_EDIT = "mobpur_examinfo_entryedit";
    
    /**
     * 现场考察单-评估信息查看页
     */
    public static final String EXAM_INFO_ENTRY_VIEW = "mobpur_examinfo_entryview";
    
    /**
     * 现场考察单-适用品类编辑页
     */
    public static final String CATEGORY_ENTRY_EDIT = "mobpur_category_entryedit";
    
    /**
     * 现场考察单-适用品类查看页
     */
    public static final String CATEGORY_ENTRY_VIEW = "mobpur_category_entryview";
    
    /**
     * 现场考察单-小组成员编辑页
     */
    public static final String GROUP_MEM_ENTRY_EDIT = "mobpur_groupmem_entryedit";
    
    /**
     * 现场考察单-小组成员查看页
     */
    public static final String GROUP_MEM_ENTRY_VIEW = "mobpur_groupmem_entryview";
    
    /**
     * 评估信息分录标识，现用于App
     */
    public static final String EXAM_INFO_ENTRY_ENTITY = "examinfoentryentity";
    
    /**
     * 品类分录标识，现用于App
     */
    public static final String CATEGORY_ENTRY_ENTITY = "categoryentryentity";
    
    /**
     * 小组成员分录标识，现用于App
     */
    public static final String GROUP_MEM_ENTRY_ENTITY = "groupentryentity";
    
    /**
     * 现场照片分录标识，现用于App
     */
    public static final String PHOTO_ENTRY_ENTITY = "photoentryentity";
    
    /**
     * 组织，现用于App
     */
    public static final String ORG = "org";
    
    /**
     * 供应商，现用于App
     */
    public static final String SUPPLIER = "supplier";
    
    /**
     * 现场考察单编号，现用于App
     */
    public static final String INSPECTION_BILL_NO = "inspectionbillno";
    
    /**
     * 考察日期，现用于App
     */
    public static final String BILL_DATE = "billdate";
    
    /**
     * 评分，现用于App
     */
    public static final String SCORE = "score";
    
    /**
     * 结论，现用于App
     */
    public static final String CONCLUSION = "conclusion";
    
    /**
     * 审核状态，现用于App
     */
    public static final String AUDIT_STATUS = "auditstatus";

    /**
     * 评估项，现用于App评估信息分录
     */
    public static final String INFO_CHECK_ITEM = "checkitem";
    
    /**
     * 判定，现用于App评估信息分录
     */
    public static final String INFO_JUDGEMENT = "judger";
    
    /**
     * 评分，现用于App评估信息分录
     */
    public static final String INFO_SCORE = "itemscore";
    
    /**
     * 考察结果，现用于App评估信息分录
     */
    public static final String INFO_RESULT = "checkresult";
    
    /**
     * 备注，现用于App评估信息分录
     */
    public static final String INFO_MARK = "inspectnote";
    
    /**
     * 附件，现用于App评估信息分录
     */
    public static final String INFO_ATTACH = "inspectattach";
    
    /**
     * 类型，现用于App品类分录
     */
    public static final String CATEGORY_TYPE = "type";
    
    /**
     * 类型，现用于PC品类分录
     */
    public static final String CATEGORY_TYPE_PC = "categorytype";
    
    /**
     * 品类，现用于App品类分录
     */
    public static final String CATEGORY_PUR_CATEGORY = "category";
    
    /**
     * 品类全称，现用于App品类分录
     */
    public static final String CATEGORY_FULL_NAME = "categoryfullname";
    
    /**
     * 物料，现用于App品类分录
     */
    public static final String CATEGORY_MATERIAL = "categorymateriel";
    
    /**
     * 物料，现用于PC品类分录
     */
    public static final String CATEGORY_MATERIAL_PC = "material";
    
    /**
     * 物料名称，现用于App品类分录
     */
    public static final String CATEGORY_MATERIAL_NAME = "categorymaterielname";
    
    /**
     * 备注，现用于App品类分录
     */
    public static final String CATEGORY_MARK = "categorymark";
    
    /**
     * 备注，现用于品类分录
     */
    public static final String CATEGORY_NOTE = "note";
    
    /**
     * 工号，现用于小组成员分录
     */
    public static final String GROUP_NUMBER = "jobnum";
    
    /**
     * 考察人员，现用于小组成员分录
     */
    public static final String GROUP_NAME = "inspectstaff";
    
    /**
     * 是否负责人，现用于小组成员分录
     */
    public static final String GROUP_RESPONSIBLE = "isresponsebileperson";
    
    /**
     * 备注，现用于App小组成员分录
     */
    public static final String GROUP_MARK = "groupmark";
    
    /**
     * 评估信息分录标识，现用于PC端
     */
    public static final String INFO_PC_ENTRY_NAME = "auditentryentity";
    
    /**
     * 品类信息分录标识，现用于PC端
     */
    public static final String CATEGORY_PC_ENTRY_NAME = "entryentity";
    
    /**
     * 小组信息分录标识，现用于PC端
     */
    public static final String GROUP_PC_ENTRY_NAME = "inspectentryentity";
    
    /**
     * 潜在供应商准入状态，现用于App
     */
    public static final Long SUPPLIER_STATUS_LATENT = 880835238786237440L;
    
    /**
     * 打开现场考察评估信息视图，用于App关闭回调
     */
    public static final String EXAM_INFO_CLOSE_CALL_BACK = "examinfoclosecallback";
    
    /**
     * 打开品类视图，用于App关闭回调
     */
    public static final String CATEGORY_CLOSE_CALL_BACK = "categoryclosecallback";
    
    /**
     * 打开小组成员视图，用于App关闭回调
     */
    public static final String GROUP_CLOSE_CALL_BACK = "groupclosecallback";
    
    /**
     * SRM参数标识
     */
    public static final String SRM_PARAMETER = "srm_parameter";
    
    /**
     * 现用于判定现场考察单是否是品类考察
     */
    public static final String IS_CATEGORY = "iscategory";
    
    /**
     * 现用于判定现场考察单品类页签
     */
    public static final String CATEGORY_TAB_PAGE = "tabpage2nd";
    
    /**
     * 现用于判断首营准入考察单，内部评估或整改审核
     */
    public static final String EXAM_TYPE = "examtype";
    
    /**
     * 现用于获取开关biztype
     */
    public static final String BIZ_TYPE = "biztype";
    
    /**
     * 现用于App评估信息分录编辑按钮
     */
    public static final String INFO_ENTRY_EDIT_BTN = "editop1";
    
    /**
     * 现用于App品类评估信息分录编辑按钮
     */
    public static final String CATEGORY_ENTRY_EDIT_BTN = "editop11";
    
    /**
     * 现用于App品类评估信息分录删除按钮
     */
    public static final String CATEGORY_ENTRY_DELETE_BTN = "deleteop11";
    
    /**
     * 现用于分配物料类型标识
     */
    public static final String TYPE_MATERIAL = "A";
    
    /**
     * 现用于分配品类类型标识
     */
    public static final String TYPE_CATEGORY = "B";
    
    /**
     * 协同审核按钮标识符
     */
    public static final String FORWARD_BTN = "forwardbtn";
    
    /**
     * 协同审核按钮标识符
     */
    public static final String FORWARD_ITEM = "forward";
    
    /**
     * 单据更多
     */
    public static final String MORE_BTN = "more_btn";
    
    /**
     * 保存按钮
     */
    public static final String SAVE_BTN = "buttonsave";
    
    /**
     * 创建任务单按钮
     */
    public static final String CREATE_TASK_BTN = "buttoncreatetask";
    
    /**
     * 撤销任务单按钮
     */
    public static final String REVOKE_TASK_BTN = "buttoncanceltask";
    
    /**
     * 提交按钮
     */
    public static final String SUBMIT_BTN = "buttonsubmit";
    
    /**
     * 审核按钮
     */
    public static final String AUDIT_BTN = "buttonaudit";
    
    /**
     * 撤销审核按钮
     */
    public static final String UNAUDIT_BTN = "buttonunaudit";
    
    /**
     * 撤销提交按钮
     */
    public static final String UNSUBMIT_BTN = "buttonunsubmit";
    
    /**
     * 审核驳回按钮
     */
    public static final String REJECT_BTN = "buttonreject";
    
    /**
     * 撤销驳回按钮
     */
    public static final String UNREJECT_BTN = "buttonunreject";
    
    /**
     * 附件面板个数
     */
    public static final int ATTACH_PANEL_NUM = 20;
    
    /**
     * 移动确认页
     */
    public static final String OP_CONFIRM = "mobpur_operation_confirm";
    
    /**
     * 确定按钮
     */
    public static final String CONFIRM_BTN = "confirm";
    
    /**
     * 取消按钮
     */
    public static final String CANCEL_BTN = "cancel";
    
    /**
     * 审核意见
     */
    public static final String AUDIT_OPINION = "auditopinion";
    
    /**
     * 显示添加品类行按钮
     */
    public static final String CATEGORY_CAN_EDIT = "categorycanedit";
    
    /**
     * 可编辑
     */
    public static final String CAN_EDIT = "canedit";
    
    /**
     * 不可编辑
     */
    public static final String CAN_NOT_EDIT = "cannotedit";
    
    /**
     * 检查事项字段
     */
    public static final String INSPECT_PROJECT = "inspectproject";
    
    /**
     * 附件面板前缀
     */
    public static final String ATTACH_PANEL_NAME_PREFIX = "attachmentpanelap";
    
    /**
     * 物料准入评估标准
     */
    public static final Long MATERIAL_STANDARD_ID = 730148448254487552L;
    
    /**
     * 生产许可证号
     */
    public static final String APTITUDE_NO = "aptitudeno";
    
    /**
     * 现场结论
     */
    public static final String SCENE_RESULT = "sceneresult";
    
    /**
     * 现场分值
     */
    public static final String SCENE_SCORE = "scenescore";
    
    /**
     * 供应商联系人
     */
    public static final String SUP_LINKMAN = "supplierlinkman";
    
    /**
     * 供应商联系电话
     */
    public static final String LINKMAN_PHONE = "supplierlinkmobile";
    
    /**
     * 供应商邮箱
     */
    public static final String LINKMAN_EMAIL = "supplierlinkemail";
    
    /**
     * 准入申请单
     */
    public static final String CERTIFIED_APPLY_NO = "caapplyid";
    
    /**
     * 准入类型
     */
    public static final String APPLY_TYPE = "applytype";
    
    /**
     * 首营准入考察单检查项目数据
     */
    public static final String JUDGEMENT_BEFORE = "judgementBefore";
    
    /**
     * 首营准入考察单品生产许可证数据
     */
    public static final String JUDGEMENT_AFTER = "judgementAfter";
    
    /**
     * 是否物料分类负责人
     */
    public static final String IS_LEADER = "isleader";
    
}
