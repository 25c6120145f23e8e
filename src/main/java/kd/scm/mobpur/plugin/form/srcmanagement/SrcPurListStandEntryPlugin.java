/*
 * Drives the mobile entry page for a sourcing project's price list lines, showing or hiding fields
 * from the project detail. When the page is created, the entry page is rendered and returns the
 * project detail. On a forward or next click the detail is read back from cached object storage
 * instead. Both paths apply the src_purlist_stand component config first and then the package,
 * price and material model rules, so those rules set the final visibility of their fields.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.control.Control;
import kd.scm.mobpur.common.enumeration.ManageTypeEnum;
import kd.scm.mobpur.common.enumeration.TaxTypeEnum;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationDetailResult;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.SrcPurListStandEntryResult;
import kd.scmc.msmob.mvccore.IMobileApiEntryPage;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;

/**
 * 寻源项目--子表
 */
public class SrcPurListStandEntryPlugin extends AbstractMobBillPlugIn
		implements IMobileApiEntryPage<ProjectInitiationDetailResult, SrcPurListStandEntryResult, SrcPurListStandEntryResult> {

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		MobileViewModelUtils.addPreviousAndNextListener(this, "forwardbtn", "nextbtn");
		// Routes clicks on the two navigation buttons to click(), where visibility is worked out
		// again.
		this.addClickListeners("forwardbtn", "nextbtn");
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control) evt.getSource();
		// 动态加载控件显隐藏
		if ("forwardbtn".equals(source.getKey()) || "nextbtn".equals(source.getKey())) {
			ProjectInitiationDetailResult detailVo = MobileApiRendererUtils.getCachedObject(getCachedObjectStorageView());
			SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_project",
					"src_purlist_stand");
			setPackageVisible(detailVo);
			setAmountVisible(detailVo);
			// Unlike the two rules above, this one reads the page model rather than the project
			// detail.
			setMaterialModelVisible();
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		ProjectInitiationDetailResult detailVo = MobileApiRendererUtils.renderEntryPage(this);
		SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_project",
				"src_purlist_stand");
		// 根据项目管理类型动态加载显示控件
		setPackageVisible(detailVo);
		setAmountVisible(detailVo);
		setMaterialModelVisible();
	}

	/**
	 * 按包管理时才显示分包字段
	 * 
	 * @param detailVo
	 */
	private void setPackageVisible(ProjectInitiationDetailResult detailVo) {
		String manageType = detailVo.getManageType();
		getView().setVisible(ManageTypeEnum.PACKAGE.isEqual(manageType), "package");
	}

	/**
	 * 按计税类型显示含税或不含税最高限价
	 * 
	 * @param detailVo
	 */
	private void setAmountVisible(ProjectInitiationDetailResult detailVo) {
		String taxType = detailVo.getBaseInfo().getTaxType();
		// Example: a tax type equal to TAX_AMOUNT shows maxtaxprice and hides maxprice, and a
		// value matching neither constant hides both. getBaseInfo() must be non-null here.
		getView().setVisible(TaxTypeEnum.TAX_AMOUNT.isEqual(taxType), "maxtaxprice");
		getView().setVisible(TaxTypeEnum.NO_TAX_AMOUNT.isEqual(taxType), "maxprice");
	}

	/**
	 * 规格型号有值时才显示
	 */
	private void setMaterialModelVisible() {
		String materialModel = (String) getModel().getValue("materialmodel");
		// Both null and an empty string hide the field, but a value of only spaces still shows it.
		getView().setVisible(materialModel != null && !"".equals(materialModel), "materialmodel");
	}

}
