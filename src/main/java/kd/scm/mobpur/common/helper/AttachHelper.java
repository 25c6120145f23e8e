package kd.scm.mobpur.common.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Saves attachment panel data as attachment records.
 */
public class AttachHelper {

    private static final String[] KEYS = {"name", "url", "size", "type", "uid", "description"};

    /**
     * Saves each attachment map (name, url, size, type, uid, description) as a temporary
     * attachment of entity entityNum on page pageId, and returns the saved records with their ids.
     */
    public static List<DynamicObject> saveAttachments(String entityNum, String pageId, List<Map<String, Object>> attachData) {
        List<DynamicObject> attachments = new ArrayList<>(attachData.size());
        for (Map<String, Object> data : attachData) {
            DynamicObject attachment = BusinessDataServiceHelper.newDynamicObject("bd_attachment");
            for (String key : KEYS) {
                Object value = data.get(key);
                // size may arrive as text or any number and is stored as a Long. A missing key
                // stores null. A size that is not a whole number throws NumberFormatException.
                attachment.set(key, "size".equals(key) && value != null ? Long.valueOf(value.toString()) : value);
            }
            attachment.set("entitynum", entityNum);
            attachment.set("pageid", pageId);
            attachments.add(attachment);
        }
        // Everything is saved in one call after all maps are built, so a bad size saves nothing.
        // An empty list skips the save and returns an empty list.
        if (!attachments.isEmpty()) {
            SaveServiceHelper.save(attachments.toArray(new DynamicObject[0]));
        }
        return attachments;
    }
}
