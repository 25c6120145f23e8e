// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control.events;

public interface BeforeAttachmentRemoveListener {
    void beforeAttachmentRemove(BeforeAttachmentRemoveEvent evt);
}
