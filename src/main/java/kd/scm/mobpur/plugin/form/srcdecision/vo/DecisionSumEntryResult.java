/*
 * Holds one supplier row of the decision summary, with quoted amounts, award ratios,
 * local-currency amounts, a result and a supplier id. Each annotated field is read from its JSON
 * key and tagged with a matching mobile element key. id and seq carry no annotations. All
 * accessors only read or write their own field.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * 汇总分录
 */
public class DecisionSumEntryResult extends ReservedFieldVo{

    /**
     * Neither field is annotated, so each is bound through its accessors under its own property
     * name. Because seq is an Integer wrapper, it stays null when absent rather than 0.
     */
    private Long id;
    private Integer seq;

    /**
     * 报价金额
     */
    @JsonProperty("amount")
    @MobileElement("amount")
    private BigDecimal amount;

    /**
     * 中标金额系数
     */
    @JsonProperty("orderratio1")
    @MobileElement("orderratio1")
    private BigDecimal orderRatio1;

    /**
     * 报价含税金额
     */
    @JsonProperty("taxamount")
    @MobileElement("taxamount")
    private BigDecimal taxAmount;

    /**
     * 中标含税金额系数
     */
    @JsonProperty("orderratio")
    @MobileElement("orderratio")
    private BigDecimal orderRatio;

    /**
     * 供应商类型
     */
    @JsonProperty("suppliertype")
    @MobileElement("suppliertype")
    private String supplierType;

    /**
     * 本位币报价金额
     */
    @JsonProperty("locamount")
    @MobileElement("locamount")
    private BigDecimal locAmount;

    /**
     * 本位币报价含税金额
     */
    @JsonProperty("loctaxamount")
    @MobileElement("loctaxamount")
    private BigDecimal locTaxAmount;


    /**
     * 结果
     */
    @JsonProperty("result")
    @MobileElement("result")
    private String result;

    /**
     * 供应商
     */
    @JsonProperty("supplier_id")
    @MobileElement("supplier")
    private Long supplier;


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

    /**
     * Amounts are BigDecimal so values keep their exact decimal scale, with no rounding through
     * double.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Per the field comments, orderRatio1 goes with the untaxed amount and orderRatio with the
     * tax-inclusive amount. The digit in the name does not mark an order.
     */
    public BigDecimal getOrderRatio1() {
        return orderRatio1;
    }

    public void setOrderRatio1(BigDecimal orderRatio1) {
        this.orderRatio1 = orderRatio1;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getOrderRatio() {
        return orderRatio;
    }

    public void setOrderRatio(BigDecimal orderRatio) {
        this.orderRatio = orderRatio;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    /**
     * This and getLocTaxAmount return the local-currency forms of amount and taxAmount, stored as
     * separate fields.
     */
    public BigDecimal getLocAmount() {
        return locAmount;
    }

    public void setLocAmount(BigDecimal locAmount) {
        this.locAmount = locAmount;
    }

    public BigDecimal getLocTaxAmount() {
        return locTaxAmount;
    }

    public void setLocTaxAmount(BigDecimal locTaxAmount) {
        this.locTaxAmount = locTaxAmount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Holds the supplier id read from JSON "supplier_id".
     */
    public Long getSupplier() {
        return supplier;
    }

    public void setSupplier(Long supplier) {
        this.supplier = supplier;
    }
}
