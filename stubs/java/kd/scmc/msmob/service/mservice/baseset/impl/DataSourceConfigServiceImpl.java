// Stand-in for the mobile framework's data-source config service, written for this project's callers.
// Configs are read from the classpath: datasource/<mobileFormId>.json
// {"pcEntityKey": "...", "dateField": "<PC field of a list's date range, default biztime>", "fields": {"<mobile field>": "<pc field or pcEntry.field>"},
//  "entries": [{"mobEntryKey": "...", "pcEntryKey": "...", "mobEntryIdKey": "pcentryid"}]}
package kd.scmc.msmob.service.mservice.baseset.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.exception.KDBizException;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;
import kd.scmc.msmob.pojo.PropertyNode;

public class DataSourceConfigServiceImpl {
    private static final Map<String, DataSourceConfig> CACHE = new ConcurrentHashMap<>();

    public DataSourceConfig getDataSourceConfig(String mobFormKey) {
        DataSourceConfig config = CACHE.get(mobFormKey);
        if (config == null) {
            config = load(mobFormKey);
            CACHE.put(mobFormKey, config);
        }
        return config;
    }

    /** The config, or null when the form has none. */
    public static DataSourceConfig find(String mobFormKey) {
        try {
            return new DataSourceConfigServiceImpl().getDataSourceConfig(mobFormKey);
        } catch (KDBizException e) {
            return null;
        }
    }

    private static DataSourceConfig load(String mobFormKey) {
        String path = "datasource/" + mobFormKey + ".json";
        try (InputStream in = DataSourceConfigServiceImpl.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new KDBizException("No data-source config for form " + mobFormKey);
            }
            byte[] bytes = new byte[4096];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int n; (n = in.read(bytes)) > 0; ) {
                out.write(bytes, 0, n);
            }
            JSONObject json = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            DataSourceConfig config = new DataSourceConfig();
            config.setPcEntityKey(json.getString("pcEntityKey"));
            if (json.getString("dateField") != null) {
                config.setDateField(json.getString("dateField"));
            }
            JSONObject fields = json.getJSONObject("fields");
            if (fields != null) {
                for (String key : fields.keySet()) {
                    config.getFieldMapping().put(key, new PropertyNode(fields.getString(key)));
                }
            }
            if (json.getJSONArray("entries") != null) {
                for (Object o : json.getJSONArray("entries")) {
                    JSONObject e = (JSONObject) o;
                    EntryMappingRelationship r = new EntryMappingRelationship();
                    r.setMobEntryKey(e.getString("mobEntryKey"));
                    r.setPcEntryKey(e.getString("pcEntryKey"));
                    if (e.getString("mobEntryIdKey") != null) {
                        r.setMobEntryIdKey(e.getString("mobEntryIdKey"));
                    }
                    config.getEntryMappingRelationships().add(r);
                }
            }
            return config;
        } catch (IOException e) {
            throw new KDBizException("Cannot read " + path + ": " + e.getMessage());
        }
    }
}
