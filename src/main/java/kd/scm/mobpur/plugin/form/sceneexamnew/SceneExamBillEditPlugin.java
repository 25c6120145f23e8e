/*
 * Drives the mobile edit page of a scene exam bill. A full PC-side entity is kept in the page
 * cache through EntityCacheHelper next to the mobile model: handlers read it, change it, store it
 * back and copy it onto the page. Three entry grids (exam info, introduced categories, inspection
 * group) each have add, edit and delete buttons. Deletion is a two-step flow: the entry key is
 * parked in the page cache, and the row is removed only in the confirm callback. Save and submit
 * process temporary attachments before and after the operation. The newtask and revoketask
 * operations switch the audit status, and F7 filters limit the supplier and inspection-bill
 * lookups.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operate.MutexHelper;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.scm.mobpur.common.handler.BillEditProperChangedHandler;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillInfoTplPlugin;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataChangedHandlerHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.common.enums.AuditStatusEnum;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.common.utils.FormUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;

/**
 * @description: 现场评审单
 */
public class SceneExamBillEditPlugin extends MobPurBillInfoTplPlugin implements ISceneExamPagePlugin, IMobBillEditable, BeforeF7SelectListener {
    /**
     * Only used to record failed automatic saves around generating an exam task; those failures
     * are never shown to the user.
     */
    private final Log log = LogFactory.getLog(SceneExamBillEditPlugin.class);

    /**
     * Fields whose F7 lookups are wired to beforeF7Select through FormUtils.addF7Listener in
     * registerListener.
     */
    private static final String[] F7_FIELDS = new String[]{ "supplier", "inspectionbillno" };

    /**
     * Add-row button keys; click maps each one to
     * DataChangedHandlerHelper.afterEntryAddedOperation for its own entry grid.
     */
    private static final String INFO_ADD_ROW = "infoaddrow";
    private static final String CATEGORY_ADD_ROW = "categoryaddrow";
    private static final String GROUP_ADD_ROW = "groupaddrow";
    /**
     * The edit keys of the info and category grids are written inline in click; only the group
     * edit key has a constant.
     */
    private static final String GROUP_ENTRY_EDIT_BTN = "editop12";
    private static final String INFO_ENTRY_DELETE_BTN = "deleteop1";
    private static final String CATEGORY_ENTRY_DELETE_BTN = "deleteop11";
    private static final String GROUP_ENTRY_DELETE_BTN = "deleteop12";

    /**
     * Callback id given to the delete confirmation; confirmCallBack acts only when the closed box
     * carries this id.
     */
    private static final String DELETE_ENTRY_ROW = "delete_entry_row";
    /**
     * Page cache key holding the entry key of the row waiting for deletion; deleteEntryRow writes
     * it and confirmCallBack reads it, because the confirm event does not carry the entry key.
     */
    private static final String ENTRY_IN_PROCESS = "entry_in_process";

    /**
     * Operation keys branched on in beforeDoOperation and afterDoOperation; the two task keys are
     * also added to the inherited operations list in the constructor.
     */
    private static final String NEW_TASK = "newtask";
    private static final String REVOKE_TASK = "revoketask";
    private static final String SAVE = "save";
    private static final String SUBMIT = "submit";

    /**
     * Registers the bill property-change handler with this plugin and adds the two task operation
     * keys to the inherited operations list.
     */
    public SceneExamBillEditPlugin() {
        registerPropertyChangedHandler(new BillEditProperChangedHandler(this));
        operations.add(NEW_TASK);
        operations.add(REVOKE_TASK);
    }

    @Override
    public void registerListener(EventObject e) {
        // The template's listeners are registered first, then this page's buttons, F7 fields and
        // grids are added.
        super.registerListener(e);
        // 需要注册点击事件的控件
        addClickListeners(INFO_ADD_ROW, CATEGORY_ADD_ROW, GROUP_ADD_ROW, "editop1",
                "editop11", "forwardbtn", GROUP_ENTRY_EDIT_BTN, INFO_ENTRY_DELETE_BTN,
                CATEGORY_ENTRY_DELETE_BTN, GROUP_ENTRY_DELETE_BTN, "buttoncreatetask", "buttoncanceltask");
        // 绑定F7事件
        FormUtils.addF7Listener(this, F7_FIELDS);
        // 单据体中选择行的点击事件
        EntryGrid examInfoEntry = this.getControl("examinfoentryentity");
        EntryGrid categoryEntry = this.getControl("categoryentryentity");
        EntryGrid groupEntry = this.getControl("groupentryentity");
        // One plugin instance takes row clicks from all three grids; entryRowClick tells them
        // apart by the source control key.
        examInfoEntry.addRowClickListener(this);
        categoryEntry.addRowClickListener(this);
        groupEntry.addRowClickListener(this);
    }

