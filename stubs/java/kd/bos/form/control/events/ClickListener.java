// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control.events;

import java.util.EventObject;

public interface ClickListener {
    default void beforeClick(BeforeClickEvent evt) { }

    void click(EventObject evt);
}
