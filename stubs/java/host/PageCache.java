// Stand-in glue of the host platform's form runtime: a page's string cache.
package host;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.IPageCache;

public class PageCache implements IPageCache {
    private final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public String get(String key) { return values.get(key); }

    @Override
    public void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public void remove(String key) { values.remove(key); }

    @Override
    public String getBigObject(String key) { return get(key); }

    @Override
    public void putBigObject(String key, String value) { put(key, value); }
}
