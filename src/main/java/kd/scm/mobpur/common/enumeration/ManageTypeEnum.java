package kd.scm.mobpur.common.enumeration;

/**
 * How a sourcing project is managed ("managetype"): by material or by package.
 */
public enum ManageTypeEnum {
    MATERIAL("1"),
    PACKAGE("2");

    private final String value;

    ManageTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match; null or any other code gives false.
     */
    public boolean isEqual(String value) {
        return this.value.equals(value);
    }
}
