/*
 * Drives the mobile edit page for one audit-info entry row of a scene inspection bill, handing its
 * six field keys and two entry keys to the shared template base class. registerListener wires the
 * complete button and the attachment panel's upload and remove handlers, and the helper's
 * attachment panel setup is re-run after new data and on row navigation. beforeClick can cancel a
 * click over attachments, and beforeClosed passes the chosen judger to the parent page cache under
 * judgementAfter.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.events.BeforeClosedEvent;
import kd.scm.mobpur.common.handler.AttachmentBeforeRemoveHandler;
import kd.scm.mobpur.common.handler.AttachmentBeforeUploadHandler;
import kd.scm.mobpur.common.handler.AttachmentUploadHandler;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;
import kd.scmc.msmob.business.helper.AttachmentHelper;

/**
 * @Description 现场考察审核信息编辑插件
 */
public class AuditInfoEntryEditPlugin extends MobPurBillEntryTplPlugin {
    /**
     * Listened to in registerListener so that clicks on this button pass through beforeClick.
     */
    private static final String COMPLETE_BTN = "completeop";
    private static final String[] MODEL_FIELD_KEYS = new String[] {
            "judger", "inspectnote",  "checkresult", "itemscore",
            "checkitem", "inspectattach"};

    protected String getPcEntryName() {
        return "auditentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        // Arrays.asList gives a fixed-size view over the static array, so callers cannot add or
        // remove keys.
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public String getEntryEntity() {
        return "examinfoentryentity";
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addClickListeners(COMPLETE_BTN);
        // The cast assumes the control keyed attachmentpanelap is an attachment panel; the upload
        // handler takes view then model, while the other two take model then view.
        AttachmentPanel attachmentPanel = this.getControl("attachmentpanelap");
        attachmentPanel.addBeforeUploadListener(new AttachmentBeforeUploadHandler(this.getModel(), this.getView()));
        attachmentPanel.addBeforeRemoveListener(new AttachmentBeforeRemoveHandler(this.getModel(), this.getView()));
        attachmentPanel.addUploadListener(new AttachmentUploadHandler(this.getView(), this.getModel()));
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        SceneExamHelper.setAttachmentPanel(getModel(), getView());
    }

    @Override
    protected void goPreviousOrGoNext(String key) {
        super.goPreviousOrGoNext(key);
        SceneExamHelper.setAttachmentPanel(getModel(), getView());
        getView().updateView();
    }

    @Override
    public void beforeClick(BeforeClickEvent evt) {
        super.beforeClick(evt);
        // No click key is checked, so these checks apply to every click this plugin receives; a
        // true result cancels at once and skips the expiry check.
        if (AttachmentHelper.checkAttachmentSaveOrNot(this.getView())) {
            evt.setCancel(true);
            return;
        }
        // Passed to the helper and then substituted into the %s of the error text.
        StringBuilder expiredAttach = new StringBuilder();
        // 现场考察 是否有过期附件
        boolean checkResult = SceneExamHelper.checkAttachIsExpireInOneEntry(getView(), getModel(), expiredAttach);
        if (!checkResult) {
            String errorMsg = ResManager.loadKDString("附件%s已过期，请重新上传。", "AuditInfoEntryEditPlugin_1", "scm-mobpur-form", expiredAttach);
            getView().showErrorNotification(errorMsg);
            evt.setCancel(true);
        }
    }

    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);
        Object judgement = this.getModel().getValue("judger");
        if (judgement == null) {
            this.getParentView().getPageCache().put("judgementAfter", null);
        } else {
            // A null judger stores null, otherwise its primary key as a string, so the parent can
            // read the latest judger from its page cache after this page closes.
            this.getParentView().getPageCache().put("judgementAfter", String.valueOf(((DynamicObject) judgement).getPkValue()));
        }
    }
}
