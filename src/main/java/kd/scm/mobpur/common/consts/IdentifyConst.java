/*
 * Entity identifiers for the supplier, customer and material base-data forms.
 */
package kd.scm.mobpur.common.consts;

public class IdentifyConst {
    public static final String BD_SUPPLIER = "bd_supplier";
    public static final String BD_CUSTOMER = "bd_customer";
    public static final String BD_MATERIAL = "bd_material";
}
