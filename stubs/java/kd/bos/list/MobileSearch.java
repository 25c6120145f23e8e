// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public class MobileSearch extends Control {
    private String text;
    private final List<MobileSearchListener> listeners = new ArrayList<>();

    public MobileSearch(String key, IFormView view) { super(key, view); }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }

    public void addMobileSearchListener(MobileSearchListener l) { listeners.add(l); }

    public List<MobileSearchListener> getMobileSearchListeners() { return listeners; }
}
