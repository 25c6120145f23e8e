// Stand-in for the mobile framework's attachment helper, written for this project's callers.
package kd.scmc.msmob.business.helper;

import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;

public class AttachmentHelper {
    /** True while an attachment on the page is still uploading (a panel entry whose status is not "success"). */
    public static boolean checkAttachmentSaveOrNot(IFormView view) {
        for (String key : new String[] {"attachmentpanelap", "attachmentpanel"}) {
            Control control = view.getControl(key);
            if (control instanceof AttachmentPanel) {
                List<Map<String, Object>> data = ((AttachmentPanel) control).getAttachmentData();
                for (Map<String, Object> att : data) {
                    Object status = att.get("status");
                    if (status != null && !"success".equals(status)) {
                        view.showTipNotification("Attachments are still uploading, please wait.");
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
