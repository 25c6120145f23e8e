// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import host.Metadata;
import host.Store;

/** Saves the maps of an attachment panel as bd_attachment records (one per uid). */
public class AttachmentModel {
    public List<DynamicObject> saveAttachments(IDataModel model, String pageId, String entityId,
                                               List<Map<String, Object>> attachmentData) {
        List<DynamicObject> saved = new ArrayList<>();
        for (Map<String, Object> att : attachmentData) {
            DynamicObject found = null;
            for (DynamicObject o : Store.all("bd_attachment")) {
                if (o.getString("uid") != null && o.getString("uid").equals(att.get("uid"))) {
                    found = o;
                }
            }
            if (found == null) {
                found = new DynamicObject(Metadata.type("bd_attachment"));
                for (String k : new String[]{"name", "url", "uid", "type", "description"}) {
                    found.set(k, att.get(k) == null ? null : String.valueOf(att.get(k)));
                }
                found.set("size", att.get("size") == null ? 0L : Long.valueOf(String.valueOf(att.get("size"))));
                found = Store.save(found);
            }
            saved.add(found);
        }
        return saved;
    }
}
