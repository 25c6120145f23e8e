/*
 * Drives the mobile entry page for a sourcing project's supplier invitation lines, showing the
 * package field only for package-managed projects. Creation renders the entry page to get the
 * project detail, and forward and next clicks reuse the detail from cached object storage. Each
 * path applies the src_supplier_invite component config first and the package rule after it, so
 * the rule decides the final visibility of packagesup.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.control.Control;
import kd.scm.mobpur.common.enumeration.ManageTypeEnum;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationDetailResult;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.SrcSupplierEntryResult;
import kd.scmc.msmob.mvccore.IMobileApiEntryPage;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;

/**
 * 供应商邀请--子表
 */
public class SrcSupplierInviteEntryPlugin extends AbstractMobBillPlugIn
		implements IMobileApiEntryPage<ProjectInitiationDetailResult, SrcSupplierEntryResult, SrcSupplierEntryResult> {

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		MobileViewModelUtils.addPreviousAndNextListener(this, "forwardbtn", "nextbtn");
		// Lets click() receive these two buttons; clicks on any other key only reach the
		// superclass handling.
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
					"src_supplier_invite");
			setPackageVisible(detailVo);
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		ProjectInitiationDetailResult detailVo = MobileApiRendererUtils.renderEntryPage(this);
		// 设置控件显隐藏
		SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_project",
				"src_supplier_invite");
		// 根据项目管理类型动态加载显示控件
		setPackageVisible(detailVo);
	}

	/**
	 * 按包管理时才显示分包字段
	 * 
	 * @param detailVo
	 */
	private void setPackageVisible(ProjectInitiationDetailResult detailVo) {
		String manageType = detailVo.getManageType();
		// The field key here is packagesup, not package as on the price list page. Any manage type
		// other than PACKAGE hides it.
		getView().setVisible(ManageTypeEnum.PACKAGE.isEqual(manageType), "packagesup");
	}

}
