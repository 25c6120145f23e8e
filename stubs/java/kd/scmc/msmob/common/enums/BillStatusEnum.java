// Stand-in for the mobile framework's bill status enum, written for this project's callers.
package kd.scmc.msmob.common.enums;

public enum BillStatusEnum {
    SAVE("A"), SUBMIT("B"), AUDIT("C"), INVALID("D");

    private final String value;

    BillStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
