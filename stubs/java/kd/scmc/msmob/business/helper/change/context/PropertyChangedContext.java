// Stand-in for the mobile framework's field-change context, written for this project's callers.
package kd.scmc.msmob.business.helper.change.context;

import kd.bos.dataentity.entity.DynamicObject;

public class PropertyChangedContext {
    private final String mobileFieldName;
    private final DynamicObject calculatedResult;
    private final Object newValue;
    private final int rowIndex;

    public PropertyChangedContext(String mobileFieldName, DynamicObject calculatedResult, Object newValue, int rowIndex) {
        this.mobileFieldName = mobileFieldName;
        this.calculatedResult = calculatedResult;
        this.newValue = newValue;
        this.rowIndex = rowIndex;
    }

    public String getMobileFieldName() {
        return mobileFieldName;
    }

    /** The PC bill after the change was applied; handlers edit it in place. */
    public DynamicObject getCalculatedResult() {
        return calculatedResult;
    }

    public Object getNewValue() {
        return newValue;
    }

    /** Row of the changed entry field (also the row of the mapped PC entry), -1 for header fields. */
    public int getRowIndex() {
        return rowIndex;
    }
}
