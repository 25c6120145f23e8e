/*
 * Shows one target-supplier entry of a sourcing project and reapplies the src_itemsupplier
 * component configuration whenever the entry is rendered or the user moves to the previous or next
 * entry. On creation the parent detail VO comes from renderEntryPage, and on navigation it comes
 * from the cached object storage. Its id selects which configuration applies.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.control.Control;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationDetailResult;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.SrcItemSupplierEntryResult;
import kd.scmc.msmob.mvccore.IMobileApiEntryPage;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;

public class SrcItemSupplierEntryPlugin extends AbstractMobBillPlugIn implements IMobileApiEntryPage<ProjectInitiationDetailResult, SrcItemSupplierEntryResult, SrcItemSupplierEntryResult> {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        MobileViewModelUtils.addPreviousAndNextListener(this,"forwardbtn", "nextbtn");
        // The same two buttons get both a navigation listener and a plain click listener, and
        // click below reapplies the configuration for them.
        addClickListeners("forwardbtn", "nextbtn");
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control)evt.getSource();
        if ("forwardbtn".equals(source.getKey()) || "nextbtn".equals(source.getKey())) {
            // Only forwardbtn and nextbtn reach this branch; the cached detail VO supplies the
            // project id, since nothing is rendered afresh here.
            ProjectInitiationDetailResult detailVo = MobileApiRendererUtils.getCachedObject(this.getCachedObjectStorageView());
            // 根据组件配置设置界面
            SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_project", "src_itemsupplier");
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        ProjectInitiationDetailResult detailVo = MobileApiRendererUtils.renderEntryPage(this);
        // 根据组件配置设置界面
        SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_project", "src_itemsupplier");
    }
}
