/*
 * Entry page for the bid-opening, bargaining and bidding details of a sourcing decision. On
 * creation it renders its data through MobileApiRendererUtils.renderEntryPage and then asks
 * SourcingComponentConfigHelper to configure the view for three component types. The field keys
 * returned by the three calls are merged, and every other field except three head fields is
 * hidden. packagesup is shown only for the package manage type. The forward and next buttons
 * repeat the same view setup against the cached decision result.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.form.control.Control;
import kd.scm.mobpur.common.enumeration.ManageTypeEnum;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.plugin.form.srcdecision.vo.BidOpenTenderEntryResult;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scmc.msmob.mvccore.IMobileApiEntryPage;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;

/**
 * 寻源决策-开标、议价、竞价明细入口页
 */
public class BidOpenTenderEntryPlugin extends AbstractMobBillPlugIn implements
        IMobileApiEntryPage<DecisionBillResult, BidOpenTenderEntryResult, BidOpenTenderEntryResult> {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Both buttons get the previous/next navigation listener and a click listener, so click
        // below can reapply field visibility after moving.
        MobileViewModelUtils.addPreviousAndNextListener(this, "forwardbtn", "nextbtn");
        this.addClickListeners("forwardbtn", "nextbtn");
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control) evt.getSource();
        if ("forwardbtn".equals(source.getKey()) || "nextbtn".equals(source.getKey())) {
            // Uses the cached decision result instead of rendering again.
            DecisionBillResult detailVo = MobileApiRendererUtils.getCachedObject(getCachedObjectStorageView());
            //重新设置一次组件对应的视图界面
            Map<String, Boolean> viewConfig = new HashMap<>();
            // putAll lets a later call overwrite an earlier one for the same key. Only the keys
            // are used afterwards, so the Boolean values do not affect which fields stay visible.
            viewConfig.putAll(SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_bidopen_tender"));
            viewConfig.putAll(SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_tender_quick"));
            viewConfig.putAll(SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_tenderbill_quick"));
            this.setFieldVisible(viewConfig.keySet());
            //包件报价字段控制
            setPackageVisible(detailVo);
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        //生成对应入口页数据
        DecisionBillResult detailVo = MobileApiRendererUtils.renderEntryPage(this);

        //生成对应组件组装对应视图界面
        Map<String, Boolean> viewConfig = new HashMap<>();
        viewConfig.putAll(SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_bidopen_tender"));
        viewConfig.putAll(SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_tender_quick"));
        viewConfig.putAll(SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_decision", "src_tenderbill_quick"));
        this.setFieldVisible(viewConfig.keySet());
        //包件报价字段控制
        setPackageVisible(detailVo);
    }

    private void setPackageVisible(DecisionBillResult detailVo) {
        String manageType = detailVo.getManageType();
        // Visible only when the manage type equals the PACKAGE value, hidden for any other type.
        this.getView().setVisible(ManageTypeEnum.PACKAGE.isEqual(manageType), "packagesup");
    }

    /**
     * Hides every entity field that is neither a head field nor in handledFields. An empty set
     * returns at once and hides nothing. For example, with fields {bidopensupplier, a, b, c} and
     * handled {a}, fields b and c are hidden.
     */
    private void setFieldVisible(Set<String> handledFields) {
        if (handledFields.isEmpty()) {
            return;
        }
        Set<String> allFields = this.getModel().getDataEntityType().getAllFields().keySet();
        Set<String> headFields = Arrays.stream(new String[]{"bidopensupplier", "suppliercode", "packagesup"}).collect(Collectors.toSet());
        allFields.removeAll(headFields);
        allFields.removeAll(handledFields);
        this.getView().setVisible(false, allFields.toArray(new String[]{}));
    }
}
