/*
 * Loads the tender-document entries of a decision bill as a list from the bid-open supplier detail
 * API, filtered by the bill id, and stores them on the shared bill result.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component;

import java.util.List;

import kd.scm.mobpur.plugin.form.srcdecision.vo.BidOpenTenderEntryResult;
import kd.scmc.msmob.mvccore.MobileApiUtils;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 投标资料分录
 */
public class BidOpenTenderComponent extends AbstractComponent<BidOpenTenderEntryResult>{

    @Override
    public void handle(){
        // This overrides the single-record default, so handleResult is never reached and stays
        // empty.
        List<BidOpenTenderEntryResult> retList = MobileApiUtils.getDataListFromOpenApi(this);
        this.handleListResult(retList);
    }

    @Override
    public void handleResult(BidOpenTenderEntryResult ret) {
    }

    @Override
    public void handleListResult(List<BidOpenTenderEntryResult> retList){
        // The list is stored as it is returned, with no null or empty check, so any earlier
        // entries are replaced.
        this.detailVo.setBidOpenTenderEntry(retList);
    }

    public OpenApiDataSource<BidOpenTenderEntryResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_bidopensupplier/getDetail", BidOpenTenderEntryResult.class);
    }

    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter params) {
        params.put("billid_id",detailVo.getId()); //投标资料单据id
        return params;
    }
}
