// Stand-in for the mobile framework's barcode parser (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.business.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.scmc.msmob.pojo.QrCodeResult;

/**
 * Reads a scanned code: a JSON object or "k=v&k=v" pairs, whose "type" is the code type and whose
 * keys are its attributes; any other text is a plain code with the text as "number".
 */
public class BarcodeParseHelper {
    public static QrCodeResult qrCodeParse(String qrCode) {
        String text = qrCode == null ? "" : qrCode.trim();
        Map<String, Object> map = new LinkedHashMap<>();
        if (text.startsWith("{")) {
            map.putAll(JSON.parseObject(text));
        } else if (text.contains("=")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0].trim(), kv.length > 1 ? kv[1].trim() : "");
            }
        } else {
            map.put("number", text);
        }
        Object type = map.get("type");
        QrCodeResult result = new QrCodeResult(type == null ? "text" : type.toString());
        map.forEach(result::setAttribute);
        return result;
    }
}
