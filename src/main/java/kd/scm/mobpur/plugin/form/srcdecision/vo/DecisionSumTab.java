/*
 * Holds the summary tab of a decision bill: its summary type, currency, a set of option flags, a
 * budget amount and its own list of summary rows. Only sumType and currency are tagged with mobile
 * element keys. The flags and budget are bound from JSON alone, and the row list is marked ignored
 * for mobile elements. Every accessor only reads or writes its own field.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * 采购审批汇总
 */
public class DecisionSumTab extends ReservedFieldVo {

    /**
     * These four have no annotations and are bound by property name. parentid is a String although
     * id is a Long.
     */
    private Long id;
    private String parentid;
    private String entitykey;
    private String pentitykey;

    /**
     * Both sumType and currency are read from JSON and tagged with an element key. currency holds
     * the id read from "currency_id".
     */
    @JsonProperty("sumtype")
    @MobileElement("sumtype")
    private String sumType;

    /**
     * 币别
     */
    @JsonProperty("currency_id")
    @MobileElement("currency")
    private Long currency;

    @JsonProperty("isproject")
    private Boolean projectOrNot;

    @JsonProperty("ispackage")
    private Boolean packageOrNot;

    @JsonProperty("iscategory")
    private Boolean categoryOrNot;

    @JsonProperty("isprice")
    private Boolean priceOrNot;

    /**
     * The budget amount is kept as BigDecimal, so its decimal digits are exact.
     */
    @JsonProperty("budgetamount")
    private BigDecimal budgetAmount;

    @JsonProperty("isallsupplier")
    private Boolean allSupplierOrNot;

    /**
     * Read from JSON "entryentity" and marked ignored = true for mobile elements. It starts as an
     * empty ArrayList, and it is distinct from DecisionBillResult's decisionSumEntry list.
     */
    @JsonProperty("entryentity")
    @MobileElement(ignored = true)
    private List<DecisionSumEntryResult> decisionSumEntry = new ArrayList<>();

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

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getEntitykey() {
        return entitykey;
    }

    public void setEntitykey(String entitykey) {
        this.entitykey = entitykey;
    }

    public String getPentitykey() {
        return pentitykey;
    }

    public void setPentitykey(String pentitykey) {
        this.pentitykey = pentitykey;
    }

    public String getSumType() {
        return sumType;
    }

    public void setSumType(String sumType) {
        this.sumType = sumType;
    }

    public Long getCurrency() {
        return currency;
    }

    public void setCurrency(Long currency) {
        this.currency = currency;
    }

    /**
     * Returns null when "isproject" was absent, so unboxing the result directly can throw.
     */
    public Boolean getProjectOrNot() {
        return projectOrNot;
    }

    public void setProjectOrNot(Boolean projectOrNot) {
        this.projectOrNot = projectOrNot;
    }

    public Boolean getPackageOrNot() {
        return packageOrNot;
    }

    public void setPackageOrNot(Boolean packageOrNot) {
        this.packageOrNot = packageOrNot;
    }

    public Boolean getCategoryOrNot() {
        return categoryOrNot;
    }

    public void setCategoryOrNot(Boolean categoryOrNot) {
        this.categoryOrNot = categoryOrNot;
    }

    public Boolean getPriceOrNot() {
        return priceOrNot;
    }

    public void setPriceOrNot(Boolean priceOrNot) {
        this.priceOrNot = priceOrNot;
    }

    /**
     * Returns the budget exactly as parsed, or null when "budgetamount" was absent.
     */
    public BigDecimal getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(BigDecimal budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public Boolean getAllSupplierOrNot() {
        return allSupplierOrNot;
    }

    public void setAllSupplierOrNot(Boolean allSupplierOrNot) {
        this.allSupplierOrNot = allSupplierOrNot;
    }
}
