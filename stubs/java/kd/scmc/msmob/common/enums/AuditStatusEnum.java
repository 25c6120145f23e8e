// Stand-in for the mobile framework's audit status enum, written for this project's callers.
package kd.scmc.msmob.common.enums;

public enum AuditStatusEnum {
    DRAFTED("A"), SUBMIT_APPROVAL("B"), APPROVED("C"), APPROVAL_REFUSAL("D"), APPROVING("E");

    private final String value;

    AuditStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