    /**
     *  选择行事件
     */
    @Override
    public void entryRowClick(RowClickEvent e) {
        super.entryRowClick(e);
        // The audit status decides whether a clicked row opens a view page and which grids may do
        // so.
        String auditStatus = (String)this.getModel().getValue("auditstatus");
        //判断当前事件是由哪个控件触发的:明细行是一个grid控件
        Control source = (Control)e.getSource();
        String key = source.getKey();
        // In drafted state only category rows open the view page, and only when the page cache
        // entry "categorycanedit" is not "canedit"; clicks on the other two grids return without
        // opening anything.
        if (AuditStatusEnum.DRAFTED.getValue().equals(auditStatus)){
           //暂存状态下只有引入品类行可查看，且品类可编辑时不打开查看页
           if(!"categoryentryentity".equals(key)){
               return;
           }else {
               String categoryStatus = getPageCache().get("categorycanedit");
               if ("canedit".equals(categoryStatus)){
                   return;
               }
           }
           //新建一个移动表单参数对象
           MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
           //设置要加载的表单标识
           mobileFormShowParameter.setFormId("mobpur_category_entryview");
           //设置打开方式：浮动窗口
           mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
           //绑定自定义参数
           mobileFormShowParameter.setClientParam("requestBeforeClose", true);
           // setEntryViewParameter fills the custom params map of this parameter before the
           // floating form is shown.
           setEntryViewParameter(mobileFormShowParameter.getCustomParams());
           //显示表单
           this.getView().showForm(mobileFormShowParameter);
       }else {
           // In any non-drafted status, each of the three grids opens its own floating view page
           // with the same client and custom parameters.
           final MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
           //设置打开方式：浮动窗口
           mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
           mobileFormShowParameter.setClientParam("requestBeforeClose", true);
           setEntryViewParameter(mobileFormShowParameter.getCustomParams());
           // The grid key picks the view form: exam info, category or group member view.
           switch (key) {
               case "examinfoentryentity":
                   mobileFormShowParameter.setFormId("mobpur_examinfo_entryview");
                   break;
               case "categoryentryentity":
                   mobileFormShowParameter.setFormId("mobpur_category_entryview");
                   break;
               case "groupentryentity":
                   mobileFormShowParameter.setFormId("mobpur_groupmem_entryview");
                   break;
               default:
                   break;
           }
           //显示表单
           this.getView().showForm(mobileFormShowParameter);
       }
    }

    /**
     * 按钮点击前触发，生成评审任务前先校验并保存单据
     * */
    @Override
    public void beforeClick(BeforeClickEvent evt) {
        // The template's handling runs first; only the create-task button is then checked here.
        super.beforeClick(evt);
        Control source = (Control) evt.getSource();
        //判断按钮标识
        String key = source.getKey();
        switch (key) {
            case "buttoncreatetask":
                // checkAndSaveBeforePush may cancel evt, which stops the click when the bill is
                // missing supplier, exam info or category data.
                checkAndSaveBeforePush(evt);
                break;
            default:
                break;
        }
    }

