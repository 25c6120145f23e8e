/*
 * Extends the push-target bill info template to show the audit status label once bill info is set
 * up, and to toggle the invalid label from the bill status.
 */
package kd.scm.mobpur.plugin.form.tpl;

import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.common.utils.LabelAndToolUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

public class MobPurBillInfoTplPlugin extends MobPushTargetBillInfoPlugin {
    private static final Log LOG = LogFactory.getLog(MobPurBillInfoTplPlugin.class);
    @Override
    public void initBillInfo() {
        super.initBillInfo();
        setAuditStatus();
    }

    /**
     * Does nothing when the model holds no auditstatus value; otherwise hands the status string to
     * LabelAndToolUtils.
     */
    public void  setAuditStatus(){
        String auditStatus = (String)getModel().getValue("auditstatus");
        if (auditStatus != null) {
            LabelAndToolUtils.setAuditStatusLabelVisible(this.getView(), auditStatus);
        }
    }

    @Override
    public void setBillStatus() {
        super.setBillStatus();
        String billStatus = (String) getModel().getValue("billstatus");
        //label显示
        if (billStatus != null) {
            IFormView view = this.getView();
            // Hides the label first, so a bill that is no longer invalid does not keep the label
            // from an earlier call.
            view.setVisible(Boolean.FALSE, new String[]{"labelinvalid"});
            if (billStatus.equals(BillStatusEnum.INVALID.getValue())) {
                view.setVisible(Boolean.TRUE, new String[]{"labelinvalid"});
            }

        }
    }

    @Override
    public void updateData() {
        // Refreshes curData before the inherited update, then re-applies model values and the
        // status label.
        curData=readData();
        super.updateData();
        setModelValue();
        setBillStatus();
    }
}
