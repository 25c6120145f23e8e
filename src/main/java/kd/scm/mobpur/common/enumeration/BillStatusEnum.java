package kd.scm.mobpur.common.enumeration;

/**
 * Bill status of a sourcing bill ("billstatus"), shown as its name.
 */
public enum BillStatusEnum {
    /**
     * value is the code stored in "billstatus"; name is the text shown for it.
     */
    SAVE("A", "Saved"),
    SUBMIT("B", "Submitted"),
    AUDIT("C", "Audited");

    private final String value;
    private final String name;

    BillStatusEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
