// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.ext.form.control.events;

public interface MapSelectListener {
    void select(MapSelectEvent evt);
}
