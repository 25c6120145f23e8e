/*
 * Drives a mobile page that shows the decision-summary entry of a sourcing decision bill. After
 * the page is rendered, it applies the sourcing component configuration for the src_decision and
 * src_decisionsum_sup pair to the view. The previous and next buttons apply the same configuration
 * again, using the bill result read back from the cached object storage instead of rendering the
 * page again.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.control.Control;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionSumEntryResult;
import kd.scmc.msmob.mvccore.IMobileApiEntryPage;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;

/**
 * 定标汇总
 */
public class DecisionSumEntryPlugin extends AbstractMobBillPlugIn implements IMobileApiEntryPage<DecisionBillResult, DecisionSumEntryResult, DecisionSumEntryResult> {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Both navigation buttons are also registered for clicks on the next line, so that click
        // can reapply the view configuration when either button is pressed.
        MobileViewModelUtils.addPreviousAndNextListener(this, "forwardbtn", "nextbtn");
        addClickListeners("forwardbtn","nextbtn");
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control)evt.getSource();
        if ("forwardbtn".equals(source.getKey()) || "nextbtn".equals(source.getKey())){
            DecisionBillResult detailVo = MobileApiRendererUtils.getCachedObject(this.getCachedObjectStorageView());
            SourcingComponentConfigHelper.setViewByConfig(this.getView(),detailVo.getId(),"src_decision","src_decisionsum_sup");
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        DecisionBillResult detailVo = MobileApiRendererUtils.renderEntryPage(this);
        SourcingComponentConfigHelper.setViewByConfig(this.getView(),detailVo.getId(),"src_decision","src_decisionsum_sup");
    }
}
