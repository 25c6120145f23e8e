/*
 * Identifiers for the scene inspection task on mobile: list, view and edit form keys, entry
 * sub-page keys, entry entity and field keys for findings, location and task progress, control
 * keys for the progress bar, map and flex panels, and operation keys. The category entry key
 * differs by client, categoryentryentity in the App and entryentity on PC. Several strings equal
 * those in SceneExamConstNew, including judger, auditentryentity, examinfoclosecallback, editop1
 * and tabpage2nd, so a change to one must be matched in the other. The material key here is
 * materiel, not the material used in SceneExamConst, so take field names from the class that
 * belongs to the form being handled.
 */
package kd.scm.mobpur.common.consts;

/**
 * 移动端-现场考察
 */
public class SceneExamTaskConst {

    /**
     * 现场考察任务列表
     */
    public static final String SCENE_EXAM_TASK_LIST = "mobpur_sceneexamtask_list";

    /**
     * 现场考察任务-查看页
     */
    public static final String SCENE_EXAM_TASK_VIEW = "mobpur_sceneexamtask_view";

    /**
     * 现场考察任务-编辑页
     */
    public static final String SCENE_EXAM_TASK_EDIT = "mobpur_sceneexamtask_edit";

    /**
     * 采购品类 查看页
     */
    public static final String INTRODUCE_CATEGORY_ENTRY_VIEW = "mobpur_cate_entry_view";

    /**
     * 检查发现 查看页
     */
    public static final String INSPECT_ENTRY_VIEW = "mobpur_inspect_entry_view";

    /**
     * 检查发现 编辑页
     */
    public static final String INSPECT_ENTRY_EDIT = "mobpur_inspect_entry_edit";

    /**
     * 检查人员
     */
    public static final String INVESTIGATORS = "judger";

    /**
     * 评估信息 检查发现 分录
     */
    public static final String AUDIT_ENTRY_ENTITY = "auditentryentity";

    /**
     * 采购品类 分录
     */
    public static final String CATEGORY_ENTRY_ENTITY = "categoryentryentity";

    /**
     * 品类分录标识，用于PC端
     */
    public static final String CATEGORY_PC_ENTRY_NAME = "entryentity";


    /**
     * 品类类型
     */
    public static final String CATEGORY_TYPE = "categorytype";

    /**
     * 物料
     */
    public static final String MATERIAL = "materiel";

    /**
     * 物料分类
     */
    public static final String PUR_CATEGORY = "category";

    /**
     * 备注
     */
    public static final String NOTE = "note";

    /**
     * 检查事项
     */
    public static final String INSPECT_PROJECT = "inspectproject";

    /**
     * 评分
     */
    public static final String INSPECT_SCORE = "inspectscore";

    /**
     * 考察结论
     */
    public static final String INSPECT_RESULT = "inspectresult";

    /**
     * 备注
     */
    public static final String INSPECT_NOTE = "inspectnote";

    /**
     * 附件
     */
    public static final String INSPECT_ATTACH = "inspectattach";

    /**
     * 位置字段
     */
    public static final String LOCATION = "location";
    /**
     * 检查状态
     */
    public static final String INSPECT_STATUS = "inspectstatus";
    
    /**
     * 定位经度
     */
    public static final String LONGITUDE = "longitude";
    /**
     * 定位纬度
     */
    public static final String LATITUDE = "latitude";
    
    /**
     * 任务所属人
     */
    public static final String TASK_OWNER = "taskowner";
    
    /**
     * 任务进展
     */
    public static final String TASK_PROGRESS = "taskprogress";
    
    /**
     * 打开现场考察评估信息视图，用于App关闭回调
     */
    public static final String INSPECT_CLOSE_CALL_BACK = "examinfoclosecallback";

    /**
     * 评估信息分录 编辑按钮
     */
    public static final String AUDIT_ENTRY_EDIT = "editop1";

    /**
     * 进度条控件名称
     */
    public static final String PROGRESS_BAR = "progressbarap";

    /**
     * 任务进度行字段
     */
    public static final String ROW = "row";

    /**
     * 附件字段
     */
    public static final String ATTACHMENT_PANEL = "attachmentpanelap";

    //高德地图控件
    public static final String MAP_CONTROL = "mapcontrolap";

    /**
     * Key paired with SELECT_LOCATE_SIGN below, whose comment names it as the return value of
     * fetching the current coordinates. That sign is the String "true", not a boolean, so it is
     * compared as text.
     */
    public static final String SELECT_LOCATE = "selectLocate";

    //获取当前经纬度返回值
    public static final String SELECT_LOCATE_SIGN = "true";

    /**
     * 完成按钮
     */
    public static final String COMPLETE = "completeop";

    /**
     * 重新填写
     */
    public static final String REFILL = "refill";

    /**
     * 检查信息flex
     */
    public static final String INSPECT_INFO_FLEX = "flexpanelap4";

    /**
     * 附件flex
     */
    public static final String ATTACHMENT_FLEX = "flexpanelap6";

    /**
     * 保存按钮
     */
    public static final String SAVE = "save";

    /**
     * 提交按钮
     */
    public static final String SUBMIT = "submit";

    /**
     * 撤销提交按钮
     */
    public static final String UN_SUBMIT = "unsubmit";
    /**
     * 考察单号
     */
    public static final String SCENE_NO = "sceneno";

    /**
     * 组织
     */
    public static final String ORG = "org";
    /**
     * 采购品类 Tab
     */
    public static final String CATEGORY_TAB_PAGE = "tabpage2nd";
}
