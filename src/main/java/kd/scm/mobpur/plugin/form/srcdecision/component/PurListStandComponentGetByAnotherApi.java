/*
 * Another way to fill the purchase-list standard entries. It requests the src_purlist_stand detail
 * API as a single record, sending the bill id as both id and parentid, and copies that record's
 * entry list onto the shared bill result.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component;

import java.util.List;

import kd.scm.mobpur.plugin.form.srcdecision.vo.PurListStandResult;
import kd.scmc.msmob.mvccore.MobileApiUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

public class PurListStandComponentGetByAnotherApi extends AbstractComponent<PurListStandResult> {

    @Override
    public void handle() {
        // The reducer takes only the first element of the API result list, so if several records
        // come back the rest are ignored; a null or empty list gives null.
        PurListStandResult ret = MobileApiUtils.getSingleData(this, null, apiResultList -> {
            if (apiResultList == null || apiResultList.isEmpty()){
                return null;
            }
            return apiResultList.get(0);
        });
        this.handleResult(ret);
    }

    @Override
    public void handleResult(PurListStandResult ret) {
        // A null record, a null entry list or an empty entry list each leave the bill result's
        // current entries in place.
        if (ret == null || ret.getPurListStandEntry() == null || ret.getPurListStandEntry().isEmpty()){
            return;
        }
        this.detailVo.setPurListStandEntry(ret.getPurListStandEntry());
    }

    public OpenApiDataSource<PurListStandResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_purlist_stand/getDetail", PurListStandResult.class);
    }

    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter params) {
        params.put("id",this.detailVo.getId());
        params.put("parentid", this.detailVo.getId());
        params.put("pentitykey","src_decision");
        params.put("entitykey","src_purlist_stand");
        return params;
    }
}
