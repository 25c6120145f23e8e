// Stand-in for the host platform's attachment field service (kd.bos), written for this project's callers.
package kd.bos.servicehelper.attachment;

import java.util.Map;

import com.alibaba.fastjson.JSON;

import host.Query;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class AttachmentFieldServiceHelper {
    /**
     * {"PageId": p, "PkId": id}: the attachment records uploaded on page p are bound to the bill id,
     * and temp file links become stored file paths ("/attachments/<id>/<name>").
     */
    public static void saveTempAttachments(String json) {
        Map<?, ?> args = JSON.parseObject(json);
        Object pageId = args.get("PageId");
        Object pkId = args.get("PkId");
        for (DynamicObject att : Query.load("bd_attachment", new QFilter[] {new QFilter("pageid", "=", pageId)}, null)) {
            att.set("interid", pkId == null ? null : pkId.toString());
            String url = att.getString("url");
            if (url != null && url.contains("configKey") && url.contains("&kdedcba")) {
                att.set("url", "/attachments/" + att.getPkValue() + "/" + att.getString("name"));
            }
            att.set("pageid", "");
            Store.save("bd_attachment", att);
        }
    }
}
