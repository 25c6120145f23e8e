// Stand-in for the host platform's data mutex (kd.bos): one page at a time holds an operation on a record.
package kd.bos.form.operate;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class MutexHelper {
    private static final Map<String, String> LOCKS = new HashMap<>();

    public static synchronized boolean require(IFormView view, String entityKey, Object pkId, String operationKey,
                                               Boolean isStrict, StringBuilder errMsg) {
        String key = entityKey + "#" + pkId + "#" + operationKey;
        String holder = LOCKS.get(key);
        String page = view == null ? "" : view.getPageId();
        if (holder != null && !holder.equals(page)) {
            errMsg.append("The record is locked by another page (").append(operationKey).append(").");
            return false;
        }
        LOCKS.put(key, page);
        return true;
    }
}
