/*
 * Drives the read-only mobile page of a scene exam task. It hides the category tab when the org
 * does not use categories, shows the share of completed audit rows on a progress bar, and opens a
 * floating detail view when an audit or category row is tapped. Before an unsubmit it checks the
 * linked scene exam bill and cancels the operation unless that bill is still being approved.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.mobpur.common.enumeration.InspectStatusEnum;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scmc.msmob.common.enums.AuditStatusEnum;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * 现场评审任务单 - 查看
 */
public class SceneExamTaskBillViewPlugin extends MobPushTargetBillInfoPlugin implements IMobPagePlugin {

    @Override
    public void registerListener(EventObject e) {
        // 评审明细
        EntryGrid examInfoEntry = this.getControl("auditentryentity");
        // 引入品类
        EntryGrid categoryEntry = this.getControl("categoryentryentity");

        // 增加监听
        examInfoEntry.addRowClickListener(this);
        categoryEntry.addRowClickListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // 根据业务单元判断是否启用品类，未启用则隐藏第二个页签
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        if (org != null) {
            Long orgId = (Long) org.getPkValue();
            Boolean isCategory = SceneExamHelper.isCategory(orgId);
            // A null from isCategory is handled like false and hides the tab; with no org set
            // nothing changes.
            if (isCategory == null || !isCategory) {
                this.getView().setVisible(false, "tabpage2nd");
            }
        }
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // Same count as the edit page: completed rows times 100 over all audit rows, truncated, so
        // 2 of 3 gives 66.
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
        // The division only runs once a completed row exists, so the row count is never zero
        // there.
        if (completeCount == 0) {
            bar.setPercent(0);
        } else {
            int percent = (completeCount * 100) / projectTotal;
            bar.setPercent(percent);
        }
    }

    /**
     * 明细行点击事件
     *
     * @param e
     */
    @Override
    public void entryRowClick(RowClickEvent e) {
        super.entryRowClick(e);
        Control source = (Control) e.getSource();
        String key = source.getKey();
        final MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
        // Custom parameters come from the base template before the form id is chosen by the tapped
        // grid's key.
        mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        // 设置明细单据页面参数
        this.setEntryViewParameter(mobileFormShowParameter.getCustomParams());
        // 设置明细查看标识
        switch (key) {
            case "auditentryentity":   // 评审明细
                mobileFormShowParameter.setFormId("mobpur_inspect_entry_view");
                break;
            case "categoryentryentity":    // 引入品类
                mobileFormShowParameter.setFormId("mobpur_cate_entry_view");
                break;
            default:
                break;
        }
        // 打开明细详情界面
        this.getView().showForm(mobileFormShowParameter);
    }

    /**
     * 获取明细实体标识
     *
     * @param entryKey
     * @return
     */
    public String getEntryViewFormKey(String entryKey) {
        // Returns an empty key; detail forms are chosen in entryRowClick instead.
        return "";
    }

    /**
     * 获取单据编辑页面标识
     *
     * @return
     */
    public String getEditFormId() {
        return "mobpur_sceneexamtask_edit";
    }

    /**
     * 在操作之前加载
     *
     * @param args
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Here the base operation handling runs first, and the unsubmit check that follows may
        // still cancel the operation.
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        String operateKey = formOperate.getOperateKey();
        // 撤销提交时，关联的现场评审单不在审批中则取消操作
        if ("unsubmit".equals(operateKey)) {
            // With no linked scene exam bill, the unsubmit goes ahead without a check.
            DynamicObject sceneNo = (DynamicObject) this.getModel().getValue("sceneno");
            if (sceneNo != null) {
                Long sceneNoPkValue = (Long) sceneNo.getPkValue();
                // Reads only auditstatus of the linked srm_sceneexam record by id. Any status
                // other than approving cancels the unsubmit and shows an error notification.
                DynamicObject sceneExam = QueryServiceHelper.queryOne("srm_sceneexam", "auditstatus", new QFilter[]{new QFilter("id", "=", sceneNoPkValue)});
                String auditStatus = sceneExam.getString("auditstatus");
                if (!AuditStatusEnum.APPROVING.getValue().equals(auditStatus)) {
                    args.setCancel(true);
                    this.getView().showErrorNotification(ResManager.loadKDString("此现场评审任务关联的现场评审单已提交审批。", "SceneExamTaskBillViewPlugin_0", "scm-mobpur-form", new Object[0]));
                }
            }
        }

    }

}
