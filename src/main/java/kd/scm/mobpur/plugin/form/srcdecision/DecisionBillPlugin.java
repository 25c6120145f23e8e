/*
 * Single-bill page for a sourcing decision, loaded from the "/v2/src/src_decision/getDetail" open
 * API with the id and the bill number passed in the page parameters. After rendering, the
 * decision-summary component view is configured. The three result tabs are shown or hidden by the
 * business objects of the bill's template entries. Clicking a row of any of three entries opens a
 * separate mobile form.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

import java.util.EventObject;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcdecision.component.handler.DecisionComponentHandler;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scmc.msmob.mvccore.IMobileApiPage;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

/**
 * 寻源决策单单据页面
 */
public class DecisionBillPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<DecisionBillResult>, IMobileApiPage {

    @Override
    public OpenApiDataSource<DecisionBillResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_decision/getDetail", DecisionBillResult.class);
    }

    @Override
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
        // The id comes from the helper, and the bill number from the custom parameters set by the
        // opening page. A page opened without billno gets null here.
        MobileOpenApiPluginHelper.addIdParameter(this, parameter);
        //带入页面参数中的单据编号
        parameter.put("billno", getView().getFormShowParameter().getCustomParams().get("billno"));
        return parameter;
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // The clicked value is not used, so the target form depends only on which entry was
        // clicked: decision summary, bid-open tender or purchase-list stand.
        MobileViewModelUtils.addEntryToPageListener(this, "decisionsumentry", (value, mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mobpur_decisionsum_sup");
            return mobileFormShowParameter;
        });
        MobileViewModelUtils.addEntryToPageListener(this, "bidopentenderentry", (value, mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mobpur_bidopen_tender");
            return mobileFormShowParameter;
        });
        MobileViewModelUtils.addEntryToPageListener(this, "purliststandentry", (value, mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mobpur_purlist_stand");
            return mobileFormShowParameter;
        });
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        //生成单据页数据
        DecisionBillResult detailVo = MobileApiRendererUtils.renderSingDataPage(this, new DecisionComponentHandler());
        //生成对应组件组装对应视图界面
        SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_decisionsum_sup");
        //根据组件显示对应tab页
        setTabVisible(detailVo);
    }

    /**
     * 根据单据包含的组件显示对应tab页
     *
     * @param detailVo 单据结果
     */
    private void setTabVisible(DecisionBillResult detailVo) {
        // A null template list hides all three tabs. An empty list also hides them, through the
        // empty set below.
        if (detailVo.getTplEntryList() == null) {
            this.getView().setVisible(false, "bidamountcollectiontab", "returndetailtab", "qoutebilltab");
            return;
        }
        // Null entries are skipped, and each remaining entry contributes its template business
        // object key.
        Set<String> componentSet = detailVo.getTplEntryList().stream().filter(Objects::nonNull).map(BillTemplateEntry::getTmp_bizobject).collect(Collectors.toSet());
        //寻源决策汇总组件
        this.getView().setVisible(componentSet.contains("src_decisionsum_sup"), "bidamountcollectiontab");
        //开标、议价、竞价
        this.getView().setVisible(componentSet.contains("src_bidopen_tender") || componentSet.contains("src_tender_quick") || componentSet.contains("src_tenderbill_quick"), "returndetailtab");
        //现场定标
        this.getView().setVisible(componentSet.contains("src_purlist_stand"), "qoutebilltab");
    }
}
