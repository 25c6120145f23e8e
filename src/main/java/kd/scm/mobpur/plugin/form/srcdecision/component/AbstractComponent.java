/*
 * Base for components that each fetch one part of a decision bill through a mobile API search and
 * write it into the shared bill result held in detailVo. Set detailVo before calling handle,
 * because the subclasses build their search parameters from its id.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component;

import java.util.List;

import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiUtils;

public abstract class AbstractComponent<M> implements IMobileApiSearch<M> {

    protected DecisionBillResult detailVo;

    protected BillTemplateEntry templateEntry;

    public BillTemplateEntry getTemplateEntry() {
        return templateEntry;
    }

    public void setTemplateEntry(BillTemplateEntry templateEntry) {
        this.templateEntry = templateEntry;
    }

    public DecisionBillResult getDetailVo() {
        return detailVo;
    }

    public void setDetailVo(DecisionBillResult detailVo) {
        this.detailVo = detailVo;
    }

    public abstract void handleResult(M ret);

    public void handleListResult(List<M> retList){

    }

    /**
     * By default this fetches a single record with no extra argument; the list-based subclasses
     * override both this method and handleListResult.
     */
    public void handle(){
        M ret = MobileApiUtils.getSingleData(this, null);
        this.handleResult(ret);
    }
}
