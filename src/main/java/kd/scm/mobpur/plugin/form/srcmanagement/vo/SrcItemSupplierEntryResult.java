/*
 * One intended supplier row of a sourcing item, filled from the JSON keys in @JsonProperty and
 * bound to the controls in @MobileElement.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * 意向供应商分录
 */
public class SrcItemSupplierEntryResult extends ReservedFieldVo {
    /**
     * The supplier and package arrive as ids, while the supplier's name comes separately as
     * supname.
     */
    @JsonProperty("supplier_id")
    @MobileElement("supplier")
    private Long supplier;

    @JsonProperty("supname")
    @MobileElement("suppliername")
    private String supplierName;

    @JsonProperty("package_id")
    @MobileElement("packagesup")
    private Long packageSup;

    @JsonProperty("linkman")
    @MobileElement("linkman")
    private String linkMan;

    @JsonProperty("phone")
    @MobileElement("phone")
    private String phone;
}
