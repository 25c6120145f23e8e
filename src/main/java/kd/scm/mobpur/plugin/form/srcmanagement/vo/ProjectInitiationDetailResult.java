/*
 * Holds the detail view of one project initiation bill: header values, a nested base info section,
 * the template entries and three entry lists. Jackson binds header fields through their
 * JsonProperty names, and MobileElement tags them for the mobile form. The two status fields also
 * carry MobileLabel, which names an enum and a combo field of the src_project entity.
 * ProjectInitiationComponentHandler reads getTplEntryList and passes this same object to each
 * component it builds, so all sections of one detail share it.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import kd.scm.mobpur.common.enumeration.BidStatusEnum;
import kd.scm.mobpur.common.enumeration.BillStatusEnum;
import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;
import kd.scmc.msmob.mvccore.label.MobileLabel;

public class ProjectInitiationDetailResult extends ReservedFieldVo {
    // 主键id
    private Long id;

    // 招标项目编号
    @JsonProperty("billno")
    @MobileElement("billno")
    private String billNo;

    // 招标项目名称
    @JsonProperty("bidname")
    @MobileElement("bidname")
    private String bidName;

    /**
     * 单据状态
     */
    @JsonProperty("billstatus")
    @MobileElement("billstatuslabel")
    @MobileLabel(value = BillStatusEnum.class, pcEntity = "src_project", pcComboField = "billstatus")
    private String billStatus;

    /**
     * 开标状态
     */
    @JsonProperty("openstatus")
    @MobileElement("openstatuslabel")
    @MobileLabel(value = BidStatusEnum.class, pcEntity = "src_project", pcComboField = "openstatus")
    private String openStatus;

    /**
     * 创建时间
     */
    @JsonProperty("createtime")
    @MobileElement("createtime")
    private Date createTime;
    /**
     * 关联来源类型
     */
    @JsonProperty("sourcetype_id")
    @MobileElement("sourcetype")
    private Long sourceType;

    /**
     * 管理类型
     */
    @JsonProperty("managetype")
    @MobileElement("managetype")
    private String manageType;

    //基础资料
    @MobileElement("baseinfotab")
    private ProjectBaseInfoResult baseInfo;

    // 模板分录
    @JsonProperty("tplentry")
    private List<BillTemplateEntry> tplEntryList;

    // 货物/服务清单
    @MobileElement("quoteentryentity")
    private List<SrcPurListStandEntryResult> quoteEntryEntity;

    // 供应商邀请
    @MobileElement("supinviteentryentity")
    private List<SrcSupplierEntryResult> supplierInviteEntryEntity;

    // 意向供应商
    @MobileElement("targetsupentryentity")
    private List<SrcItemSupplierEntryResult> srcItemSupplierList;

    /**
     * baseInfo and the three entry lists have no JsonProperty, so Jackson binds them by bean
     * property name, such as srcItemSupplierList here. Their mobile keys come from MobileElement,
     * such as targetsupentryentity.
     */
    public List<SrcItemSupplierEntryResult> getSrcItemSupplierList() {
        return srcItemSupplierList;
    }

    public void setSrcItemSupplierList(List<SrcItemSupplierEntryResult> srcItemSupplierList) {
        this.srcItemSupplierList = srcItemSupplierList;
    }

    public List<SrcSupplierEntryResult> getSupplierInviteEntryEntity() {
        return supplierInviteEntryEntity;
    }

    public void setSupplierInviteEntryEntity(List<SrcSupplierEntryResult> supplierInviteEntryEntity) {
        this.supplierInviteEntryEntity = supplierInviteEntryEntity;
    }

    public List<SrcPurListStandEntryResult> getQuoteEntryEntity() {
        return quoteEntryEntity;
    }

    public void setQuoteEntryEntity(List<SrcPurListStandEntryResult> quoteEntryEntity) {
        this.quoteEntryEntity = quoteEntryEntity;
    }

    /**
     * Read by ProjectInitiationComponentHandler: a null list makes that handler return without
     * building any component. Unlike the three entry lists, this list has no MobileElement.
     */
    public List<BillTemplateEntry> getTplEntryList() {
        return tplEntryList;
    }

    public void setTplEntryList(List<BillTemplateEntry> tplEntryList) {
        this.tplEntryList = tplEntryList;
    }

    /**
     * Returns the nested base info section, tagged baseinfotab for the mobile form. It stays null
     * until it is set.
     */
    public ProjectBaseInfoResult getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ProjectBaseInfoResult baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBidName() {
        return bidName;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }

    /**
     * Holds the raw billstatus value from JSON. The field's mobile key is billstatuslabel, and its
     * MobileLabel ties it to BillStatusEnum and the billstatus combo field of src_project.
     */
    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Raw openstatus value. Its MobileLabel ties it to BidStatusEnum and the openstatus combo
     * field of src_project, under the mobile key openstatuslabel.
     */
    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Numeric id read from sourcetype_id. ProjectInitiationListResult keeps the same key as a
     * String.
     */
    public Long getSourceType() {
        return sourceType;
    }

    public void setSourceType(Long sourceType) {
        this.sourceType = sourceType;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }
}