    /**
     * 单击按钮触发事件
     * */
    @Override
    public void click(EventObject e) {
        super.click(e);
        Control source = (Control) e.getSource();
        //判断按钮标识
        String key = source.getKey();
        switch (key) {
            // 评审信息单据体添加行
            case INFO_ADD_ROW:
                // The row is added through the helper using this plugin's row-added handler, which
                // keeps the cached PC entity and the mobile grid in step.
                DataChangedHandlerHelper.afterEntryAddedOperation(this, getEntryRowAddedHandler(), "examinfoentryentity", null);
                // 清空缓存中的评审负责人
                getPageCache().put("judgementBefore", null);
                break;
            // 引入品类栏添加行
            case CATEGORY_ADD_ROW:
                DataChangedHandlerHelper.afterEntryAddedOperation(this, getEntryRowAddedHandler(), "categoryentryentity", null);
                // 设置新增行的品类类型默认值
                this.setDefaultCategoryTypeWhenEntryAdded();
                break;
            // 考察小组单据体添加行
            case GROUP_ADD_ROW:
                DataChangedHandlerHelper.afterEntryAddedOperation(this, getEntryRowAddedHandler(), "groupentryentity", null);
                break;
                // 评审信息单据体编辑行
            case "editop1":
                // Each edit button passes its own edit form and close callback id; of these ids,
                // closedCallBack handles only examinfoclosecallback.
                this.openEntryEditPage("mobpur_examinfo_entryedit", "examinfoentryentity", "examinfoclosecallback");
                break;
            // 引入品类单据体编辑行
            case "editop11":
                this.openEntryEditPage("mobpur_category_entryedit", "categoryentryentity", "categoryclosecallback");
                break;
            // 考察小组单据体编辑行
            case GROUP_ENTRY_EDIT_BTN:
                this.openEntryEditPage("mobpur_groupmem_entryedit", "groupentryentity", "groupclosecallback");
                break;
            // 评审信息单据体删除行
            case INFO_ENTRY_DELETE_BTN:
                // Only asks for confirmation; the row is removed later in confirmCallBack.
                this.deleteEntryRow("examinfoentryentity");
                break;
            // 引入品类单据体删除行
            case CATEGORY_ENTRY_DELETE_BTN:
                this.deleteEntryRow("categoryentryentity");
                break;
            // 考察小组单据体删除行
            case GROUP_ENTRY_DELETE_BTN:
                this.deleteEntryRow("groupentryentity");
                break;
            // 分享转发
            case "forwardbtn":
                // The form button and the toolbar item "forward" in itemClick both share the bill
                // through the same helper.
                SceneExamHelper.shareBill(this);
                break;
        }
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);
        String itemKey = evt.getItemKey();
        switch (itemKey) {
            // 分享转发
            case "forward":
                SceneExamHelper.shareBill(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // 从PageCatche中的pcentity缓存中获取单据实体对象
        DynamicObject pcEntityCache = EntityCacheHelper.getPcEntityFromCache(this.getView(), getPcEntityKey());
        //当前cache中获取组织
        DynamicObject org = pcEntityCache.getDynamicObject("org");
        long orgId = org.getLong("id");
        //当前组织未按品类引入时，隐藏品类页签
        Boolean isCategory = SceneExamHelper.isCategory(orgId);
        // A null result from isCategory is treated like false, so the category tab is hidden
        // unless the helper returns true.
        if (isCategory == null || isCategory == false) {
            this.getView().setVisible(false,"tabpage2nd");
        }
        // 按供应商类型设置下拉项
        SceneExamHelper.setComboItemBySupType(pcEntityCache, this);
        //更新品类
        SceneExamHelper.updateCategory(pcEntityCache, this);
        //更新附件集合
        SceneExamHelper.updatePhotoTab(this, this.getView(), pcEntityCache);
        // 更新缓存
        EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntityCache);
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // 切换页面如何设置标签状态
        this.setBillStatus();
    }

    /**
     * 获取编辑界面表单标识
     */
    @Override
    public String getEditFormId() {
        // Delegates to the template's edit form key.
        return this.getBillEditFormKey();
    }

    /**
     * 获取查看页面表单标识
     */
    @Override
    public String getViewFormId() {
        // Delegates to the template's view form key.
        return this.getBillViewFormKey();
    }

    /**
     * 获取单据体标识
     */
    @Override
    public String getEntryEntity() {
        // Exam info is reported as this bill's entry entity.
        return "examinfoentryentity";
    }

    /**
     * 获取单据体编辑界面表单标识
     */
    @Override
    public String getEntryFormKey() {
        // There is no single entry edit form; each grid's edit button passes its own form key to
        // openEntryEditPage.
        return null;
    }

    /**
     * 给pc单据中的新实体数据赋初值
     */
    @Override
    protected void initDataOfNewPcEntity(DynamicObject newPcEntity) {
        IDataModel model = this.getModel();
        MobileFormShowParameter formShowParameter = (MobileFormShowParameter) this.getView().getFormShowParameter();
        // The caller may pass org as Integer or Long; for example Integer 100 becomes 100L. With
        // no parameter, the login organisation from RequestContext is used; any other type leaves
        // orgId null.
        Object org = formShowParameter.getCustomParam("org");
        Long orgId = null;
        if (org == null) {
            orgId = RequestContext.get().getOrgId();
        } else if (org instanceof Integer) {
            orgId = ((Integer) org).longValue();
        } else if (org instanceof Long) {
            orgId = (Long) org;
        }
        // Set on the model first and then copied from the model into newPcEntity, so both hold the
        // value the model resolved for that id.
        model.setValue("org", orgId);
        //默认判断是否按品类引入如果没有隐藏按品类引入
        Boolean isCategory = SceneExamHelper.isCategory(orgId);
        // Same rule as afterCreateNewData: the category tab stays visible only when isCategory
        // returns true.
        if (isCategory == null || !isCategory) {
            this.getView().setVisible(false,new String[] { "tabpage2nd" });
        }

        //默认组织
        newPcEntity.set("org", this.getModel().getValue("org"));
        //默认单据状态为：已保存
        newPcEntity.set("billstatus", BillStatusEnum.SAVE.getValue());
        //默认审核状态为：暂存
        newPcEntity.set("auditstatus", AuditStatusEnum.DRAFTED.getValue());
        //创建人默认为：当前登入人
        long currentUserId = UserServiceHelper.getCurrentUserId();
        // Creator follows the same pattern as org: set on the model, then read back into the PC
        // entity.
        model.setValue("creator", currentUserId);
        newPcEntity.set("creator", this.getModel().getValue("creator"));
        // 单据日期默认为：当前日期
        newPcEntity.set("billdate", new Date());
        // 考察类型默认值
        newPcEntity.set("examtype", 1);
        // 业务类型默认值
        newPcEntity.set("biztype", 3);
        // 新建时隐藏更多和生成评审任务按钮
        this.getView().setVisible(false,new String[] { "more_btn","buttoncreatetask" });
    }

