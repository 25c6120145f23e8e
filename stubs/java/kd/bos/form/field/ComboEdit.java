// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public class ComboEdit extends Control {
    private List<ComboItem> items = new ArrayList<>();

    public ComboEdit(String key, IFormView view) { super(key, view); }

    public void setComboItems(List<ComboItem> items) { this.items = items; }

    public List<ComboItem> getComboItems() { return items; }
}
