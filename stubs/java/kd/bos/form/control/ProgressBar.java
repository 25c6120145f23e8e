// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control;

import kd.bos.form.IFormView;

public class ProgressBar extends Control {
    private int percent;

    public ProgressBar(String key, IFormView view) { super(key, view); }

    public void setPercent(int percent) { this.percent = percent; }

    public int getPercent() { return percent; }
}
