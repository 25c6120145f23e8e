// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.entity.datamodel.events;

public class ChangeData {
    private final int rowIndex;
    private final Object newValue;

    public ChangeData(int rowIndex, Object newValue) {
        this.rowIndex = rowIndex;
        this.newValue = newValue;
    }

    /** The entry row changed, -1 for a header field. */
    public int getRowIndex() { return rowIndex; }

    public Object getNewValue() { return newValue; }
}
