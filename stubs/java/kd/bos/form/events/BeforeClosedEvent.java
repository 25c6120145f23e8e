// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.events;

import java.util.EventObject;

public class BeforeClosedEvent extends EventObject {
    public BeforeClosedEvent(Object source) { super(source); }
}
