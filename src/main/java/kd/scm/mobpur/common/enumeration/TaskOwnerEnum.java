package kd.scm.mobpur.common.enumeration;

/**
 * Owner filter of the scene exam task list ("taskowner"); any other value lists every task.
 */
public enum TaskOwnerEnum {
    MY_TASK("A");

    private final String value;

    TaskOwnerEnum(String value) {
        this.value = value;
    }

    /**
     * Only "A" narrows the list; every other value lists all tasks.
     */
    public String getValue() {
        return value;
    }
}
