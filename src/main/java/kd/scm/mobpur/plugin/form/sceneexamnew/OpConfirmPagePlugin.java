/*
 * Runs the second confirmation popup for approving or rejecting a bill, steered by the opKey
 * custom parameter from the caller. initialize shows the title for that operation, and click
 * answers the parent with a map: op=cancel, or op=confirm with parentOp and the trimmed opinion,
 * then closes. A reject with a blank opinion shows a tip and keeps the popup open.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.Control;

/**
 * @Description 单据审核，驳回二次弹窗
 */
public class OpConfirmPagePlugin extends AbstractMobBillPlugIn {

    @Override
    public void initialize() {
        super.initialize();
        String opKey = (String) this.getView().getFormShowParameter().getCustomParam("opKey");
        // Any opKey other than buttonaudit or buttonreject hides all three title controls.
        this.getView().setVisible("buttonaudit".equals(opKey), "confirmtitle");
        this.getView().setVisible("buttonreject".equals(opKey), "rejecttitle", "labelap2");
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addClickListeners("confirm", "cancel");
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);

        Control source = (Control)evt.getSource();
        String key = source.getKey();
        Map<String, String> returnData = new HashMap<>();
        switch (key) {
            case "confirm":
                // 确认按钮
                handleConfirm(returnData);
                break;
            case "cancel":
                // 取消按钮
                returnData.put("op", "cancel");
                this.getView().returnDataToParent(returnData);
                this.getView().close();
                break;
            default:
                break;
        }
    }


    private void handleConfirm(Map<String, String> returnData) {
        String opKey = (String) this.getView().getFormShowParameter().getCustomParam("opKey");
        String auditOpinion = this.getModel().getValue("auditopinion").toString();
        auditOpinion = auditOpinion.trim();
        // Only rejects need an opinion; e.g. an opinion of spaces trims to empty and blocks a
        // reject, while an audit goes through with an empty opinion.
        if("buttonreject".equals(opKey) && "".equals(auditOpinion)) {
            String message = String.format(ResManager.loadKDString("审批意见不能为空。", "OpConfirmPagePlugin_0", "scm-mobpur-form"));
            this.getView().showTipNotification(message);
            return;
        }
        returnData.put("op", "confirm");
        returnData.put("parentOp", opKey);
        returnData.put("opinion", auditOpinion);
        // Same return-then-close order as the cancel branch.
        this.getView().returnDataToParent(returnData);
        this.getView().close();
    }


}