    /**
     * 用缓存中的pc实体刷新界面数据
     */
    @Override
    public void updateData() {
        //获取缓存中的数据对象
        DynamicObject pcEntityCache = EntityCacheHelper.getPcEntityFromCache(this.getView(), getPcEntityKey());
        // The cached entity becomes the only current data, and setModelValue pushes it onto the
        // mobile fields.
        curData = new DynamicObject[] { pcEntityCache };
        this.setModelValue();
    }
    /**
     * 操作事件执行前事件
     *
     * @param args 操作前参数
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Only save and submit prepare attachments, and they do it before super runs the
        // operation.
        FormOperate formOperate = (FormOperate)args.getSource();
        String operateKey = formOperate.getOperateKey();
        if (SAVE.equals(operateKey) || SUBMIT.equals(operateKey)) {
            //获取缓存中的数据对象
            DynamicObject pcEntity =  EntityCacheHelper.getPcEntityFromCache(this);
            //保存前处理临时附件
            SceneExamHelper.saveTempFileBeforeDoSave(this.getModel(), this.getView(), pcEntity);
            //根据附件变化设置业务变更信息
            SceneExamHelper.setBizChangedByAttach(this.getView(), pcEntity);
            //保存数据对象至页面缓存
            EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
        }
        super.beforeDoOperation(args);
    }

    /**
     * 操作事件执行后事件
     * 
     * @param args 操作后参数
     */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        // The template's afterDoOperation is called in every branch, but where it runs differs:
        // after updateBillId on save, and before the success check for the task operations.
        OperationResult operationResult = args.getOperationResult();
        String operateKey = args.getOperateKey();
        switch (operateKey) {
            case SAVE:
            case SUBMIT:
                // On a successful save, updateBillId runs first so that billid and pcId hold the
                // new key before the template handling and afterSave; submit skips both steps.
                if (args.getOperationResult().isSuccess()) {
                    if(SAVE.equals(operateKey)){
                        updateBillId(args);
                        super.afterDoOperation(args);
                        //执行保存操作后续页面处理
                        afterSave(operationResult);
                    }else{
                        super.afterDoOperation(args);
                    }
                    // After either a successful save or submit, temporary attachments are turned
                    // into files using the cached entity.
                    DynamicObject pcEntityFromCache = EntityCacheHelper.getPcEntityFromCache(this);
                    //保存后处理临时附件
                    SceneExamHelper.saveTempToFileAfterDoSave(this.getView(), pcEntityFromCache, this.getModel());
                } else {
                    // A failed save or submit reloads the page from the cached entity.
                    this.updateData();
                }
                break;
            // 生成评审任务
            case NEW_TASK:
                super.afterDoOperation(args);
                // On success the notice is shown first; the cache is then replaced by the bill
                // reloaded from the database before the status is set.
                if (operationResult.isSuccess()) {
                    String s = ResManager.loadKDString("已生成评审任务。","SceneExamBillEditPluginNew_0","scm-mobpur-form",new Object[0]);
                    // 生成评审任务成功，页面弹出成功提示
                    this.getView().showSuccessNotification(s);
                    // 从数据库加载最新单据数据包给缓存
                    DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(getBillId(),"srm_sceneexam");
                    //更新缓存
                    EntityCacheHelper.savePcEntityToPageCache(this.getView(), dynamicObject);
                    //审核状态为：进行中 的状态
                    this.getModel().setValue("auditstatus",AuditStatusEnum.APPROVING.getValue());
                    // 获取缓存中的pc实体对象
                    DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
                    //保存
                    OperationResult saveOperationResult = SaveServiceHelper.saveOperate("srm_sceneexam",new DynamicObject[]{ pcEntity },null);
                    if (!saveOperationResult.isSuccess()){
                        //点击移动评审并下推移动评审单后现场评审自动保存失败
                        log.info("点击移动评审并下推移动评审单后现场评审自动保存失败。"+saveOperationResult.getAllErrorOrValidateInfo()+saveOperationResult.getMessage());
                    }
                    this.setAuditStatus();
                }
                break;
            // 撤回评审任务
            case REVOKE_TASK:
                super.afterDoOperation(args);
                // Only a successful revoke resets the page to drafted.
                if (operationResult.isSuccess()) {
                    // Unlike the newtask branch, nothing is reloaded or saved here; only the model
                    // value and the status display change.
                    this.getModel().setValue("auditstatus",AuditStatusEnum.DRAFTED.getValue());
                    this.setAuditStatus();
                }
                break;
            default:
                super.afterDoOperation(args);
        }
        // 操作后刷新附件集合
        SceneExamHelper.updatePhotoTab(this, this.getView(), null);
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {
        String propName = beforeF7SelectEvent.getProperty().getName();
        // The cast applies to both fields; beforeSelectInspectionBill reads the parameter again
        // from the event itself.
        ListShowParameter showParameter = (ListShowParameter)beforeF7SelectEvent.getFormShowParameter();
        switch (propName) {
            // 检验单号进行过滤
            case "inspectionbillno":
                beforeSelectInspectionBill(beforeF7SelectEvent);
                break;
            // 供应商过滤掉黑名单
            case "supplier":
                beforeSelectSupplier(showParameter);
                break;
            default:
                break;
        }
    }

