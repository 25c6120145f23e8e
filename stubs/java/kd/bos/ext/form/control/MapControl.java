// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.ext.form.control.events.MapSelectListener;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public class MapControl extends Control {
    private final List<MapSelectListener> listeners = new ArrayList<>();

    public MapControl(String key, IFormView view) { super(key, view); }

    public void addSelectListener(MapSelectListener l) { listeners.add(l); }

    public List<MapSelectListener> getSelectListeners() { return listeners; }

    /** Asks the client for the current location; its answer comes back as a select event. */
    public void getAddress() { getView().executeClientCommand("getAddress", getKey()); }
}
