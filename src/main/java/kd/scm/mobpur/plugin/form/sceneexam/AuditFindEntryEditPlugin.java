/*
 * Edit page for one audit-finding entry row. When one of the five finding fields changes, the new
 * value is pushed to the parent bill's entry. The parent model cache is then updated and the
 * parent grid repainted, so the parent bill shows the edit at once.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import java.util.Arrays;
import java.util.List;

import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;

/**
 * 小程序评审发现
 */
public class AuditFindEntryEditPlugin extends MobPurBillEntryTplPlugin {
    /**
     * The same keys are returned by getFieldKeys and listed in the switch of propertyChanged, so a
     * field added here must also be added there.
     */
    private final static String[] MODEL_FIELD_KEYS =
        {"inspectfindpeo", "inspectfindpro", "inspectfindtype", "inspectfindgrade", "inspectfindexpl"};

    protected String getPcEntryName() {
        return "auditfindentryentity";
    }

    @Override
    public String getEntryEntity() {
        return "auditfindentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String propName = e.getProperty().getName();
        // Only the first entry of the change set is read.
        Object newValue = e.getChangeSet()[0].getNewValue();
        switch (propName) {
            case "inspectfindpeo":
            case "inspectfindpro":
            case "inspectfindtype":
            case "inspectfindgrade":
            case "inspectfindexpl":
                // The value is written to the parent first, so the cache update and grid refresh
                // that follow carry the new value.
                setParentValue(propName, newValue);
                this.getParentModel().updateCache();
                this.getParentView().updateView("auditfindentryentity");
                break;
            default:
                break;
        }
    }
}
