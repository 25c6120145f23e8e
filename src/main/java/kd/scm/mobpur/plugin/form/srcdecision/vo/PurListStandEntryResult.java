/*
 * Holds one quote entry row. Each annotated field pairs a JSON key, read through the Lombok
 * getters and setters, with a mobile element key, and the two often differ. For example,
 * material_id pairs with target and supplier_id with quotesupplier. Fields without @JsonProperty
 * map by their own property names. rank is a primitive int, so a missing rank reads as 0 rather
 * than null.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

import lombok.Getter;
import lombok.Setter;

/**
 * 报价单VO结果
 */
@Getter
@Setter
public class PurListStandEntryResult extends ReservedFieldVo {
	
	private Long id;

	private Integer seq;
    
    /**
     * The JSON key is spelled materialnane and must stay that way to match the incoming data.
     */
    @JsonProperty("materialnane")
    @MobileElement("targetname")
    private String targetName;

    /**
     * The material id is paired with the target element, not a material-named one; currency_id,
     * qty and amount follow the same pattern below with quote-prefixed or other element keys.
     */
    @JsonProperty("material_id")
    @MobileElement("target")
    private Long target;

    @JsonProperty("materialmodel")
    @MobileElement("materialmodel")
    private String materialModel;
    
    @JsonProperty("package_id")
    @MobileElement("package")
    private Long packageId;

    /**
     * 品类
     */
    @JsonProperty("category_id")
    @MobileElement("category")
    private Long category;

    @JsonProperty("qty")
    @MobileElement("qty")
    private BigDecimal qty;

    @JsonProperty("supplier_id")
    @MobileElement("quotesupplier")
    private Long supplier;

    /**
     * 排名
     */
    @JsonProperty("rank")
    @MobileElement("rank")
    private int	rank;

    /**
     * 结果
     */
    @JsonProperty("result")
    @MobileElement("quotebidresult")
    private String result;

    @JsonProperty("orderratio")
    @MobileElement("orderratio")
    private BigDecimal orderRatio;

    @JsonProperty("cfmqty")
    @MobileElement("cfmqty")
    private BigDecimal cfmQty;

    @JsonProperty("currency_id")
    @MobileElement("quotecurrency")
    private Long currency; 

    @JsonProperty("price")
    @MobileElement("price")
    private BigDecimal price;

    @JsonProperty("taxrate")
    @MobileElement("taxrate")
    private BigDecimal taxRate;

    @JsonProperty("taxitem_id")
    @MobileElement("taxitem")
    private Long taxItem;

    @JsonProperty("taxprice")
    @MobileElement("taxprice")
    private BigDecimal taxPrice;

    @JsonProperty("amount")
    @MobileElement("quoteamount")
    private BigDecimal amount;

    /**
     * Unlike amount, which pairs with quoteamount, the tax-inclusive amount pairs with the element
     * taxamountpurliststand.
     */
    @JsonProperty("taxamount")
    @MobileElement("taxamountpurliststand")
    private BigDecimal taxAmount; 

    /**
     * A boxed Boolean, so it stays null when the JSON omits ispresent.
     */
    @JsonProperty("ispresent")
    @MobileElement("ispresent")
    private Boolean presentOrNot;

    @JsonProperty("sysresult")
    @MobileElement("sysresult")
    private String sysResult;

    @JsonProperty("turns")
    @MobileElement("turns")
    private String turns;

    @JsonProperty("unit_id")
    @MobileElement("unit")
    private Long unit;

    @JsonProperty("suppliertype")
    @MobileElement("quotesuppliertype")
    private String supplierType;

}
