// Stand-in for the mobile framework's status label utilities, written for this project's callers.
package kd.scmc.msmob.common.utils;

import kd.bos.form.IFormView;
import kd.scmc.msmob.common.enums.AuditStatusEnum;

public class LabelAndToolUtils {
    /** Shows the label "label<status name>" (e.g. "labeldrafted") of the given audit status, hides the others. */
    public static void setAuditStatusLabelVisible(IFormView view, String auditStatus) {
        for (AuditStatusEnum status : AuditStatusEnum.values()) {
            view.setVisible(status.getValue().equals(auditStatus), "label" + status.name().toLowerCase().replace("_", ""));
        }
    }
}
