// Stand-in for the mobile framework's mapped PC field, written for this project's callers.
package kd.scmc.msmob.pojo;

public class PropertyNode {
    private final String fieldKey;

    public PropertyNode(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    /** PC field key; entry fields carry their PC entry as prefix, e.g. "auditentryentity.judger". */
    public String getFieldKey() {
        return fieldKey;
    }

    public String getEntryKey() {
        int dot = fieldKey.indexOf('.');
        return dot < 0 ? null : fieldKey.substring(0, dot);
    }

    public String getEntryFieldKey() {
        return fieldKey.substring(fieldKey.indexOf('.') + 1);
    }
}