    // 删除行确认回调
    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        // 获取回调标识，判断是哪个提示
        String callBackId = messageBoxClosedEvent.getCallBackId();
        // Only the Yes result of the delete prompt goes on; any other result or callback id leaves
        // the entries unchanged.
        if (DELETE_ENTRY_ROW.equals(callBackId) && messageBoxClosedEvent.getResult().compareTo(MessageBoxResult.Yes) == 0) {
            // 取出待删除行所在的单据体标识
            String entryKey = getPageCache().get(ENTRY_IN_PROCESS);
            // The row index is read again at confirm time, so the row deleted is the current row
            // of that grid when the box closes.
            int rowIndex = getModel().getEntryCurrentRowIndex(entryKey);
            if("examinfoentryentity".equals(entryKey)) {
                DynamicObjectCollection entryEntity = getModel().getEntryEntity("examinfoentryentity");
                DynamicObject entry = entryEntity.get(rowIndex);
                // For exam info, the deleted row's judger id goes into judgementBefore and
                // judgementAfter is cleared before deletion, so the following synchronisation sees
                // the judger as removed.
                Object judgement = entry.get("judger");
                if (judgement != null) {
                    getPageCache().put("judgementBefore", String.valueOf(((DynamicObject) judgement).getPkValue()));
                }
                getPageCache().put("judgementAfter", null);
                DataChangedHandlerHelper.deleteEntry(this,getEntryRowDeletedHandler(),entryKey,rowIndex);
                // 同步评审负责人
                SceneExamHelper.synchronizeAuditEntryAndInspectEntry(this.getView(), this);
            }else {
                // Category and group rows are deleted without touching the judger cache keys.
                DataChangedHandlerHelper.deleteEntry(this,getEntryRowDeletedHandler(),entryKey,rowIndex);
            }
            //刷新附件集合
            SceneExamHelper.updatePhotoTab(this, this.getView(), null);
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        String actionId = closedCallBackEvent.getActionId();
        // Only the closing of the exam info edit page refreshes photos and synchronises judgers;
        // the category and group callbacks go straight to super.
        if ("examinfoclosecallback".equals(actionId)) {
            SceneExamHelper.updatePhotoTab(this, this.getView(), null);
            SceneExamHelper.synchronizeAuditEntryAndInspectEntry(this.getView(), this);
        }
        super.closedCallBack(closedCallBackEvent);
    }

