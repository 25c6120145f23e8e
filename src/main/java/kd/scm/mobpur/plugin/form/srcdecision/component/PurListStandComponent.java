/*
 * Loads the purchase-list standard entries of a decision bill as a list from the purchase-list F7
 * detail API and stores them on the shared bill result.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component;

import java.util.List;

import kd.scm.mobpur.plugin.form.srcdecision.vo.PurListStandEntryResult;
import kd.scmc.msmob.mvccore.MobileApiUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 采购清单标准分录
 */
public class PurListStandComponent extends AbstractComponent<PurListStandEntryResult> {

    @Override
    public void handle() {
        // This replaces the base single-record fetch, so handleResult is never reached.
        List<PurListStandEntryResult> retList = MobileApiUtils.getDataListFromOpenApi(this);
        this.handleListResult(retList);
    }

    @Override
    public void handleResult(PurListStandEntryResult ret) {
    }

    @Override
    public void handleListResult(List<PurListStandEntryResult> retList) {
        // A null or empty result keeps whatever entries the bill result already had instead of
        // clearing them, so stale entries can remain.
        if (retList == null || retList.isEmpty()){
            return;
        }
        this.detailVo.setPurListStandEntry(retList);
    }

    public OpenApiDataSource<PurListStandEntryResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_purlistf7/getDetail", PurListStandEntryResult.class);
    }

    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter params) {
        params.put("billid",detailVo.getId()); //采购清单标准单据id
        params.put("showall",true); //控制展示全部数据
        params.put("pentitykey","src_decision");
        params.put("entitykey","src_purlist_stand");
        return params;
    }
}
