/*
 * Carries one supplier row of a sourcing supplier entry as a bean whose fields are bound to
 * outside names by annotations. Jackson reads and writes the @JsonProperty keys, and most fields
 * also carry an @MobileElement name, which is not always the same as the JSON key. The supplier
 * users are held twice, as the full list and as a derived id array, and setSupplierUserList keeps
 * the array in step with the list.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

public class SrcSupplierEntryResult extends ReservedFieldVo {
    /**
     * id and seq have no annotation, so Jackson by default takes their names, id and seq, from the
     * getters and setters.
     */
    private Long id;
    private Integer seq;
    @JsonProperty("supname")
    @MobileElement("suppliername")
    private String supplierName;
    @JsonProperty("supplier_id")
    @MobileElement("supplier")
    private Long supplier;
    @JsonProperty("linkman")
    @MobileElement("linkman")
    private String linkMan;
    @JsonProperty("package_id")
    @MobileElement("packagesup")
    private Long packageSup;
    @JsonProperty("supplieruser")
    private List<SupplierUser> supplierUserList;
    @MobileElement("supplieruser")
    private Object[] supplierUserIds;
    @JsonProperty("phone")
    @MobileElement("phone")
    private String phone;
    @JsonProperty("ispuragent")
    @MobileElement("ispuragent")
    private Boolean purAgent;
    @JsonProperty("isinvite")
    @MobileElement("isinvite")
    private Boolean invite;
    @JsonProperty("isdownload")
    @MobileElement("isdownload")
    private Boolean download;

    public List<SupplierUser> getSupplierUserList() {
        return supplierUserList;
    }

    public void setSupplierUserList(List<SupplierUser> supplierUserList) {
        this.supplierUserList = supplierUserList;
        // Rebuilds the id array from the list, e.g. users with ids 10 and 20 give [10, 20];
        // calling setSupplierUserIds afterwards replaces the array without touching the list.
        this.supplierUserIds = supplierUserList.stream().map(SupplierUser::getId).toArray();
    }

    public Object[] getSupplierUserIds() {
        return supplierUserIds;
    }

    public void setSupplierUserIds(Object[] supplierUserIds) {
        this.supplierUserIds = supplierUserIds;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getPurAgent() {
        return purAgent;
    }

    public void setPurAgent(Boolean purAgent) {
        this.purAgent = purAgent;
    }

    public Boolean getInvite() {
        return invite;
    }

    public void setInvite(Boolean invite) {
        this.invite = invite;
    }

    public Boolean getDownload() {
        return download;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Long getSupplier() {
        return supplier;
    }

    public void setSupplier(Long supplier) {
        this.supplier = supplier;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public Long getPackageSup() {
        return packageSup;
    }

    public void setPackageSup(Long packageSup) {
        this.packageSup = packageSup;
    }

    @Override
    public String toString() {
        // Phone, the three flags and the supplier users are left out of this text.
        return "SrcSupplierEntryResult{" +
            "id=" + id +
            ", seq=" + seq +
            ", supplierName='" + supplierName + '\'' +
            ", supplier=" + supplier +
            ", linkMan='" + linkMan + '\'' +
            ", packageSup=" + packageSup +
            '}';
    }
}
