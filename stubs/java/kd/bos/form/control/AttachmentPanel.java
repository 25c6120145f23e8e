// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.cache.CacheFactory;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.BeforeAttachmentRemoveEvent;
import kd.bos.form.control.events.BeforeAttachmentRemoveListener;
import kd.bos.form.control.events.BeforeAttachmentUploadEvent;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;

/** The panel's attachments live in the page cache under "TampAttCache" + page id, by panel key. */
public class AttachmentPanel extends Control {
    private static int uploads;
    private final List<BeforeAttachmentUploadListener> beforeUpload = new ArrayList<>();
    private final List<BeforeAttachmentRemoveListener> beforeRemove = new ArrayList<>();
    private final List<UploadListener> uploadListeners = new ArrayList<>();

    public AttachmentPanel(String key, IFormView view) { super(key, view); }

    public void addBeforeUploadListener(BeforeAttachmentUploadListener l) { beforeUpload.add(l); }

    public void addBeforeRemoveListener(BeforeAttachmentRemoveListener l) { beforeRemove.add(l); }

    public void addUploadListener(UploadListener l) { uploadListeners.add(l); }

    private String cacheKey() { return "TampAttCache" + getView().getPageId(); }

    private JSONObject cached() {
        String text = getView().getPageCache().get(cacheKey());
        return text == null || text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
    }

    public List<Map<String, Object>> getAttachmentData() {
        List<Map<String, Object>> list = new ArrayList<>();
        JSONArray rows = cached().getJSONArray(getKey());
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.getJSONObject(i));
            }
        }
        return list;
    }

    private void store(List<Map<String, Object>> data) {
        JSONObject all = cached();
        all.put(getKey(), data);
        getView().getPageCache().put(cacheKey(), all.toJSONString());
    }

    /**
     * The user uploads a file: listeners before, the panel's list, listeners after. Without a url
     * (null or "temp") the file goes to the temp-file cache first, as the client does.
     */
    public void upload(String name, String url) {
        if (url == null || "temp".equals(url)) {
            int seconds = Integer.parseInt(host.Settings.get("tempfile.minutes", "30")) * 60;
            // The stub saves an empty byte array, so the temp file has no content, unlike a real
            // upload, which stores the bytes of the chosen file.
            url = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(name, new byte[0], seconds);
        }
        Map<String, Object> att = new HashMap<>();
        att.put("name", name);
        att.put("url", url);
        att.put("uid", "rc-upload-" + (++uploads));
        // The size is always 0 in this stub rather than the length of the uploaded file.
        att.put("size", 0);
        att.put("type", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        att.put("description", "");
        att.put("status", "success");
        att.put("entityNum", getView().getEntityId());
        for (BeforeAttachmentUploadListener l : beforeUpload) {
            l.beforeAttachmentUpload(new BeforeAttachmentUploadEvent(this));
        }
        List<Map<String, Object>> data = getAttachmentData();
        data.add(att);
        store(data);
        for (UploadListener l : uploadListeners) {
            l.afterUpload(new UploadEvent(this));
        }
    }

    /** The user removes the attachment of that name; false when the panel has none. */
    public boolean remove(String name) {
        List<Map<String, Object>> data = getAttachmentData();
        Map<String, Object> att = data.stream().filter(m -> name.equals(m.get("name"))).findFirst().orElse(null);
        if (att == null) {
            return false;
        }
        for (BeforeAttachmentRemoveListener l : beforeRemove) {
            l.beforeAttachmentRemove(new BeforeAttachmentRemoveEvent(this));
        }
        data = getAttachmentData();
        data.removeIf(m -> name.equals(m.get("name")));
        store(data);
        for (UploadListener l : uploadListeners) {
            l.afterRemove(new UploadEvent(this));
        }
        return true;
    }
}
