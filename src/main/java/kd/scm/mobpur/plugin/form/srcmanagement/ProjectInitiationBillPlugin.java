/*
 * Renders the mobile detail page of one sourcing project. getDatasourceConfig names the getDetail
 * endpoint, and getApiSearchParameters adds the id and the billno custom param to the query.
 * afterCreateNewData renders that result and then adjusts visibility in a fixed order: amount
 * fields by tax type, tabs by the template components, the backend component configuration, and
 * finally the deadline fields. Three card entries are wired to open their own mobile forms for
 * quotes, invited suppliers and target suppliers.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import com.alibaba.fastjson.JSON;

import java.util.EventObject;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.scm.mobpur.common.enumeration.ManageTypeEnum;
import kd.scm.mobpur.common.enumeration.TaxTypeEnum;
import kd.scm.mobpur.common.helper.SourcingComponentConfigHelper;
import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcmanagement.component.handler.ProjectInitiationComponentHandler;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationDetailResult;
import kd.scmc.msmob.mvccore.IMobileApiPage;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;
import kd.scmc.msmob.mvccore.OpenApiDataSource;

public class ProjectInitiationBillPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<ProjectInitiationDetailResult>, IMobileApiPage {

    private static Log LOG = LogFactory.getLog(ProjectInitiationBillPlugin.class);


    @Override
    public OpenApiDataSource<ProjectInitiationDetailResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_project/getDetail", ProjectInitiationDetailResult.class);
    }

    @Override
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
        MobileOpenApiPluginHelper.addIdParameter(this, parameter);
        // billno is the custom param that ProjectInitiationListPlugin sets when it opens
        // mobpur_project_init_bill from a list row.
        parameter.put("billno", this.getView().getFormShowParameter().getCustomParams().get("billno"));
        return parameter;
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // 报价单
        MobileViewModelUtils.addEntryToPageListener(this,"quoteentryentity", (value , mobileFormShowParameter) -> {
            // Only the form id is changed; the show parameter passed in is returned for opening.
            mobileFormShowParameter.setFormId("mobpur_src_purlist_stand");
            return mobileFormShowParameter;
        });
        // 邀请供应商
        MobileViewModelUtils.addEntryToPageListener(this,"supinviteentryentity", (value , mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mob_src_supplier_invite");
            return mobileFormShowParameter;
        });
        // 目标供应商
        MobileViewModelUtils.addEntryToPageListener(this,"targetsupentryentity", (value , mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mob_src_item_supplier");
            return mobileFormShowParameter;
        });
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // Each of the steps below reads the detail VO returned here, and setViewByConfig uses its
        // id to look up configuration.
        ProjectInitiationDetailResult detailVo = MobileApiRendererUtils.renderSingDataPage(this, new ProjectInitiationComponentHandler());
        // 设置金额字段是否可见
        setAmountVisible();
        // 组件页签配置
        setTabVisible(detailVo);
        // 根据后台配置设置某些字段是否可见或可填
        SourcingComponentConfigHelper.setViewByConfig(getView(), detailVo.getId(), "src_project", "src_project_base");
        // 截止日期字段有值时才可见
        setEndTimeFieldVisible();
    }

    private void setEndTimeFieldVisible() {
        // replydate and stopbiddate are checked independently, so either can show without the
        // other.
        getView().setVisible(!Objects.isNull(this.getModel().getValue("replydate")), "replydate");
        getView().setVisible(!Objects.isNull(this.getModel().getValue("stopbiddate")), "stopbiddate");
    }

    /**
     * 根据 业务组件列表 设置 页签是否可见
     * @param detailVo 单据详情
     */
    private void setTabVisible(ProjectInitiationDetailResult detailVo) {
        // With no template entry list, all four tabs are hidden and the component checks are
        // skipped.
        if (detailVo.getTplEntryList() == null) {
            this.getView().setVisible(false, "baseinfotab", "qoutebilltab", "targetsuptab", "choosesuptab");
            return;
        }
        // Null entries are dropped before mapping, and the set collapses duplicate business-object
        // keys.
        Set<String> componentSet = detailVo.getTplEntryList().stream()
                .filter(Objects::nonNull)
                .map(BillTemplateEntry::getTmp_bizobject).collect(Collectors.toSet());
        String manageType = detailVo.getManageType();
        LOG.info("该页面包含的组件有：" + JSON.toJSONString(componentSet));
        this.getView().setVisible(componentSet.contains("src_project_base"), "baseinfotab");
        this.getView().setVisible(componentSet.contains("src_purlist_stand"), "qoutebilltab");
        // 物料，则看目标供应商组件；非物料，则看邀请供应商组件
        this.getView().setVisible(ManageTypeEnum.MATERIAL.isEqual(manageType) && componentSet.contains("src_itemsupplier"), "targetsuptab");
        // The two supplier tabs exclude each other. A MATERIAL manage type can only show
        // targetsuptab, and any other type can only show choosesuptab. Each tab also needs its
        // component in the set. For example, MATERIAL with only src_supplier_invite present hides
        // both tabs.
        this.getView().setVisible(!ManageTypeEnum.MATERIAL.isEqual(manageType) && componentSet.contains("src_supplier_invite"), "choosesuptab");
    }

    /**
     * 根据 计税类型 设置 含税/不含税金额 字段是否可见
     */
    private void setAmountVisible() {
        String taxType = (String) this.getModel().getValue("taxtype");
        // Both amount fields are hidden first, so a tax type that matches neither enum value
        // leaves both hidden.
        this.getView().setVisible(false, "srcprojectamount", "srcprojecttaxamount");
        this.getView().setVisible(TaxTypeEnum.TAX_AMOUNT.isEqual(taxType), "srcprojecttaxamount");
        this.getView().setVisible(TaxTypeEnum.NO_TAX_AMOUNT.isEqual(taxType), "srcprojectamount");
    }
}
