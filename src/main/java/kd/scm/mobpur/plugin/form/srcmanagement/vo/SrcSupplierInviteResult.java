/*
 * Holds a supplier invitation on a sourcing bill: header flags and settings mapped to JSON keys
 * through Jackson @JsonProperty, plus a list of SrcSupplierEntryResult rows under the key
 * entrysupplier. The nested rows carry their own annotations, so one Jackson pass reads or writes
 * the whole header-and-rows tree.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import kd.scmc.msmob.mvccore.ReservedFieldVo;

public class SrcSupplierInviteResult extends ReservedFieldVo {
    /**
     * These four fields have no annotation, so Jackson falls back to the names from their getters
     * and setters, which keep the lowercase spelling, e.g. parentid and pentitykey.
     */
    private Long id;
    private String parentid;
    private String entitykey;
    private String pentitykey;
    @JsonProperty("ispurlistcomp")
    private Boolean purListComp;
    @JsonProperty("origin")
    private String origin;
    /**
     * The JSON key is spelled winerqty, so input must use that spelling for the value to land in
     * winnerQty.
     */
    @JsonProperty("winerqty")
    private Integer winnerQty;
    @JsonProperty("condition")
    private String condition;
    @JsonProperty("purdecision")
    private Boolean purDecision;
    @JsonProperty("ismultipackage")
    private Boolean multiPackage;
    @JsonProperty("managetype")
    private String manageType;
    /**
     * Each element is one supplier row; by Jackson's default the field stays null when
     * entrysupplier is absent from the input.
     */
    @JsonProperty("entrysupplier")
     private List<SrcSupplierEntryResult> supplierEntryEntity;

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

    public Boolean getPurListComp() {
        return purListComp;
    }

    public void setPurListComp(Boolean purListComp) {
        this.purListComp = purListComp;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Integer getWinnerQty() {
        return winnerQty;
    }

    public void setWinnerQty(Integer winnerQty) {
        this.winnerQty = winnerQty;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Boolean getPurDecision() {
        return purDecision;
    }

    public void setPurDecision(Boolean purDecision) {
        this.purDecision = purDecision;
    }

    public Boolean getMultiPackage() {
        return multiPackage;
    }

    public void setMultiPackage(Boolean multiPackage) {
        this.multiPackage = multiPackage;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public List<SrcSupplierEntryResult> getSupplierEntryEntity() {
        return supplierEntryEntity;
    }

    public void setSupplierEntryEntity(List<SrcSupplierEntryResult> supplierEntryEntity) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getSupplierEntryEntity.
        this.supplierEntryEntity = supplierEntryEntity;
    }

    @Override
    public String toString() {
        // The nested rows print through SrcSupplierEntryResult.toString, so only their id, seq,
        // names, supplier, link man and package appear.
        return "SrcSupplierInviteResult{" +
            "id=" + id +
            ", parentid='" + parentid + '\'' +
            ", entitykey='" + entitykey + '\'' +
            ", pentitykey='" + pentitykey + '\'' +
            ", purListComp=" + purListComp +
            ", origin='" + origin + '\'' +
            ", winnerQty=" + winnerQty +
            ", condition='" + condition + '\'' +
            ", purDecision=" + purDecision +
            ", multiPackage=" + multiPackage +
            ", manageType='" + manageType + '\'' +
            ", supplierEntryEntity=" + supplierEntryEntity +
            '}';
    }
}
