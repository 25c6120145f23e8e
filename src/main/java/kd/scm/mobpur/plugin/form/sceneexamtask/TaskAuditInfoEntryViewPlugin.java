/*
 * Read-only counterpart of the audit entry editor: it maps the same "auditentryentity" entry and
 * nine field keys. On new data it only caches the entry's attachments as JSON for the attachment
 * panel. It adds no listeners, status handling or location capture.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.IPageCache;
import kd.bos.login.actions.SerializationUtils;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

/**
 * @description 现场检查任务-审核模块-检查条目查看插件
 */
public class TaskAuditInfoEntryViewPlugin extends EntryEditTplPlugin {
    private static final String[] MODEL_FIELD_KEYS = new String[]{"inspectproject", "inspectscore", "inspectresult", "inspectnote",
            "inspectattach", "location", "inspectstatus", "longitude", "latitude"};

    @Override
    protected String getPcEntryName() {
        return "auditentryentity";
    }

    @Override
    public String getEntryEntity() {
        return "auditentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The only extra step beyond the template base.
        setAttachmentPanel();
    }

    /**
     * Wraps the list built from inspectattach under "attachmentpanelap" and stores it as JSON
     * under "TampAttCache" plus the page id, in the same layout the edit plugin uses.
     */
    private void setAttachmentPanel() {
        Map<String, Object> attachments = new HashMap(1);
        DynamicObjectCollection sourceAttach = (DynamicObjectCollection) getModel().getValue("inspectattach");
        List<Map<String, Object>> attachmentData = SceneExamHelper.buildAttachmentDataFromEdit(sourceAttach, getView());
        attachments.put("attachmentpanelap", attachmentData);
        IPageCache pageCache = getView().getPageCache();
        pageCache.put("TampAttCache" + getView().getPageId(), SerializationUtils.toJsonString(attachments));
    }
}
