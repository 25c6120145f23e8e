/*
 * Loads a sourcing project's base information from the src_project_base detail API and stores it
 * on the shared project detail.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.component;

import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectBaseInfoResult;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 寻源项目基本信息
 */
public class ProjectBaseInfoComponent extends AbstractComponent<ProjectBaseInfoResult> {

	@Override
	public OpenApiDataSource<ProjectBaseInfoResult> getDatasourceConfig() {
		OpenApiDataSource<ProjectBaseInfoResult> openApiDataSource = new OpenApiDataSource<ProjectBaseInfoResult>(
				"/v2/src/src_project_base/getDetail",
				ProjectBaseInfoResult.class);
		return openApiDataSource;
	}

	@Override
	public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
		// 此处可以按照本地业务需求制定查询条件
		parameter.put("id", detailVo.getId());
		// The project id is used both as the record id and as the parent id, with src_project as
		// the parent entity.
		parameter.put("parentid", detailVo.getId());
		parameter.put("pentitykey", "src_project");
		parameter.put("entitykey", "src_project_base");
		return parameter;
	}

	@Override
	public void handleResult(ProjectBaseInfoResult value) {
		// The price list entry page later reads the tax type from this value through
		// getBaseInfo().
		detailVo.setBaseInfo(value);
	}
	
}
