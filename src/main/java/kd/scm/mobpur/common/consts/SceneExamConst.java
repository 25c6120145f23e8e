package kd.scm.mobpur.common.consts;

/**
 * 移动端-现场考察
 */
public class SceneExamConst {

    /**
     * 现场考察单列表
     */
    public static final String MOBPUR_SCENE_EXAM_LIST = "mobpur_sceneexam_list_new";

    /**
     * 现场考察单-编辑页
     */
    public static final String MOBPUR_SCENE_EXAM_EDIT = "mobpur_sceneexam_edit";

    /**
     * 现场考察单-查看页
     */
    public static final String MOBPUR_SCENE_EXAM_VIEW = "mobpur_sceneexam_view";

    /**
     * 检查发现  分录编辑页
     */
    public static final String MOBPUR_AUDIT_FIND_ENTRY_EDIT = "mobpur_auditfindentryedit";

    /**
     * 检查发现  分录
     */
    public static final String AUDIT_FIND_ENTRY_ENTITY = "auditfindentryentity";

    /**
     * 分录
     */
    public static final String ENTRY_ENTITY = "entryentity";

    /**
     * 采购品类 查看页
     */
    public static final String MOBPUR_CATEGORY_ENTRY_VIEW = "mobpur_categoryentryview";

    /**
     * 检查发现 查看  页
     */
    public static final String MOBPUR_AUDITFINDENTRYVIEW = "mobpur_auditfindentryview";

    /**
     * 踏勘人员
     */
    public static final String INSPECT_FIND_PERSON = "inspectfindpeo";

    /**
     * 踏勘事项
     */
    public static final String INVESTIGATION = "inspectfindpro";

    /**
     * 类型
     */
    public static final String INSPECT_FIND_TYPE = "inspectfindtype";

    /**
     * 等级
     */
    public static final String INSPECT_FIND_GRADE = "inspectfindgrade";

    /**
     * 说明
     */
    public static final String INSPECT_FIND_EXPLANATION = "inspectfindexpl";

    /**
     * 物料对象
     */
    public static final String MATERIAL = "material";
    /**
     * 物料分类
     */
    public static final String CATEGORY = "category";
    /**
     * 类型
     */
    public static final String CATEGORYTYPE = "categorytype";

    /**
     * 备注
     */
    public static final String NOTE = "note";

    /**
     * 删除检查发现
     */
    public static final String DELETE_AUDIT_FIND_ENTRY_OP = "delauditfindentry";

    /**
     * 按钮单据更多
     */
    public static final String BUTTONMORE = "buttonmore";
    /**
     * 分享到云之家
     */
    public static final String SHARE_TO_YZJ = "shareToYZJ";

}
