// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectListener;

/** A reference field: its F7 list asks these listeners before it opens. */
public class BasedataEdit extends Control {
    private final List<BeforeF7SelectListener> f7Listeners = new ArrayList<>();

    public BasedataEdit(String key, IFormView view) { super(key, view); }

    public void addBeforeF7SelectListener(BeforeF7SelectListener l) { f7Listeners.add(l); }

    public List<BeforeF7SelectListener> getBeforeF7SelectListeners() { return f7Listeners; }
}
