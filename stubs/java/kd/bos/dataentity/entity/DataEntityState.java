// Stand-in for the host platform's data entity state (kd.bos), written for this project's callers.
package kd.bos.dataentity.entity;

import java.util.BitSet;

public class DataEntityState {
    private final BitSet bizChanged = new BitSet();

    public void setBizChanged(int propertyIndex, boolean changed) {
        bizChanged.set(propertyIndex, changed);
    }
}
