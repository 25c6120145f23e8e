/*
 * Lets an inspector fill in one audit entry of an on-site inspection task on mobile, reading and
 * writing the nine listed fields of the "auditentryentity" entry. When the page opens, the entry's
 * attachments are serialised into the page cache. If the entry is still incomplete, a
 * "selectLocate" flag is cached and the map control is asked for the current address. select
 * consumes that flag once and stores the address and coordinates. The inspect status decides which
 * of the complete and refill buttons shows, and refill sends the entry back to incomplete and
 * starts the location request again.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.ext.form.control.MapControl;
import kd.bos.ext.form.control.events.MapSelectEvent;
import kd.bos.ext.form.control.events.MapSelectListener;
import kd.bos.form.IPageCache;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.login.actions.SerializationUtils;
import kd.scm.mobpur.common.enumeration.InspectStatusEnum;
import kd.scm.mobpur.common.handler.AttachmentUploadHandler;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scmc.msmob.business.helper.AttachmentHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

/**
 * @description 现场检查任务-审核模块-检查条目编辑插件
 */
public class TaskAuditInfoEntryEditPlugin extends EntryEditTplPlugin implements MapSelectListener {
    private static final Log LOG = LogFactory.getLog(TaskAuditInfoEntryEditPlugin.class);
    /**
     * Field keys handed to the template base through getFieldKeys; the view plugin declares the
     * same nine keys.
     */
    private static final String[] MODEL_FIELD_KEYS = new String[]{"inspectproject", "inspectscore", "inspectresult", "inspectnote",
            "inspectattach", "location", "inspectstatus", "longitude", "latitude"};

    @Override
    protected String getPcEntryName() {
        // The PC entry name and the mobile entry name are both "auditentryentity".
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

    /**
     * Routes completeop clicks through beforeClick, sends uploads on attachmentpanelap to
     * AttachmentUploadHandler bound to this view and model, and sends map selections to select
     * below.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addClickListeners("completeop");
        AttachmentPanel attachmentpanelap = getControl("attachmentpanelap");
        attachmentpanelap.addUploadListener(new AttachmentUploadHandler(this.getView(), this.getModel()));
        MapControl mapcontrolap = getControl("mapcontrolap");
        mapcontrolap.addSelectListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // Attachment data is cached for every status, before the incomplete check.
        setAttachmentPanel();
        String inspectStatus = (String) this.getModel().getValue("inspectstatus");
        if (InspectStatusEnum.INCOMPLETE.getValue().equals(inspectStatus)) {
            // select writes the location only while this flag is "true", so the flag is put in the
            // cache before getAddress is called.
            this.getPageCache().put("selectLocate", "true");
            MapControl mapcontrolap = getControl("mapcontrolap");
            mapcontrolap.getAddress();
            LOG.info("调用平台提供的getAddress方法。");
        }
    }


    /**
     * Cancels the click, including completeop, whenever AttachmentHelper.checkAttachmentSaveOrNot
     * returns true for this view.
     */
    @Override
    public void beforeClick(BeforeClickEvent evt) {
        super.beforeClick(evt);
        if (AttachmentHelper.checkAttachmentSaveOrNot(this.getView())) {
            evt.setCancel(true);
        }
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // A completed entry shows refill, hides completeop and locks both flex panels. Any other
        // status, including null, gets the reverse.
        String inspectStatus = (String) this.getModel().getValue("inspectstatus");
        if (InspectStatusEnum.COMPLETE.getValue().equals(inspectStatus)) {
            this.getView().setVisible(false, new String[]{"completeop"});
            this.getView().setVisible(true, new String[]{"refill"});
            this.getView().setEnable(false, new String[]{"flexpanelap4", "flexpanelap6"});
        } else {
            this.getView().setVisible(true, new String[]{"completeop"});
            this.getView().setVisible(false, new String[]{"refill"});
            this.getView().setEnable(true, new String[]{"flexpanelap4", "flexpanelap6"});
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        String operateKey = args.getOperateKey();
        switch (operateKey) {
            case "refill":
                // Refill moves the entry back to incomplete, redraws it as editable and re-requests
                // the address, so the location is captured again as on a new incomplete entry.
                this.getModel().setValue("inspectstatus", InspectStatusEnum.INCOMPLETE.getValue());
                this.getView().updateView();
                this.getPageCache().put("selectLocate", "true");
                MapControl mapcontrolap = this.getControl("mapcontrolap");
                mapcontrolap.getAddress();
                break;
            default:
        }
    }

    @Override
    public void select(MapSelectEvent evt) {
        // The event map carries "address" and a nested "point" map.
        Map<String, Object> map = evt.getPoint();
        LOG.info("当前的标志位为：{}", this.getPageCache().get("selectLocate"));
        if ("true".equals(this.getPageCache().get("selectLocate"))) {
            // The flag is removed before the model is written, so only the first selection after a
            // request is stored. With the flag at "true", the first call saves address, lng and
            // lat. A second call finds no flag and changes nothing.
            this.getPageCache().remove("selectLocate");
            Map point = (Map) map.get("point");
            this.getModel().setValue("location", map.get("address"));
            // lng and lat arrive as BigDecimal and are stored in the model as double.
            this.getModel().setValue("longitude", ((BigDecimal) point.get("lng")).doubleValue());
            this.getModel().setValue("latitude", ((BigDecimal) point.get("lat")).doubleValue());
            LOG.info("获取的地址信息为，地址：{}，经度：{}，纬度：{}", map.get("address"), point.get("lng"), point.get("lat"));
        }
    }


    /**
     * Builds the attachment list from inspectattach with SceneExamHelper and stores it under the
     * key "attachmentpanelap" in a one-entry map. The map is written as JSON to the page cache
     * under "TampAttCache" plus the page id, which gives each page its own key.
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
