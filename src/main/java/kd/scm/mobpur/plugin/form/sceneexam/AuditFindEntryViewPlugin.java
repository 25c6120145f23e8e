/*
 * View page for one audit-finding entry row, showing the same five fields as the edit page.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import java.util.Arrays;
import java.util.List;

import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;

public class AuditFindEntryViewPlugin extends MobPurBillEntryTplPlugin {
    /**
     * These keys must match the ones the edit page propagates, or the view will show fields the
     * edit page never writes back.
     */
    private final static String[] MODEL_FIELD_KEYS =
            {"inspectfindpeo", "inspectfindpro", "inspectfindtype", "inspectfindgrade", "inspectfindexpl"};

    @Override
    public String getEntryEntity() {
        return "auditfindentryentity";
    }

    protected String getPcEntryName() {
        return "auditfindentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }
}
