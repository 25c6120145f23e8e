// Stand-in for the host platform's base data service (kd.bos), written for this project's callers.
package kd.bos.servicehelper.basedata;

import host.Metadata;
import host.Settings;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;

public class BaseDataServiceHelper {
    /** The organization view that controls an entity's base data (setting ctrlview.id). */
    public static DynamicObject getCtrlview(String entityNumber) {
        // Ignores entityNumber; the platform answers per entity.
        long id = Long.parseLong(Settings.get("ctrlview.id", "16"));
        DynamicObject view = Store.get("bos_org_viewschema", id);
        if (view == null) {
            view = new DynamicObject(Metadata.type("bos_org_viewschema"));
            view.set("id", id);
        }
        return view;
    }
}