    /**
     * 检验单F7过滤
     */
    private void beforeSelectInspectionBill(BeforeF7SelectEvent beforeF7SelectEvent) {
        //将表单参数对象转换为对应列表类型
        ListShowParameter showParameter = (ListShowParameter)beforeF7SelectEvent.getFormShowParameter();
        //组织
        DynamicObject purOrg = (DynamicObject)this.getModel().getValue("org");
        //供应商
        DynamicObject supplier = (DynamicObject)this.getModel().getValue("supplier");
        // Both problems are collected before returning; with no org and no supplier the two
        // messages are joined into one notice and the lookup is cancelled.
        StringBuilder noticeMsg = new StringBuilder();
        if (purOrg == null) {
            String s = ResManager.loadKDString("采购组织为空。","SceneExamBillEditPluginNew_1","scm-mobpur-form",new Object[0]);
            noticeMsg.append(s);
        }
        if (supplier == null) {
            String s = ResManager.loadKDString("请先选择供应商。","SceneExamBillEditPluginNew_2","scm-mobpur-form",new Object[0]);
            noticeMsg.append(s);
        }
        String msg = noticeMsg.toString();
        if (!msg.isEmpty()) {
            // 进行提示
            this.getView().showTipNotification(msg);
            // 取消弹出单据列表
            beforeF7SelectEvent.setCancel(true);
          return;
        }
        if (purOrg != null && supplier != null) {
            // 获取过滤资质列表
            QFilter filter = SceneExamHelper.getAptitudeFilter(purOrg.getLong("id"), supplier.getLong("id"));
            showParameter.getListFilterParameter().setFilter(filter);
        }
    }

    /**
     * 供应商F7过滤
     */
    private void beforeSelectSupplier(ListShowParameter showParameter) {
        // Sets the lookup caption to the supplier library text.
        showParameter.setCaption(ResManager.loadKDString("供应商库","SceneExamBillEditPluginNew_3","scm-mobpur-form",new Object[0]));
        // 过滤黑名单
        QFilter supFilter = new QFilter("auditstatus","in","C");
        DynamicObjectCollection blacklist = QueryServiceHelper.query("srm_blackenterprise","id,name",new QFilter[]{ supFilter });
        if (Objects.isNull(blacklist)) {
            return;
        }
        // Blank names are dropped, and suppliers are excluded by name rather than id, so any
        // supplier sharing a listed enterprise's name is hidden.
        List<Object> blacklistSupNames = blacklist.stream().map(sup -> sup.get("name")).filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        // When no names remain, no filter is set and the lookup keeps its default list.
        if (blacklistSupNames.size() > 0) {
            QFilter blackListFilter = new QFilter("name","not in",blacklistSupNames);
            showParameter.getListFilterParameter().setFilter(blackListFilter);
        }
    }

    /**
     * 保存后更新上下文中billId信息
     */
    private void updateBillId(AfterDoOperationEventArgs args) {
        // Only the first successful key is used. It is turned into a Long through its text, so
        // "123" becomes 123L, then written to the model field billid and to the page cache key
        // pcId. An empty list leaves both unchanged.
        List<Object> successPkIds = args.getOperationResult().getSuccessPkIds();
        if (!successPkIds.isEmpty()) {
            Long currentBillId = Long.valueOf(successPkIds.get(0).toString());
            IDataModel model = this.getModel();
            IPageCache pageCache = this.getPageCache();
            // billid
            model.setValue("billid",currentBillId);
            pageCache.put("pcId",String.valueOf(currentBillId));
        }
    }

    /**
     * 执行保存操作后续页面处理
     */
    private void afterSave(OperationResult operationResult) {
        // The mutex is requested only when checkModifyPermission returns true; a null or false
        // result skips it.
        if (operationResult.isSuccess()) {
            // 判断是否存在编辑权限
            Boolean isModify = this.checkModifyPermission();
            if (Boolean.TRUE.equals(isModify)) {
                // 申请编辑权限
                StringBuilder errMsg = new StringBuilder();
                Object pkId = operationResult.getSuccessPkIds().get(0);
                // Requests the modify lock on the first saved key for this PC entity type.
                MutexHelper.require(this.getView(),getPcEntityKey(),pkId,"modify",Boolean.TRUE,errMsg);
            }
            // 移动端界面初始化
            DynamicObject pcEntityFromCache = EntityCacheHelper.getPcEntityFromCache(this);
            // The mobile page is then reloaded from the cached entity, with the true flag, whether
            // or not a lock was requested.
            DataSourceHelper.loadPcEntityToMobilePage(this,pcEntityFromCache,true);
        }
    }

