/*
 * Fetches a sourcing project's supplier invitation from the src_supplier_invite detail API. It
 * then copies the invitation's supplier entries onto the shared project detail as its supplier
 * invite entries.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.component;

import kd.scm.mobpur.plugin.form.srcmanagement.vo.SrcSupplierInviteResult;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 供应商邀请
 */
public class SrcSupplierInviteComponent extends AbstractComponent<SrcSupplierInviteResult> {

    @Override
    public void handleResult(SrcSupplierInviteResult value) {
        // A null result leaves any supplier invite entries already on the detail untouched.
        if (value == null) {
            return;
        }
        detailVo.setSupplierInviteEntryEntity(value.getSupplierEntryEntity());
    }

    @Override
    public OpenApiDataSource<SrcSupplierInviteResult> getDatasourceConfig() {
        OpenApiDataSource<SrcSupplierInviteResult> openApiDataSource = new OpenApiDataSource<SrcSupplierInviteResult>(
                "/v2/src/src_supplier_invite/getDetail",
                SrcSupplierInviteResult.class);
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
        parameter.put("entitykey", "src_supplier_invite");
        return parameter;
    }
}
