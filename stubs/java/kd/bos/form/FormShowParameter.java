// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form;

import java.util.LinkedHashMap;
import java.util.Map;

public class FormShowParameter {
    private String formId;
    private String caption;
    private final Map<String, Object> customParams = new LinkedHashMap<>();
    private final Map<String, Object> clientParams = new LinkedHashMap<>();
    private final OpenStyle openStyle = new OpenStyle();
    private CloseCallBack closeCallBack;

    public String getFormId() { return formId; }

    public void setFormId(String formId) { this.formId = formId; }

    public String getCaption() { return caption; }

    public void setCaption(String caption) { this.caption = caption; }

    public Map<String, Object> getCustomParams() { return customParams; }

    public Object getCustomParam(String key) { return customParams.get(key); }

    public void setCustomParam(String key, Object value) { customParams.put(key, value); }

    public void setClientParam(String key, Object value) { clientParams.put(key, value); }

    public OpenStyle getOpenStyle() { return openStyle; }

    public CloseCallBack getCloseCallBack() { return closeCallBack; }

    public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }
}
