// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.field;

import kd.bos.form.IFormView;
import kd.bos.form.control.Control;

public class AttachmentEdit extends Control {
    public AttachmentEdit(String key, IFormView view) { super(key, view); }

    public AttachmentModel getAttachmentModel() { return new AttachmentModel(); }
}
