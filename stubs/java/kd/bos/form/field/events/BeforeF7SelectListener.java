// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.field.events;

public interface BeforeF7SelectListener {
    void beforeF7Select(BeforeF7SelectEvent evt);
}
