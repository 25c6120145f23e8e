// Stand-in for the mobile framework's mobile-entry to PC-entry mapping, written for this project's callers.
package kd.scmc.msmob.pojo;

public class EntryMappingRelationship {
    private String mobEntryKey;
    private String pcEntryKey;
    private String mobEntryIdKey = "pcentryid";

    public String getMobEntryKey() {
        return mobEntryKey;
    }

    public void setMobEntryKey(String mobEntryKey) {
        this.mobEntryKey = mobEntryKey;
    }

    public String getPcEntryKey() {
        return pcEntryKey;
    }

    public void setPcEntryKey(String pcEntryKey) {
        this.pcEntryKey = pcEntryKey;
    }

    /** Field of the mobile entry row holding the id of its PC entry row. */
    public String getMobEntryIdKey() {
        return mobEntryIdKey;
    }

    public void setMobEntryIdKey(String mobEntryIdKey) {
        this.mobEntryIdKey = mobEntryIdKey;
    }

    public String getPcEntryIdKey() {
        return pcEntryKey + ".id";
    }
}