    /**
     * 编辑行
     */
    private void openEntryEditPage(String formKey, String entryKey, String closeCallBackId) {
        // An empty form key opens nothing and leaves the cache untouched.
        if (StringUtils.isNotEmpty(formKey)) {
            MobileFormShowParameter formShowParameter = this.createShowParameter(formKey, true);
            formShowParameter.setClientParam("requestBeforeClose", true);
            CloseCallBack callBack = new CloseCallBack(this, closeCallBackId);
            formShowParameter.setCloseCallBack(callBack);
            // The current row index is kept under "row" as a string before the page is opened.
            this.getPageCache().put("row", String.valueOf(this.getModel().getEntryCurrentRowIndex(entryKey)));
            if ("examinfoentryentity".equals(entryKey)) {
                DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("examinfoentryentity");
                DynamicObject entry = entryEntity.get(this.getModel().getEntryCurrentRowIndex(entryKey));
                // For exam info the row's current judger id, or null, is kept as judgementBefore,
                // so the synchronisation after the page closes has the earlier judger to compare
                // with.
                DynamicObject judgement = entry.getDynamicObject("judger");
                if (judgement != null) {
                    this.getPageCache().put("judgementBefore", String.valueOf(judgement.getPkValue()));
                }else {
                    this.getPageCache().put("judgementBefore", null);
                }
            }
            // The edit page opens with the close callback set above, so closedCallBack receives
            // its action id.
            this.goUrl(formShowParameter, false);
        }
    }

    /**
     *删除当前行
     */
    private void deleteEntryRow(String entryEntityKey) {
        // The entry key must be cached before the prompt, because confirmCallBack reads it back;
        // the row index here only feeds the message text.
        this.getPageCache().put(ENTRY_IN_PROCESS, entryEntityKey);
        int deleteRowIndex = this.getModel().getEntryCurrentRowIndex(entryEntityKey);
        // 提示信息
        String cfmMsg = getDeleteRowCfmMsg(entryEntityKey, deleteRowIndex);
        this.getView().showConfirm(cfmMsg, MessageBoxOptions.OKCancel, new ConfirmCallBackListener(DELETE_ENTRY_ROW));
    }

