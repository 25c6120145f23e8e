package kd.scm.mobpur.common.enumeration;

/**
 * Bid opening status of a sourcing bill ("openstatus"), shown as its name.
 */
public enum BidStatusEnum {
    NOT_OPEN("A", "Not opened"),
    OPENING("B", "Opening"),
    OPENED("C", "Opened");

    /**
     * value is the code stored in "openstatus"; name is the text shown for it.
     */
    private final String value;
    private final String name;

    BidStatusEnum(String value, String name) {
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
