/*
 * Supplies default form keys for the scene inspection bill's edit and view pages to mobile page
 * plugins.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

public interface ISceneExamPagePlugin extends IMobPagePlugin {
    default String getBillEditFormKey() {
        return "mobpur_sceneexam_editbill";
    }

    default String getBillViewFormKey() {
        return "mobpur_sceneexam_viewbill";
    }
}
