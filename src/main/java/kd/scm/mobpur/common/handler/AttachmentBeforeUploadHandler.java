/*
 * Before an attachment is uploaded, runs the same expiry check as the removal handler through
 * SceneExamHelper. On failure it shows an error naming the expired attachment, rebuilds the
 * attachment panel and refreshes the view.
 */
package kd.scm.mobpur.common.handler;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.BeforeAttachmentUploadEvent;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.scm.mobpur.common.helper.SceneExamHelper;

public class AttachmentBeforeUploadHandler implements BeforeAttachmentUploadListener {
    private final IDataModel model;
    private final IFormView view;

    public AttachmentBeforeUploadHandler(IDataModel model, IFormView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void beforeAttachmentUpload(BeforeAttachmentUploadEvent evt) {
        // The helper writes the expired attachment's name here, and it fills %s in the message
        // below.
        StringBuilder expiredAttachName = new StringBuilder();

        boolean checkResult = SceneExamHelper.checkAttachIsExpireInOneEntry(this.view, this.model, expiredAttachName);
        // Only a false result shows the error and rebuilds the panel; a true result lets the
        // handler return without changes.
        if (!checkResult) {
            String errorMsg = ResManager.loadKDString("附件%s已过期，请重新上传。", "AttachmentBeforeUploadHandler_1",
                "scm-mobpur-form", expiredAttachName);
            this.view.showErrorNotification(errorMsg);
            SceneExamHelper.setAttachmentPanel(this.model, this.view);
            this.view.updateView();
        }
    }
}
