/*
 * Holds one line of the goods or services list of a project, used by both
 * ProjectInitiationDetailResult and SrcPurListStandResult. Jackson binds most fields from a
 * JsonProperty name, and each of those also has a MobileElement key. Reference fields such as
 * material, unit, currency, category, receiving organisation, project and applicant are read from
 * *_id keys and held as Long ids. Amounts are BigDecimal and dates are java.util.Date. All methods
 * other than toString are plain getters and setters with no checks.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

public class SrcPurListStandEntryResult extends ReservedFieldVo {
    /**
     * id and seq have no annotations, so Jackson binds them by bean name, and neither carries a
     * mobile key.
     */
    private Long id;

    //行号
    private Integer seq;

    //包件编号
    @JsonProperty("package_id")
    @MobileElement("package")
    private Long packageName;

    // 标的名称
    @JsonProperty("materialnane")
    @MobileElement("targetname")
    private String targetName;

    // 物料/服务
    @JsonProperty("material_id")
    @MobileElement("target")
    private Long target;

    // 规格型号
    @JsonProperty("materialmodel")
    @MobileElement("materialmodel")
    private String materialModel;

    // 需求描述
    @JsonProperty("description")
    private String targetDesc;

    // 数量
    @JsonProperty("qty")
    @MobileElement("qty")
    private BigDecimal qty;

    // 采购单位
    @JsonProperty("unit_id")
    @MobileElement("unit")
    private Long unit;

    // 预算单价
    @JsonProperty("maxprice")
    @MobileElement("maxprice")
    private BigDecimal maxPrice;

    // 预算单价（含税）
    @JsonProperty("maxtaxprice")
    @MobileElement("maxtaxprice")
    private BigDecimal maxTaxPrice;

    // 本位币
    @JsonProperty("loccurr_id")
    @MobileElement("loccurr")
    private Long locCurr;

    // 物品分类
    @JsonProperty("category_id")
    @MobileElement("category")
    private Long category;

    // 币别
    @JsonProperty("currency_id")
    @MobileElement("currency")
    private Long currency;

    // 需求日期
    @JsonProperty("deliverdate")
    @MobileElement("deliverdate")
    private Date deliverDate;


    // 收货组织
    @JsonProperty("entryrcvorg_id")
    @MobileElement("entryrcvorg")
    private Long rcvOrg;

    // 项目
    @JsonProperty("bdproject_id")
    @MobileElement("bdproject")
    private Long bdProject;

    // 申请人
    @JsonProperty("applicant_id")
    @MobileElement("applicant")
    private Long applicant;

    // 申请日期
    @JsonProperty("applicationdate")
    @MobileElement("applicationdate")
    private Date applyDate;

    /**
     * Item category id read from category_id.
     */
    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public Long getCurrency() {
        return currency;
    }

    public void setCurrency(Long currency) {
        this.currency = currency;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    /**
     * Receiving organisation id, read from entryrcvorg_id and tagged entryrcvorg.
     */
    public Long getRcvOrg() {
        return rcvOrg;
    }

    public void setRcvOrg(Long rcvOrg) {
        this.rcvOrg = rcvOrg;
    }

    public Long getBdProject() {
        return bdProject;
    }

    public void setBdProject(Long bdProject) {
        this.bdProject = bdProject;
    }

    /**
     * Applicant id read from applicant_id. It sits beside the application date read from
     * applicationdate.
     */
    public Long getApplicant() {
        return applicant;
    }

    public void setApplicant(Long applicant) {
        this.applicant = applicant;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Line number held as an Integer, so it stays null when absent from the JSON.
     */
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    /**
     * Returns the Long id read from package_id, tagged package for the mobile form.
     */
    public Long getPackageName() {
        return packageName;
    }

    public void setPackageName(Long packageName) {
        this.packageName = packageName;
    }

    /**
     * Read from the JSON key materialnane and tagged targetname. getTarget separately holds the
     * material id from material_id.
     */
    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public Long getTarget() {
        return target;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    public String getMaterialModel() {
        return materialModel;
    }

    public void setMaterialModel(String materialModel) {
        this.materialModel = materialModel;
    }

    /**
     * Read from description. This field has no MobileElement.
     */
    public String getTargetDesc() {
        return targetDesc;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    /**
     * Budget unit price from maxprice. maxTaxPrice holds the tax-inclusive price as a separate
     * value, and neither is derived from the other.
     */
    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMaxTaxPrice() {
        return maxTaxPrice;
    }

    public void setMaxTaxPrice(BigDecimal maxTaxPrice) {
        this.maxTaxPrice = maxTaxPrice;
    }

    /**
     * Id of the local currency from loccurr_id, kept apart from the line currency read from
     * currency_id.
     */
    public Long getLocCurr() {
        return locCurr;
    }

    public void setLocCurr(Long locCurr) {
        this.locCurr = locCurr;
    }


    /**
     * Prints only the fields from id through locCurr. category, currency, deliverDate, rcvOrg,
     * bdProject, applicant and applyDate do not appear in the result.
     */
    @Override
    public String toString() {
        return "SrcPurListStandEntryResult{" +
                "id=" + id +
                ", seq=" + seq +
                ", packageName=" + packageName +
                ", targetName='" + targetName + '\'' +
                ", target=" + target +
                ", materialModel='" + materialModel + '\'' +
                ", targetDesc='" + targetDesc + '\'' +
                ", qty=" + qty +
                ", unit=" + unit +
                ", maxPrice=" + maxPrice +
                ", maxTaxPrice=" + maxTaxPrice +
                ", locCurr=" + locCurr +
                '}';
    }
}
