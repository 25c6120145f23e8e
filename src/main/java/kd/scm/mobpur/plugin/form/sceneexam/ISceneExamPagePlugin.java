/*
 * Supplies the scene-exam form keys to the pages that implement it. It gives the edit and view
 * bill forms and the entry edit form.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

public interface ISceneExamPagePlugin extends IMobPagePlugin {

    default String getBillEditFormKey() {
        return "mobpur_sceneexam_edit";
    }

    default String getBillViewFormKey(){
        return "mobpur_sceneexam_view";
    }

    default String getEntryViewFormKey(String entryKey){
        // An empty key means no entry view form is defined by default.
        return "";
    }

    default String getEntryEditFormKey(String entryKey){
        // The entry key is ignored; every entry opens the audit-finding edit form.
        return "mobpur_auditfindentryedit";
    }
}
