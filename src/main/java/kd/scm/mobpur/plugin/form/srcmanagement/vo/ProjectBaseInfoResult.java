/*
 * Carries the base information section of a project as a bean that Jackson reads and writes by the
 * names in its JsonProperty annotations. Each annotated field also carries a MobileElement key.
 * The two names match for most fields but not all: the budget amounts arrive as sceneamount and
 * scenetaxamount but are tagged srcprojectamount and srcprojecttaxamount, and the currency arrives
 * as currency_id. All methods are plain getter and setter pairs with no checks.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * Extends ReservedFieldVo, so it also carries whatever that base type declares.
 * ProjectInitiationDetailResult holds one instance of it as its base info section.
 */
public class ProjectBaseInfoResult extends ReservedFieldVo {
    // 招标项目id
    private Long id;
    // 招标项目id
    private String parentid;
    // 币别
    @JsonProperty("currency_id")
    @MobileElement("currency")
    private Long currency;
    // 项目总预算
    @JsonProperty("sceneamount")
    @MobileElement("srcprojectamount")
    private BigDecimal srcProjectAmount;
    // 项目总预算（含税）
    @JsonProperty("scenetaxamount")
    @MobileElement("srcprojecttaxamount")
    private BigDecimal srcProjectTaxAmount;
    // 谈判模式
    @JsonProperty("opentype")
    @MobileElement("opentype")
    private String openType;
    // 评审方向
    @JsonProperty("tendency")
    @MobileElement("tendency")
    private String tendency;
    // 回复截止时间
    @JsonProperty("replydate")
    @MobileElement("replydate")
    private Date replyDate;

    // 报名截止时间
    @JsonProperty("stopbiddate")
    @MobileElement("stopbiddate")
    private Date stopBidDate;

    // 定标方式
    @JsonProperty("decisiontype")
    @MobileElement("decisiontype")
    private String decisionType;

    // 税率类型
    @JsonProperty("taxtype")
    @MobileElement("taxtype")
    private String taxType;

    /**
     * id and parentid have no JsonProperty, so Jackson maps them by their bean names id and
     * parentid. The parent id is kept as a String, while this id is a Long.
     */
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

    /**
     * Holds the numeric id read from currency_id, not a currency object.
     */
    public Long getCurrency() {
        return currency;
    }

    public void setCurrency(Long currency) {
        this.currency = currency;
    }

    public BigDecimal getSrcProjectAmount() {
        return srcProjectAmount;
    }

    public void setSrcProjectAmount(BigDecimal srcProjectAmount) {
        this.srcProjectAmount = srcProjectAmount;
    }

    /**
     * Tax-inclusive counterpart of getSrcProjectAmount. The two values are stored independently,
     * and neither is derived from the other.
     */
    public BigDecimal getSrcProjectTaxAmount() {
        return srcProjectTaxAmount;
    }

    public void setSrcProjectTaxAmount(BigDecimal srcProjectTaxAmount) {
        this.srcProjectTaxAmount = srcProjectTaxAmount;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getTendency() {
        return tendency;
    }

    public void setTendency(String tendency) {
        this.tendency = tendency;
    }

    public Date getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(Date replyDate) {
        this.replyDate = replyDate;
    }

    /**
     * Read from stopbiddate and kept as a java.util.Date, like replyDate. Neither date is checked
     * against the other.
     */
    public Date getStopBidDate() {
        return stopBidDate;
    }

    public void setStopBidDate(Date stopBidDate) {
        this.stopBidDate = stopBidDate;
    }

    public String getDecisionType() {
        return decisionType;
    }

    public void setDecisionType(String decisionType) {
        this.decisionType = decisionType;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }
}
