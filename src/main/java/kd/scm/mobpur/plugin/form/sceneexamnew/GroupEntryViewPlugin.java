/*
 * Read-only counterpart of the group edit plugin, supplying the same four field keys,
 * inspectentryentity and groupentryentity to the template base class without F7 filtering.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Arrays;
import java.util.List;

import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;

/**
 * @Description 现场考察小组信息视图插件
 */
public class GroupEntryViewPlugin extends MobPurBillEntryTplPlugin {
    private static final String[] MODEL_FIELD_KEYS = new String[] {
            "groupmark", "inspectstaff",  "jobnum", "isresponsebileperson"};

    protected String getPcEntryName() {
        return "inspectentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public String getEntryEntity() {
        return "groupentryentity";
    }

}
