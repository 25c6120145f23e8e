// Stand-in for the mobile framework's data-source config (mobile form -> PC entity), written for this project's callers.
package kd.scmc.msmob.pojo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSourceConfig {
    private String pcEntityKey;
    /** PC field that a list's date range filters. */
    private String dateField = "biztime";
    private final Map<String, PropertyNode> fieldMapping = new LinkedHashMap<>();
    private final List<EntryMappingRelationship> entryMappingRelationships = new ArrayList<>();

    public String getPcEntityKey() {
        return pcEntityKey;
    }

    public void setPcEntityKey(String pcEntityKey) {
        this.pcEntityKey = pcEntityKey;
    }

    public String getDateField() {
        return dateField;
    }

    public void setDateField(String dateField) {
        this.dateField = dateField;
    }

    /** Mobile field key -> PC field. */
    public Map<String, PropertyNode> getFieldMapping() {
        return fieldMapping;
    }

    public List<EntryMappingRelationship> getEntryMappingRelationships() {
        return entryMappingRelationships;
    }

    public EntryMappingRelationship getEntryByMob(String mobEntryKey) {
        for (EntryMappingRelationship r : entryMappingRelationships) {
            if (r.getMobEntryKey().equals(mobEntryKey)) {
                return r;
            }
        }
        return null;
    }

    public EntryMappingRelationship getEntryByPc(String pcEntryKey) {
        for (EntryMappingRelationship r : entryMappingRelationships) {
            if (r.getPcEntryKey().equals(pcEntryKey)) {
                return r;
            }
        }
        return null;
    }

    /** Mobile keys of the header fields (mapped to PC header fields). */
    public List<String> headerFields() {
        List<String> keys = new ArrayList<>();
        fieldMapping.forEach((k, v) -> {
            if (v.getEntryKey() == null) {
                keys.add(k);
            }
        });
        return keys;
    }

    /** Mobile keys of the fields of a PC entry. */
    public List<String> entryFields(String pcEntryKey) {
        List<String> keys = new ArrayList<>();
        fieldMapping.forEach((k, v) -> {
            if (pcEntryKey.equals(v.getEntryKey())) {
                keys.add(k);
            }
        });
        return keys;
    }
}
