/*
 * Base for components that each load one record of a sourcing project from an open API and write
 * it into a shared project detail object. Callers set detailVo and then call handle(), which
 * fetches a single result and passes it to the subclass's handleResult.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.component;

import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationDetailResult;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiUtils;

public abstract class AbstractComponent<M> implements IMobileApiSearch<M> {

	/**
	 * Subclasses read its id to build query parameters and store their results in it, so it must
	 * be set before handle() runs.
	 */
	protected ProjectInitiationDetailResult detailVo;
	protected BillTemplateEntry templateEntry;

	public BillTemplateEntry getTemplateEntry() {
		return templateEntry;
	}

	public void setTemplateEntry(BillTemplateEntry templateEntry) {
		this.templateEntry = templateEntry;
	}

	public ProjectInitiationDetailResult getDetailVo() {
		return detailVo;
	}

	public void setDetailVo(ProjectInitiationDetailResult detailVo) {
		this.detailVo = detailVo;
	}

	/**
	 * 单条数据处理封装
	 */
	public void handle() {
		M singleData = MobileApiUtils.getSingleData(this, null);
		this.handleResult(singleData);
	}

	public abstract void handleResult(M value);
}
