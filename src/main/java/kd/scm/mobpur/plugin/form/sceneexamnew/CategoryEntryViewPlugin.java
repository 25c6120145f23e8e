/*
 * Read-only counterpart of the category edit plugin: it supplies the same six field keys,
 * entryentity and categoryentryentity to the template base class, with no F7 filtering or
 * property-change handling.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Arrays;
import java.util.List;

import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;

/**
 * @Description 现场考察品类信息视图插件
 */
public class CategoryEntryViewPlugin extends MobPurBillEntryTplPlugin {
    private static final String[] MODEL_FIELD_KEYS = new String[] {
            "category", "categorymark", "categoryfullname", "categorymateriel",
            "type", "categorymaterielname"};

    protected String getPcEntryName() {
        return "entryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public String getEntryEntity() {
        return "categoryentryentity";
    }

}
