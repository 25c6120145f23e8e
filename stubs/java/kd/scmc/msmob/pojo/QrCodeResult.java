// Stand-in for the mobile framework's scanned-code result (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.pojo;

import java.util.HashMap;
import java.util.Map;

public class QrCodeResult {
    private final String codeType;
    private final Map<String, Object> attributes = new HashMap<>();

    public QrCodeResult(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
