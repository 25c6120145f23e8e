/*
 * After any upload to or removal from an attachment panel, re-saves the panel's whole current
 * attachment list through the "inspectattach" field's attachment model. It then writes the saved
 * ids back into that field, so the field follows the panel. Both callbacks share one routine and
 * the view and model given to the constructor.
 */
package kd.scm.mobpur.common.handler;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.field.AttachmentEdit;

public class AttachmentUploadHandler implements UploadListener {
    private final IFormView view;
    private final IDataModel model;

    public AttachmentUploadHandler(IFormView view, IDataModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void afterUpload(UploadEvent evt) {
        this.updateAttachmentEditField(evt);
    }

    @Override
    public void afterRemove(UploadEvent evt) {
        this.updateAttachmentEditField(evt);
    }

    private void updateAttachmentEditField(UploadEvent evt) {
        List<Map<String, Object>> attachmentData =
            ((AttachmentPanel)evt.getSource()).getAttachmentData();

        // Every map from the panel is changed in place, tagged with the srm_sceneexam entity and
        // an empty bill id before saving.
        attachmentData.stream().forEach((attachment) -> {
            attachment.put("entityNum", "srm_sceneexam");
            attachment.put("billPkId", "");
        });
        AttachmentEdit attachmentEdit = this.view.getControl("inspectattach");
        // The save uses the field's own model plus the view's page id and entity id, and its
        // returned objects supply the ids.
        List<DynamicObject> saveAttachments = attachmentEdit.getAttachmentModel().saveAttachments(attachmentEdit.getModel(), this.view.getPageId(), this.view.getEntityId(), attachmentData);
        Object[] idArray = saveAttachments.stream().map(attachment -> attachment.getLong("id")).toArray();
        // The field value is replaced with the full id array: three files in the panel give three
        // ids, and an empty panel gives an empty array.
        this.model.setValue("inspectattach", idArray);
    }
}
