/*
 * Before an attachment is removed, asks SceneExamHelper to check the current entry's attachments
 * for expiry. When the check fails, it shows an error naming the expired attachment, rebuilds the
 * attachment panel through the helper and refreshes the view.
 */
package kd.scm.mobpur.common.handler;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.BeforeAttachmentRemoveEvent;
import kd.bos.form.control.events.BeforeAttachmentRemoveListener;
import kd.scm.mobpur.common.helper.SceneExamHelper;

public class AttachmentBeforeRemoveHandler implements BeforeAttachmentRemoveListener {
    private final IDataModel model;
    private final IFormView view;

    public AttachmentBeforeRemoveHandler(IDataModel model, IFormView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void beforeAttachmentRemove(BeforeAttachmentRemoveEvent evt) {
        // The helper fills this with the expired attachment's name, which then replaces %s in the
        // error message.
        StringBuilder expiredAttachName = new StringBuilder();
        boolean checkResult = SceneExamHelper.checkAttachIsExpireInOneEntry(this.view, this.model, expiredAttachName);
        // A false result is the case that produces the expired-attachment message.
        if (!checkResult) {
            String errorMsg = ResManager.loadKDString("附件%s已过期，请重新上传。", "AttachmentBeforeRemoveHandler_1",
                "scm-mobpur-form", expiredAttachName);
            this.view.showErrorNotification(errorMsg);
            // The panel is rebuilt before updateView so the refreshed view shows the helper's
            // panel state.
            SceneExamHelper.setAttachmentPanel(this.model, this.view);
            this.view.updateView();
        }
    }
}
