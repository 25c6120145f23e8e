package kd.scm.mobpur.common.enumeration;

/**
 * Tax type of a sourcing bill ("taxtype"): amounts with tax or without tax.
 */
public enum TaxTypeEnum {
    TAX_AMOUNT("1"),
    NO_TAX_AMOUNT("2");

    private final String value;

    TaxTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match; null or any other code gives false.
     */
    public boolean isEqual(String value) {
        return this.value.equals(value);
    }
}
