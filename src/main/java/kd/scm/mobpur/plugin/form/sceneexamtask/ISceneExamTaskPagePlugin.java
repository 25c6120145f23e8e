/*
 * Gives implementing page plugins default keys for the task's edit form and view form, which they
 * can override; the edit plugin reads its view key from here.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

/**
 * 现场评审任务工作平台
 */
public interface ISceneExamTaskPagePlugin extends IMobPagePlugin {

    /**
     * 单据编辑标识
     *
     * @return
     */
    public default String getBillEditFormKey(){
        return "mobpur_sceneexamtask_edit";
    }

    /**
     * 单据查看标识
     *
     * @return
     */
    public default String getBillViewFormKey(){
        return "mobpur_sceneexamtask_view";
    }
}
