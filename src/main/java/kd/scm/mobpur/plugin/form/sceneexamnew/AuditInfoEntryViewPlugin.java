/*
 * Read-only counterpart of the audit-info edit plugin: it has the same six field keys and entry
 * keys but no click, attachment or close handling, only the attachment panel setup after new data
 * and on row navigation.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;

/**
 * @Description 现场考察审核信息视图插件
 */
public class AuditInfoEntryViewPlugin extends MobPurBillEntryTplPlugin {
    private static final String[] MODEL_FIELD_KEYS = new String[] {
            "judger", "inspectnote",  "checkresult", "itemscore",
            "checkitem", "inspectattach"};

    protected String getPcEntryName() {
        return "auditentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public String getEntryEntity() {
        return "examinfoentryentity";
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        SceneExamHelper.setAttachmentPanel(getModel(), getView());
    }

    @Override
    protected void goPreviousOrGoNext(String key) {
        // After the base class has moved rows and the panel is set up again, updateView pushes the
        // whole view to the client.
        super.goPreviousOrGoNext(key);
        SceneExamHelper.setAttachmentPanel(getModel(), getView());
        getView().updateView();
    }
}
