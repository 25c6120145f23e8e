/*
 * Drives the mobile edit page of a scene exam task. It hides the category tab when the org has
 * categories off, shows the share of completed audit rows on a progress bar, opens detail pages
 * for category rows and for the current audit row, and marks that audit row complete when its
 * editor closes. Save and submit run in two stages: beforeDoOperation turns each row's temporary
 * inspection attachments into saved attachments on the cached PC entity. afterDoOperation then
 * hands the page's temp attachments to the attachment service for the bill and re-caches the
 * reloaded record.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.attachment.AttachmentFieldServiceHelper;
import kd.scm.mobpur.common.consts.SceneExamTaskConst;
import kd.scm.mobpur.common.enumeration.InspectStatusEnum;
import kd.scm.mobpur.common.helper.AttachHelper;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * 现场评审任务单-编辑
 */
public class SceneExamTaskBillEditPlugin extends MobPushTargetBillInfoPlugin
        implements ISceneExamTaskPagePlugin, IMobBillEditable {
    @Override
    public void registerListener(EventObject e) {
        // The editop1 button is handled in click, which validates the data and then opens the
        // audit detail editor.
        addClickListeners("editop1");
        // Only the category grid gets a row listener here; audit rows are opened through the
        // editop1 button instead.
        EntryGrid categoryEntry = getControl("categoryentryentity");
        // 引入品类
        categoryEntry.addRowClickListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // 根据业务单元判断是否启用品类，未启用则隐藏第二个页签
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        // With no org set the tab stays visible; a null result from isCategory is treated the same
        // as false, so the tab is hidden.
        if (org != null) {
            Long orgId = (Long) org.getPkValue();
            Boolean isCategory = SceneExamHelper.isCategory(orgId);
            if (isCategory == null || !isCategory) {
                this.getView().setVisible(false, "tabpage2nd");
            }
        }
    }

    @Override
    public void click(EventObject e) {
        super.click(e);
        Control control = (Control) e.getSource();
        String key = control.getKey();
        switch (key) {
            // checkDataIsExist runs before the editor opens; the row index needed by the close
            // callback is stored inside openEntryEditPage.
            case "editop1":
                // 校验
                super.checkDataIsExist();
                // 打开评审明细编辑页面
                openEntryEditPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void entryRowClick(RowClickEvent e) {
        super.entryRowClick(e);
        Control source = (Control) e.getSource();
        String key = source.getKey();
        // The floating detail page gets the entry view parameters from the base template; only the
        // category grid maps to a form id here.
        final MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
        mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        // 设置明细单据页面参数
        this.setEntryViewParameter(mobileFormShowParameter.getCustomParams());
        // 设置明细查看标识
        switch (key) {
            case "categoryentryentity":
                mobileFormShowParameter.setFormId("mobpur_cate_entry_view");
                break;
            default:
                break;
        }
        // 打开明细详情界面
        this.getView().showForm(mobileFormShowParameter);
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        FormOperate formOperate = (FormOperate) args.getSource();
        String operateKey = formOperate.getOperateKey();
        // Attachments are converted before the base class runs the operation, which is why
        // saveTempToFile is called ahead of super.beforeDoOperation.
        if ("save".equals(operateKey) || "submit".equals(operateKey)) {

            this.saveTempToFile();
        }
        super.beforeDoOperation(args);
    }

    /**
     * 在刷新视图、模型之后触发
     *
     * @param e
     */
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // Progress is the percentage of audit rows whose inspectstatus equals the completed value,
        // truncated by integer division: 3 of 4 rows gives 300 / 4 = 75, and 1 of 3 gives 33.
        ProgressBar bar = this.getView().getControl("progressbarap");
        DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("auditentryentity");
        int projectTotal = entryEntity.size();
        int completeCount = 0;
        for (DynamicObject entry : entryEntity) {
            String inspectStatus = entry.getString("inspectstatus");
            // 已评审状态
            if (InspectStatusEnum.COMPLETE.getValue().equals(inspectStatus)) {
                completeCount ++;
            }
        }
        // The zero case is split off, so the division only runs when at least one row is complete,
        // which means the row count is at least one.
        if (completeCount == 0) {
            bar.setPercent(0);
        } else {
            int percent = (completeCount * 100) / projectTotal;
            bar.setPercent(percent);
        }
    }

    /**
     * 明细编辑标识
     *
     * @return
     */
    public String getEntryFormKey() {
        // Returns null, so this plugin gives no separate entry edit form key.
        return null;
    }

    /**
     * 单据查看标识
     *
     * @return
     */
    public String getViewFormId() {
        // Takes the view key from the ISceneExamTaskPagePlugin default unless that method is
        // overridden.
        return getBillViewFormKey();
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        switch(actionId){
            // Reads back the audit row index that openEntryEditPage cached just before the editor
            // opened, and marks that row complete; parseInt throws if the cache holds no row
            // entry.
            case "examinfoclosecallback":
                String row = this.getPageCache().get("row");
                this.getModel().setValue("inspectstatus", InspectStatusEnum.COMPLETE.getValue(), Integer.parseInt(row));
                break;
            default:
                break;
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);

        String operateKey = args.getOperateKey();
        // Temp attachments become permanent after a save or a submit.
        if("save".equals(operateKey) || "submit".equals(operateKey)){
            // The cached PC entity supplies the primary key under which the temp attachments are
            // saved.
            DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
            // 保存
            this.saveTempToFileAfterDoSave(this.getView(), pcEntity, this.getModel());
        }
    }

    /**
     * 打开评审明细编辑界面
     */
    private void openEntryEditPage(){
        if (StringUtils.isNotEmpty(SceneExamTaskConst.INSPECT_ENTRY_EDIT)) {
            // The close callback is keyed examinfoclosecallback, which closedCallBack matches to
            // mark the edited row complete.
            MobileFormShowParameter formShowParameter = this.createShowParameter("mobpur_inspect_entry_edit", true);
            CloseCallBack callBack = new CloseCallBack(this, "examinfoclosecallback");
            formShowParameter.setCloseCallBack(callBack);
            // The current audit row index is cached before navigation, because closedCallBack has
            // no other way to learn which row was edited.
            this.getPageCache().put("row", String.valueOf(this.getModel().getEntryCurrentRowIndex("auditentryentity")));
            this.goUrl(formShowParameter,false);
        }
    }

    /**
     * 保存到临时文件
     */
    private void saveTempToFile() {
        // 在保存之前清除附件缓存
        IPageCache pageCache = this.getView().getPageCache();
        // Drops this page's attachment cache entry, keyed by the prefix plus the page id, before
        // the attachments are rebuilt.
        pageCache.remove("TampAttCache" + this.getView().getPageId());
        // 从缓存获取实体对象
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        // 评审明细
        DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
        // With no audit rows on the cached entity there is nothing to convert, and the model is
        // left untouched.
        if (auditEntry == null || auditEntry.isEmpty()) {
            return;
        }
        // 临时文件缓存
        TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();
        for (int i = 0; i < auditEntry.size(); i++) {
            DynamicObject entry = auditEntry.get(i);
            // 检验报告附件
            DynamicObjectCollection inspectAttach = entry.getDynamicObjectCollection("inspectattach");
            // Rows without inspection attachments are skipped and keep their current value.
            if (inspectAttach == null || inspectAttach.isEmpty()) {
                continue;
            }
            // 移除临时文件已不存在的附件
            for (Iterator<DynamicObject> iterator = inspectAttach.iterator(); iterator.hasNext();) {
                DynamicObject attachData = iterator.next().getDynamicObject("fbasedataid");
                String url = attachData.getString("url");
                // Only URLs containing both configKey and &kdedcba are checked. The part before
                // &kdedcba is looked up in the temp file cache, and the attachment is removed from
                // the row when that file is gone. Any other URL is kept.
                if (StringUtils.isNotBlank(url) && url.contains("configKey")
                        && url.contains("&kdedcba")) {
                    String urlRemoveParam = url.substring(0, url.indexOf("&kdedcba"));
                    boolean exists = tempFileCache.exists(urlRemoveParam);
                    if (!exists) {
                        iterator.remove();
                    }
                }
            }
            // 获取附件数据
            List<Map<String, Object>> attachData = SceneExamHelper.buildAttachmentDataFromEdit(inspectAttach, this.getView());
            List<DynamicObject> attachSavedObj = AttachHelper.saveAttachments("srm_mobileinspect", this.getView().getPageId(), attachData);
            // 附件id集合
            List<Long> attachIdList = new ArrayList<>();
            // The ids go into inspectattach of model row i, so the model's audit rows are expected
            // to line up with the cached entity's. The cached entity is written back to the page
            // cache after each row.
            attachSavedObj.forEach(attach -> attachIdList.add(attach.getLong("id")));
            // 设置附件值
            this.getModel().setValue("inspectattach", attachIdList.toArray(new Long[0]), i);
            // 设置到缓存中
            EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
        }
    }

    /**
     * 在修改之后，将临时文件转为正式文件
     *
     * @param view
     * @param pcEntity
     * @param model
     */
    private void saveTempToFileAfterDoSave(IFormView view, DynamicObject pcEntity, IDataModel model) {
        // 处理附件控件，将临时附件保存为正式附件
        Map<String, Object> attachmentFieldMap = new HashMap<>(2);
        // The service receives the page id and the bill's primary key as one JSON map.
        attachmentFieldMap.put("PageId", view.getPageId());
        attachmentFieldMap.put("PkId", pcEntity.getPkValue());
        // After saving, the bill is reloaded from srm_mobileinspect by its billid and cached, so
        // later reads of the cached entity see the stored attachment ids.
        AttachmentFieldServiceHelper.saveTempAttachments(SerializationUtils.toJsonString(attachmentFieldMap));
        // 加载数据
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(model.getValue("billid"), "srm_mobileinspect");
        // 缓存视图数据
        EntityCacheHelper.savePcEntityToPageCache(view, dynamicObject);
    }
}
