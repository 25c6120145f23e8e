// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.ext.form.control.events;

import java.util.EventObject;
import java.util.Map;

public class MapSelectEvent extends EventObject {
    private final Map<String, Object> point;

    public MapSelectEvent(Object source, Map<String, Object> point) {
        super(source);
        this.point = point;
    }

    /** {"address": text, "point": {"lng": BigDecimal, "lat": BigDecimal}} */
    public Map<String, Object> getPoint() { return point; }
}
