// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control.events;

import java.util.EventObject;

/** The source is the entry grid; the clicked row is also the entry's current row. */
public class RowClickEvent extends EventObject {
    private final int row;

    public RowClickEvent(Object source, int row) {
        super(source);
        this.row = row;
    }

    public int getRow() { return row; }
}
