/*
 * Fetches the participation strategy record of a sourcing project from the src_itemsupplier detail
 * API. It then copies the record's target supplier entries onto the shared project detail.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.component;

import kd.scm.mobpur.plugin.form.srcmanagement.vo.SrcItemSupplierResult;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 参与管理策略
 */
public class SrcItemSupplierComponent extends AbstractComponent<SrcItemSupplierResult> {

	@Override
	public void handleResult(SrcItemSupplierResult value) {
		// With no result, the supplier list already on the detail is left unchanged.
		if (value == null) {
			return;
		}
		detailVo.setSrcItemSupplierList(value.getTargetSupEntryEntity());
	}

	@Override
	public OpenApiDataSource<SrcItemSupplierResult> getDatasourceConfig() {
		OpenApiDataSource<SrcItemSupplierResult> openApiDataSource = new OpenApiDataSource<SrcItemSupplierResult>(
				"/v2/src/src_itemsupplier/getDetail",
				SrcItemSupplierResult.class);
		return openApiDataSource;
	}

	@Override
	public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
		// TODO 此处可以按照本地业务需求制定查询条件
		parameter.put("id", detailVo.getId());
		// The project id also serves as parentid under src_project; only entitykey differs from
		// the other components.
		parameter.put("parentid", detailVo.getId());
		parameter.put("pentitykey", "src_project");
		parameter.put("entitykey", "src_itemsupplier");
		return parameter;
	}
}
