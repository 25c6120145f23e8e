// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.RowClickListener;

public class EntryGrid extends Control {
    private final List<RowClickListener> rowClickListeners = new ArrayList<>();

    public EntryGrid(String key, IFormView view) { super(key, view); }

    public String getEntryKey() { return getKey(); }

    public void addRowClickListener(RowClickListener l) { rowClickListeners.add(l); }

    public List<RowClickListener> getRowClickListeners() { return rowClickListeners; }
}
