/*
 * Supplies the entry-edit template base with the mobile entry key, the PC-side entry key and the
 * four field keys it works with, for viewing one imported-category row.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import java.util.Arrays;
import java.util.List;

import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

/**
 * 现场评审详情查看 -- 引入品类
 *
 */
public class IntroduceCategoryEntryViewPlugin extends EntryEditTplPlugin {

    private static final String[] MODEL_FIELD_KEYS = {
            "categorytype",
            "materiel",
            "category",
            "note"
    };

    protected String getPcEntryName() {
        return  "entryentity";
    }

    public String getEntryEntity() {
        return "categoryentryentity";
    }

    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }
}
