package kd.scm.mobpur.common.enumeration;

/**
 * Review status of one row of a scene exam task ("inspectstatus").
 */
public enum InspectStatusEnum {
    /**
     * Codes compared as strings; any other code matches neither constant.
     */
    INCOMPLETE("A"),
    COMPLETE("B");

    private final String value;

    InspectStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