    /**
     * 删除提示信息
     */
    private String getDeleteRowCfmMsg(String entryEntityKey, int deleteRowIndex) {
        // An unknown entry key leaves the grid name empty in the prompt.
        String entryName = "";
        switch (entryEntityKey) {
            case "examinfoentryentity":
                entryName = ResManager.loadKDString("评审信息","SceneExamBillEditPlugin_getDeleteRowCfmMsg_0","scm-mobpur-form", new Object[0]);
                break;
            case "categoryentryentity":
                entryName = ResManager.loadKDString("引入品类","SceneExamBillEditPlugin_getDeleteRowCfmMsg_1","scm-mobpur-form", new Object[0]);
                break;
            case "groupentryentity":
                entryName = ResManager.loadKDString("考察小组","SceneExamBillEditPlugin_getDeleteRowCfmMsg_2","scm-mobpur-form", new Object[0]);
                break;
            default:
                break;
        }
        String s = ResManager.loadKDString("确认删除%1$s第【%2$s】行？","SceneExamBillEditPluginNew_4","scm-mobpur-form",new Object[0]);
        // The prompt shows a 1-based row number: index 2 appears as row 3.
        return String.format(s, entryName, deleteRowIndex + 1);
    }
    /**
     * 下推移动评审前校验：是否选择评审负责人和是否按品类引入品类是否已录入
     *
     * @param evt 事件
     */
    private void checkAndSaveBeforePush(BeforeClickEvent evt) {
        //提示信息
        StringBuilder noticeMsg = new StringBuilder();
        //从缓存获取单据对象
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this.getView(), getPcEntityKey());
        //评审信息
        DynamicObjectCollection auditEntryEntity = pcEntity.getDynamicObjectCollection("auditentryentity");
        //供应商
        Object supplier = pcEntity.get("supplier");
        // Problems are collected into one notice instead of stopping at the first one.
        if (supplier == null) {
            //请先维护供应商。
            noticeMsg.append(ResManager.loadKDString("请先维护供应商。","SceneExamBillEditPluginNew_5","scm-mobpur-form",new Object[0]));
        }
        // An empty exam info entry, or any row missing its inspection project or judger, adds one
        // message. For example, with two rows where the second has no judger, the message appears
        // once.
        boolean isAuditEntryEmpty = auditEntryEntity.isEmpty();
        for (DynamicObject auditEntry : auditEntryEntity) {
            DynamicObject inspectProject = auditEntry.getDynamicObject("inspectproject");
            DynamicObject judgement = auditEntry.getDynamicObject("judger");
            if (inspectProject == null || judgement == null) {
                isAuditEntryEmpty = true;
            }
        }
        if (isAuditEntryEmpty) {
            //请先维护评审信息中的考察项目和考察人员。
            noticeMsg.append(ResManager.loadKDString("请先维护评审信息中的考察项目和考察人员。","SceneExamBillEditPluginNew_6","scm-mobpur-form",new Object[0]));
        }
        //组织
        DynamicObject org = pcEntity.getDynamicObject("org");
        //从组织中获取组织id
        long orgId = org.getLong("id");
        //判断是否按品类引入
        Boolean isCategory = SceneExamHelper.isCategory(orgId);
        // Category rows are checked only when the organisation imports by category; a null result
        // skips the check.
        if(Boolean.TRUE.equals(isCategory)){
            DynamicObjectCollection categoryEntry = pcEntity.getDynamicObjectCollection("entryentity");
            boolean isCategoryEntryEmpty = categoryEntry.isEmpty();
            for (DynamicObject entry : categoryEntry) {
                //采购品类
                DynamicObject category = entry.getDynamicObject("category");
                if (category == null) {
                    isCategoryEntryEmpty = true;
                }
            }
            if (isCategoryEntryEmpty) {
                //按品类引入时，请录入采购品类。
                noticeMsg.append(ResManager.loadKDString("按品类引入时，请录入采购品类。","SceneExamBillEditPluginNew_7","scm-mobpur-form",new Object[0]));
            }
        }
        String notice = noticeMsg.toString();
        // Any collected message cancels the click and shows all messages together.
        if (!"".equals(notice)) {
            evt.setCancel(true);
            this.getView().showTipNotification(notice);
        }else {
            // Otherwise the cached entity is saved, and the bill is reloaded from the database and
            // cached whatever the save result; a failed save is only logged and the click goes on.
            OperationResult operationResult = SaveServiceHelper.saveOperate("srm_sceneexam",new DynamicObject[]{ pcEntity },null);
            // 从数据库加载最新单据数据包给缓存
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(getBillId(),"srm_sceneexam");
            //更新缓存
            EntityCacheHelper.savePcEntityToPageCache(this.getView(), dynamicObject);
            if (!operationResult.isSuccess()){
                //点击移动评审后下推移动评审单前现场评审自动保存失败。
                log.info("点击移动评审后下推移动评审单前现场评审自动保存失败。"+operationResult.getAllErrorOrValidateInfo()+operationResult.getMessage());
            }
        }
    }

    /**
     * 设置按钮状态
     * 本实例中需要按照单据状态来进行按钮隐藏
     */
    @Override
    public void setBtnVisible() {
        // Only drafted and approving states change visibility here; any other status leaves the
        // buttons as they are before the template's handling runs.
        String auditStatus = (String)this.getModel().getValue("auditstatus");
        //当审核状态为暂存
        if(AuditStatusEnum.DRAFTED.getValue().equals(auditStatus)){
            // Drafted: every button is hidden, then save and submit are shown again. More and
            // create-task are also shown once the bill has a number.
            this.getView().setVisible(false, new String[]{ "forwardbtn","more_btn","buttonsave","buttoncreatetask","buttoncanceltask","buttonsubmit" });
            //获取单据编号
            String value = (String) this.getModel().getValue("billno");
            if (value != null && !"".equals(value)){
                this.getView().setVisible(true, new String[]{"more_btn","buttonsave","buttoncreatetask","buttonsubmit"});
            }else {
                this.getView().setVisible(true, new String[]{"buttonsave","buttonsubmit"});
            }
        }
        //当审核状态为进行中
        else if (AuditStatusEnum.APPROVING.getValue().equals(auditStatus)) {
            // Approving: everything is hidden, then forward, save, cancel-task and submit are
            // shown, so create-task stays hidden.
            this.getView().setVisible(false, new String[]{"forwardbtn","more_btn","buttonsave","buttoncreatetask","buttoncanceltask","buttonsubmit"});
            this.getView().setVisible(true, new String[]{"forwardbtn","buttonsave","buttoncanceltask","buttonsubmit"});
        }
        // The template's button handling runs last.
        super.setBtnVisible();
    }

    /**
     * 新增引入品类行时，将新增行的品类类型默认设为B
     **/
    private void setDefaultCategoryTypeWhenEntryAdded() {
        //从缓存获取单据对象
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        //引入品类
        DynamicObjectCollection categoryEntry = pcEntity.getDynamicObjectCollection("entryentity");
        //取引入品类中最后一行，即新增行
        int index = categoryEntry.size() - 1;
        // The helper depends on the new row being the last one: with three category rows, index 2
        // gets the default.
        DynamicObject entry = categoryEntry.get(index);
        //品类类型 赋值为B
        entry.set("categorytype", "B");
        //pc实体 重新缓存
        EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
        //值拷贝pc到移动端
        DataSourceHelper.loadPcEntityToMobilePage(this, pcEntity, false);
    }
}
