/*
 * Holds the mobile view of a purchase decision bill. It carries header fields bound from JSON
 * keys, the template entries that drive which components run, and the lists that those components
 * work with. Status fields pair a raw JSON value with a label element and a @MobileLabel pointing
 * at an enum and a combo field of entity "src_decision". The entry lists start as empty
 * ArrayLists, while tplEntryList and decisionSumTab start as null. The same instance is handed to
 * every component during handling.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.scm.mobpur.common.enumeration.BidStatusEnum;
import kd.scm.mobpur.common.enumeration.BillStatusEnum;
import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;
import kd.scmc.msmob.mvccore.label.MobileLabel;

/**
 * 采购审批(移动端视图)
 */
public class DecisionBillResult extends ReservedFieldVo {

    /**
     * Has no annotations, so it is bound through its accessors under the key "id" and carries no
     * element key.
     */
    private Long id;

    @JsonProperty("billno")
    @MobileElement("billno")
    private String billNo;

    @JsonProperty("billstatus")
    @MobileElement("billstatuslabel")
    @MobileLabel(value = BillStatusEnum.class, pcEntity = "src_decision", pcComboField = "billstatus")
    private String billStatus;

    /**
     * Works the same way as billStatus, but uses BidStatusEnum and the "openstatus" combo field.
     */
    @JsonProperty("openstatus")
    @MobileElement("openstatuslabel")
    @MobileLabel(value = BidStatusEnum.class, pcEntity = "src_decision", pcComboField = "openstatus")
    private String openStatus;

    @JsonProperty("bidname")
    @MobileElement("bidname")
    private String bidName;

    /**
     * Both source-type fields are Long ids read from keys ending in "_id".
     */
    @JsonProperty("srctype_id")
    @MobileElement("srctype")
    private Long srcType;

    @JsonProperty("sourcetype_id")
    @MobileElement("sourcetype")
    private Long sourceType;

    @JsonProperty("createtime")
    @MobileElement("createtime")
    private Date createTime;

    @JsonProperty("managetype")
    @MobileElement("managetype")
    private String manageType;

    @JsonProperty("taxtype")
    @MobileElement("taxtype")
    private String taxType;

    /**
     * Read from JSON "tplentry" with no element key and no initializer. When the key is absent the
     * field stays null, and the handler then runs no components.
     */
    @JsonProperty("tplentry")
    private List<BillTemplateEntry> tplEntryList;

    /**
     * 采购审批汇总
     */
    @MobileElement("bidamountcollectiontab")
    private DecisionSumTab decisionSumTab;

    /**
     * 供应商报价
     */
    @MobileElement("bidopentenderentry")
    private List<BidOpenTenderEntryResult> bidOpenTenderEntry = new ArrayList<>();

    /**
     * 清单分录
     */
    @MobileElement("purliststandentry")
    private List<PurListStandEntryResult> purListStandEntry = new ArrayList<>();

    /**
     * 供应商信息(汇总)
     */
    @MobileElement("decisionsumentry")
    private List<DecisionSumEntryResult> decisionSumEntry = new ArrayList<>();

    /**
     * The list defaults to an empty ArrayList, so it is non-null unless a caller passes null to
     * the setter. It is a separate field from DecisionSumTab's own decisionSumEntry, so filling
     * one does not fill the other.
     */
    public List<DecisionSumEntryResult> getDecisionSumEntry() {
        return decisionSumEntry;
    }

    public void setDecisionSumEntry(List<DecisionSumEntryResult> decisionSumEntry) {
        this.decisionSumEntry = decisionSumEntry;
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

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getBidName() {
        return bidName;
    }

    public void setBidName(String bidName) {
        this.bidName = bidName;
    }

    public Long getSrcType() {
        return srcType;
    }

    public void setSrcType(Long srcType) {
        this.srcType = srcType;
    }

    public Long getSourceType() {
        return sourceType;
    }

    public void setSourceType(Long sourceType) {
        this.sourceType = sourceType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    /**
     * Returns the stored reference, which may be null. The handler relies on that null check
     * before iterating.
     */
    public List<BillTemplateEntry> getTplEntryList() {
        return tplEntryList;
    }

    public void setTplEntryList(List<BillTemplateEntry> tplEntryList) {
        this.tplEntryList = tplEntryList;
    }

    /**
     * Has no initializer, so it is null until something sets it.
     */
    public DecisionSumTab getDecisionSumTab() {
        return decisionSumTab;
    }

    public void setDecisionSumTab(DecisionSumTab decisionSumTab) {
        this.decisionSumTab = decisionSumTab;
    }

    /**
     * Returns the live list, so items a caller adds to it become part of this result.
     */
    public List<BidOpenTenderEntryResult> getBidOpenTenderEntry() {
        return bidOpenTenderEntry;
    }

    public void setBidOpenTenderEntry(List<BidOpenTenderEntryResult> bidOpenTenderEntry) {
        this.bidOpenTenderEntry = bidOpenTenderEntry;
    }

    /**
     * Like the other entry lists, it starts empty and returns the live list.
     */
    public List<PurListStandEntryResult> getPurListStandEntry() {
        return purListStandEntry;
    }

    public void setPurListStandEntry(List<PurListStandEntryResult> purListStandEntry) {
        this.purListStandEntry = purListStandEntry;
    }
}
