/*
 * Holds the goods or services list template of a project: a few header values plus its lines as
 * SrcPurListStandEntryResult objects. Jackson binds the header by bean name or JsonProperty, and
 * the lines come from the entryentity key. Only that list carries a MobileElement, the same
 * quoteentryentity key that ProjectInitiationDetailResult uses for its own line list.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * 货物/服务清单标准模板
 */
public class SrcPurListStandResult extends ReservedFieldVo {
    /**
     * id is a Long and parentid a String, and both are bound by bean name.
     */
    private Long id;
    private String parentid;
    /**
     * entitykey and pentitykey have no annotations and are bound by their bean names.
     */
    private String entitykey;
    private String pentitykey;
    @JsonProperty("taxtype")
    private String taxType;
    /**
     * Boolean rather than boolean, so an absent ismultipackage stays null instead of false.
     */
    @JsonProperty("ismultipackage")
    private Boolean multiPackage;
    @JsonProperty("managetype")
    private String manageType;
    @JsonProperty("decisiontype")
    private String decisionType;

    @JsonProperty("entryentity")
    @MobileElement("quoteentryentity")
    private List<SrcPurListStandEntryResult> entryList;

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

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    /**
     * Returns null when ismultipackage was absent, and unboxing that null throws
     * NullPointerException.
     */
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

    public String getDecisionType() {
        return decisionType;
    }

    public void setDecisionType(String decisionType) {
        this.decisionType = decisionType;
    }

    public List<SrcPurListStandEntryResult> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<SrcPurListStandEntryResult> entryList) {
        this.entryList = entryList;
    }

    /**
     * Prints multiPackage under the label isMultiPackage. entryList is printed through each line's
     * own toString, which leaves out several line fields.
     */
    @Override
    public String toString() {
        return "SrcPurListStandResult{" +
                "id=" + id +
                ", parentid='" + parentid + '\'' +
                ", entitykey='" + entitykey + '\'' +
                ", pentitykey='" + pentitykey + '\'' +
                ", taxType='" + taxType + '\'' +
                ", isMultiPackage=" + multiPackage +
                ", manageType='" + manageType + '\'' +
                ", decisionType='" + decisionType + '\'' +
                ", entryList=" + entryList +
                '}';
    }
}
