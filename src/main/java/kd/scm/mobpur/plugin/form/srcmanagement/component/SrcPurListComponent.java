/*
 * Fetches a sourcing project's price list from the src_purlist_stand detail API and copies its
 * entry rows onto the shared project detail. It overrides the inherited handle() so that it
 * chooses the single result itself from the returned list.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.component;

import kd.scm.mobpur.plugin.form.srcmanagement.vo.SrcPurListStandResult;
import kd.scmc.msmob.mvccore.MobileApiUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 核价单
 */
public class SrcPurListComponent extends AbstractComponent<SrcPurListStandResult> {

	@Override
	public void handle() {
		SrcPurListStandResult singleData =
				MobileApiUtils.getSingleData(this, null, apiResultList -> {
					// Keeps the first result in the API's list. A null or empty list yields null,
					// which handleResult then ignores.
					if (apiResultList != null && !apiResultList.isEmpty()) {
						return apiResultList.get(0);
					}
					return null;
				});

		this.handleResult(singleData);
	}

	@Override
	public void handleResult(SrcPurListStandResult value) {
		// A null result leaves the quote entries already on the detail in place.
		if (value == null) {
			return;
		}
		detailVo.setQuoteEntryEntity(value.getEntryList());
	}

	@Override
	public OpenApiDataSource<SrcPurListStandResult> getDatasourceConfig() {
		OpenApiDataSource<SrcPurListStandResult> openApiDataSource = new OpenApiDataSource<SrcPurListStandResult>(
				"/v2/src/src_purlist_stand/getDetail",
				SrcPurListStandResult.class);
		return openApiDataSource;
	}

	@Override
	public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
		// TODO 此处可以按照本地业务需求制定查询条件
		parameter.put("id", detailVo.getId());
		// Parameters follow the shared pattern: the project id as both id and parentid, with
		// src_project as the parent entity.
		parameter.put("parentid", detailVo.getId());
		parameter.put("pentitykey", "src_project");
		parameter.put("entitykey", "src_purlist_stand");
		return parameter;
	}
}
