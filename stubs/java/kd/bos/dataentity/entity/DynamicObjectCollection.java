// Stand-in for the host platform's entry row collection (kd.bos), written for this project's callers.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/** A live list of rows; addNew appends a row of the row type, with an id and its seq. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private static final long serialVersionUID = 1L;
    private final DynamicObjectType rowType;

    public DynamicObjectCollection() {
        this(null);
    }

    public DynamicObjectCollection(DynamicObjectType rowType) {
        this.rowType = rowType;
    }

    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(rowType != null ? rowType : new DynamicObjectType("row"));
        row.set("id", host.Store.newId());
        if (rowType != null && rowType.isEntryType()) {
            row.set("seq", size() + 1);
        }
        add(row);
        return row;
    }
}
