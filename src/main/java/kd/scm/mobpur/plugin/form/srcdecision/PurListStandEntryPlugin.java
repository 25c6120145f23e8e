/*
 * Drives a mobile page that lists the purchase-list standard entries of a sourcing decision bill.
 * After the page is rendered, and again on each previous or next click, it applies the sourcing
 * component configuration for src_decision and src_purlist_stand. It then sets the visibility of
 * three groups of fields: the model field by its current value, the package field by the bill's
 * management type, and the price and amount fields by the bill's tax type. On a click, the bill
 * result comes from the cached object storage.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.control.Control;
import kd.scm.mobpur.common.enumeration.ManageTypeEnum;
import kd.scm.mobpur.common.enumeration.TaxTypeEnum;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scm.mobpur.plugin.form.srcdecision.vo.PurListStandEntryResult;
import kd.scmc.msmob.mvccore.IMobileApiEntryPage;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;

/**
 * 采购清单标准
 */
public class PurListStandEntryPlugin extends AbstractMobBillPlugIn implements IMobileApiEntryPage<DecisionBillResult, PurListStandEntryResult, PurListStandEntryResult> {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        MobileViewModelUtils.addPreviousAndNextListener(this, "forwardbtn", "nextbtn");
        addClickListeners("forwardbtn","nextbtn");
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control)evt.getSource();
        if ("forwardbtn".equals(source.getKey()) || "nextbtn".equals(source.getKey())){
            DecisionBillResult detailVo = MobileApiRendererUtils.getCachedObject(this.getCachedObjectStorageView());
            SourcingComponentConfigHelper.setViewByConfig(this.getView(),detailVo.getId(),"src_decision","src_purlist_stand");
            setMaterialModelVisible();
            setPackageVisible(detailVo);
            setAmountVisible(detailVo);
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        DecisionBillResult detailVo = MobileApiRendererUtils.renderEntryPage(this);
        SourcingComponentConfigHelper.setViewByConfig(this.getView(),detailVo.getId(),"src_decision","src_purlist_stand");
        setMaterialModelVisible();
        setPackageVisible(detailVo);
        setAmountVisible(detailVo);
    }

    /**
     * 型号有值时才显示型号
     */
    private void setMaterialModelVisible(){
        String materialModel = (String)this.getModel().getValue("materialmodel");
        // The field is hidden for both null and the empty string, but a value made only of spaces
        // still counts as present.
        this.getView().setVisible(materialModel != null && !"".equals(materialModel),"materialmodel");
    }

    /**
     * 根据管理方式设置分包是否可见
     */
    private void setPackageVisible(DecisionBillResult detailVo){
        String manageType = detailVo.getManageType();
        // The package field is shown only when the management type matches PACKAGE, and any other
        // value, including null, goes through isEqual and decides the result.
        this.getView().setVisible(ManageTypeEnum.PACKAGE.isEqual(manageType),"package");
    }

    /**
     * 根据税务类型设置金额栏位，含税金额和不含税金额
     */
    private void setAmountVisible(DecisionBillResult detailVo){
        String taxType = detailVo.getTaxType();
        // The tax-inclusive price and amount are shown only for TAX_AMOUNT, and the exclusive pair
        // only for NO_TAX_AMOUNT. A tax type that matches neither hides all four fields.
        this.getView().setVisible(TaxTypeEnum.TAX_AMOUNT.isEqual(taxType),"taxprice","taxamountpurliststand");
        this.getView().setVisible(TaxTypeEnum.NO_TAX_AMOUNT.isEqual(taxType),"price","quoteamount");
    }
}
