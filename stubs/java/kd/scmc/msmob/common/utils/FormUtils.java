// Stand-in for the mobile framework's form utilities, written for this project's callers.
package kd.scmc.msmob.common.utils;

import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;

public class FormUtils {
    /** Registers the plug-in as F7 listener of each basedata field. */
    public static void addF7Listener(AbstractFormPlugin plugin, String... fieldKeys) {
        for (String key : fieldKeys) {
            BasedataEdit edit = plugin.getControl(key);
            edit.addBeforeF7SelectListener((BeforeF7SelectListener) plugin);
        }
    }
}
