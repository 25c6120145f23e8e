// Stand-in for the host platform's file service extension (kd.bos), written for this project's callers.
package kd.bos.fileservice;

import java.util.List;

import host.Query;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class FileServiceExt {
    /** The stored path of a file id path: the path plus the file name of its attachment record. */
    public String getRealPath(String path) {
        List<DynamicObject> found = Query.load("bd_attachment", new QFilter[] {new QFilter("url", "=", path)}, null);
        return found.isEmpty() ? path : path + "/" + found.get(0).getString("name");
    }
}
