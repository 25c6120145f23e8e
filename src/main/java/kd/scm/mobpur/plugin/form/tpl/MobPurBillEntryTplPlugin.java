/*
 * Binds the inherited entry-editing template to the entry key entryentity and returns a new, empty
 * field key list on every call.
 */
package kd.scm.mobpur.plugin.form.tpl;

import java.util.ArrayList;
import java.util.List;

import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

/**
 * <p>功能描述：采购类单据key为entryentity的公共实现类 </p>
 */
public class MobPurBillEntryTplPlugin extends EntryEditTplPlugin {
    @Override
    public String getEntryEntity() {
        return "entryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        List<String> fieldkeys = new ArrayList<>();
        return fieldkeys;
    }
}
