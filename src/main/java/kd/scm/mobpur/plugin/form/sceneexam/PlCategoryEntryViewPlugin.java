/*
 * View page for a category entry row, reading the material, category, category type and note
 * fields of the "entryentity" entry.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import java.util.Arrays;
import java.util.List;

import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;

public class PlCategoryEntryViewPlugin extends MobPurBillEntryTplPlugin {
    /**
     * These are the fields taken from the "entryentity" row for display.
     */
    private final static String[] MODEL_FIELD_KEYS= {"material","category","categorytype","note"};

    @Override
    public String getEntryEntity() {
        return "entryentity";
    }

    protected String getPcEntryName() {
        return "entryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }
}
