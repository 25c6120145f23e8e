/*
 * Fetches the decision-summary tab of a decision bill as one record through the base single-record
 * path, then copies both the tab and its summary entries onto the shared bill result.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component;

import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionSumTab;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 定标汇总分录
 */
public class DecisionSumComponent extends AbstractComponent<DecisionSumTab> {

    @Override
    public void handleResult(DecisionSumTab ret) {
        // A missing record leaves the bill result's earlier tab and entries unchanged.
        if (ret == null){
            return;
        }
        this.detailVo.setDecisionSumTab(ret);
        this.detailVo.setDecisionSumEntry(ret.getDecisionSumEntry());
    }

    public OpenApiDataSource<DecisionSumTab> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_decisionsum_sup/getDetail", DecisionSumTab.class);
    }

    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter params) {
        // The bill id is sent as both id and parentid, together with the parent and child entity
        // keys.
        params.put("id",this.detailVo.getId());
        params.put("parentid", this.detailVo.getId());
        params.put("pentitykey","src_decision");
        params.put("entitykey","src_decisionsum_sup");

        return params;
    }
}
