/*
 * Holds one supplier row of the bid-open tender entry in a decision bill. Each annotated field is
 * filled from the JSON key in @JsonProperty and is also tagged with a mobile element key through
 * @MobileElement. Several JSON keys ending in "_id" land in Long fields, and the element key often
 * differs from the JSON key. The class is a plain holder: every accessor only reads or writes its
 * own field.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * 报价部相关字段
 */
public class BidOpenTenderEntryResult extends ReservedFieldVo {

    /**
     * Has no annotations, so Jackson binds it through the id getter and setter under the key "id",
     * and it carries no element key.
     */
    private Long id;
    /**
     * For example, JSON "supplier_id": 42 sets this field to 42, and the field is tagged with
     * element "bidopensupplier".
     */
    @JsonProperty("supplier_id")
    @MobileElement("bidopensupplier")
    private Long bidOpenSupplier;

    @JsonProperty("suppliertype")
    @MobileElement("bidopensuptype")
    private String bidOpenSupType;

    @JsonProperty("supplier_number")
    @MobileElement("suppliercode")
    private String supplierCode;

    /**
     * The package id arrives as "package_id" but is tagged "packagesup".
     */
    @JsonProperty("package_id")
    @MobileElement("packagesup")
    private Long packageSup;

    /**
     * This is a primitive int, so it holds 0 when the JSON has no "currentrank". A rank of 0
     * therefore cannot be told apart from a missing one.
     */
    @JsonProperty("currentrank")
    @MobileElement("currentrank")
    private int currentRank;

    /**
     * BigDecimal keeps the score's decimal digits exactly as parsed, with no rounding through
     * double.
     */
    @JsonProperty("sumscore")
    @MobileElement("sumscore")
    private BigDecimal sumScore;

    /**
     * The bidder id arrives as "bidder_id" and is tagged "bidder".
     */
    @JsonProperty("bidder_id")
    @MobileElement("bidder")
    private Long bidder;

    @JsonProperty("linkman")
    @MobileElement("linkman")
    private String linkMan;

    @JsonProperty("phone")
    @MobileElement("phone")
    private String phone;

    /**
     * This flag and the ones after it are Boolean wrappers, so each can be true, false, or null
     * when the key is absent; callers must handle null before unboxing. The "isaptitude" value, by
     * contrast, is held as a String, so it keeps whatever text the source sends.
     */
    @JsonProperty("isinvite")
    @MobileElement("isinvite")
    private Boolean inviteOrNot;

    /**
     * 是否下载文件(招标阶段)
     */
    @JsonProperty("isdownload")
    @MobileElement("isdownload")
    private Boolean downloadOrNot;

    /**
     * 是否确认参加(招标阶段)
     */
    @JsonProperty("isconfirm")
    @MobileElement("isconfirm")
    private Boolean confirmOrNot;

    /**
     * 是否放弃投标(招标阶段)
     */
    @JsonProperty("isabandon")
    @MobileElement("isabandon")
    private Boolean abandonOrNot;

    /**
     * 是否我方投标
     */
    @JsonProperty("istender")
    @MobileElement("istender")
    private Boolean tenderOrNot;

    /**
     * 是否满足资质
     */
    @JsonProperty("isaptitude")
    @MobileElement("isaptitude")
    private String aptitude;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBidOpenSupplier() {
        return bidOpenSupplier;
    }

    public void setBidOpenSupplier(Long bidOpenSupplier) {
        this.bidOpenSupplier = bidOpenSupplier;
    }

    public String getBidOpenSupType() {
        return bidOpenSupType;
    }

    public void setBidOpenSupType(String bidOpenSupType) {
        this.bidOpenSupType = bidOpenSupType;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public Long getPackageSup() {
        return packageSup;
    }

    public void setPackageSup(Long packageSup) {
        this.packageSup = packageSup;
    }

    /**
     * Returns 0 both for an explicit rank of 0 and for a rank never set.
     */
    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public BigDecimal getSumScore() {
        return sumScore;
    }

    public void setSumScore(BigDecimal sumScore) {
        this.sumScore = sumScore;
    }

    public Long getBidder() {
        return bidder;
    }

    public void setBidder(Long bidder) {
        this.bidder = bidder;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getInviteOrNot() {
        return inviteOrNot;
    }

    public void setInviteOrNot(Boolean inviteOrNot) {
        this.inviteOrNot = inviteOrNot;
    }

    public Boolean getDownloadOrNot() {
        return downloadOrNot;
    }

    public void setDownloadOrNot(Boolean downloadOrNot) {
        this.downloadOrNot = downloadOrNot;
    }

    public Boolean getConfirmOrNot() {
        return confirmOrNot;
    }

    public void setConfirmOrNot(Boolean confirmOrNot) {
        this.confirmOrNot = confirmOrNot;
    }

    public Boolean getAbandonOrNot() {
        return abandonOrNot;
    }

    public void setAbandonOrNot(Boolean abandonOrNot) {
        this.abandonOrNot = abandonOrNot;
    }

    public Boolean getTenderOrNot() {
        return tenderOrNot;
    }

    public void setTenderOrNot(Boolean tenderOrNot) {
        this.tenderOrNot = tenderOrNot;
    }

    /**
     * Returns the raw "isaptitude" text, not a Boolean.
     */
    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }
}
