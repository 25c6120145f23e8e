// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control.events;

public interface UploadListener {
    default void afterUpload(UploadEvent evt) { }

    default void afterRemove(UploadEvent evt) { }
}
