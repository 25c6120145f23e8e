/*
 * Edit page of a scene-exam bill. The add-row buttons append an audit-finding row and then open
 * its edit form with a close callback. The delete button asks for confirmation for the current
 * audit-finding row. Rows of the category grid open a floating view form. The "shareToYZJ" menu
 * item shares the page URL with the bill number as text, when an app id is present. Submit is
 * hidden while the bill is in drafted status.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import java.util.EventObject;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.RowClickEvent;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillInfoTplPlugin;
import kd.scmc.msmob.business.helper.change.DataChangedHandlerHelper;
import kd.scmc.msmob.common.enums.AuditStatusEnum;
import kd.scmc.msmob.common.utils.CallAppMethodUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;

/**
 * 小程序现场评审 单据编辑页面
 */
public class SceneExamBillEditPlugin extends MobPurBillInfoTplPlugin implements ISceneExamPagePlugin, IMobBillEditable {
    /**
     * Two add-row controls, the button and the vector icon, share one branch in click.
     */
    private final static String ADD_ROW_VECTOR = "addrowvector";
    private final static String ADD_ROW = "addrow";
    /**
     * Returned by getDeleteEntryFlex as the flex panel for entry deletion.
     */
    private static final String AUDIT_FIND_ENTRY_FLEX = "biztplcardentryflex_11";
    private static final String AUDIT_FIND_ENTRY_ID = "auditfindentryid";
    /**
     * Page cache key under which the current audit-finding row index is stored as a string.
     */
    private static final String ROW = "row";

    @Override
    public void setBillStatus() {
        super.setBillStatus();

        // 已暂存状态提交按钮没意义，隐藏
        final String billStatus = (String) getModel().getValue("billstatus");
        // Only the drafted status hides submit; all other statuses keep the state set by the
        // parent.
        if (AuditStatusEnum.DRAFTED.getValue().equals(billStatus)) {
            getView().setVisible(false, "buttonsubmit");
        }
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addItemClickListeners("buttonmore");
        // The "delauditfindentry" control leads to delEntryRowCfm through click.
        this.addClickListeners(ADD_ROW_VECTOR, ADD_ROW,"delauditfindentry");
        // Only the category grid gets a row listener here, which is why entryRowClick acts only on
        // "entryentity".
        EntryGrid entryGrid = this.getControl("entryentity");
        entryGrid.addRowClickListener(this);
    }



    public String getDeleteEntryFlex() {
        return AUDIT_FIND_ENTRY_FLEX;
    }

    public String getEntryFormKey() {
        return "mobpur_auditfindentryedit";
    }

    public String getEntryEntity() {
        return "auditfindentryentity";
    }

    /**
     * 根据入参的实体标识，获取明细查看页面标识
     * @param entryKey 实体标识
     * @return 明细查看页面标识
     */
    @Override
    public String getEntryViewFormKey(String entryKey) {
        // Category rows map to the category view and audit-finding rows to the finding view. Any
        // other key gets an empty string, which entryRowClick treats as no form.
        if ("entryentity".equals(entryKey)){
            return "mobpur_categoryentryview";
        }else if ("auditfindentryentity".equals(entryKey)) {
            return "mobpur_auditfindentryview";
        }
        return "";
    }

    @Override
    public void click(EventObject e) {
        super.click(e);
        Control control = (Control)e.getSource();
        String key = control.getKey();
        switch(key) {
            case ADD_ROW_VECTOR:
            case ADD_ROW:
                // 执行处理
                DataChangedHandlerHelper.afterEntryAddedOperation(this, this.getEntryRowAddedHandler(), "auditfindentryentity", null);
                // 打开编辑页
                MobileFormShowParameter formShowParameter = this.createShowParameter(this.getEntryEditFormKey("auditfindentryentity"), true);
                // The client parameter "requestBeforeClose" is set to true on the edit form.
                formShowParameter.setClientParam("requestBeforeClose", true);
                // When the form closes, the result comes back to this plugin under the action id
                // "callback".
                CloseCallBack callBack = new CloseCallBack(this, "callback");
                formShowParameter.setCloseCallBack(callBack);
                this.goUrl(formShowParameter, false);
                break;
            case "editop":
                // For example, a current index of 2 is stored as "2".
                getPageCache().put(ROW,String.valueOf(this.getModel().getEntryCurrentRowIndex("auditfindentryentity")));
                break;
            case "delauditfindentry":
                this.delEntryRowCfm();
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);
        String itemKey = evt.getItemKey();
        switch (itemKey) {
            case "shareToYZJ":
                Object YZJAppId = RequestContext.get().getYzjAppId();
                // Without an app id, an error tip is shown and nothing is shared.
                if (null == YZJAppId) {
                    getView().showErrorNotification(ResManager.loadKDString("目前仅支持云之家内转发", "SceneExamBillEditPlugin_1", "scm-mobpur-form"));
                    return;
                }

                // The bill number becomes the text of the shared message.
                String content = getView().getModel().getValue("billno").toString();
                CallAppMethodUtils.shareToApp(this, this.getWebPageUrl(), content);
                break;
            default:
                break;
        }
    }

    /**
     * 删除分录行（一般用在单据中）
     */

    private void delEntryRowCfm() {
        IFormView view = this.getView();
        IDataModel model = this.getModel();

        // The delete always targets the audit-finding entry, because getEntryEntity returns that
        // key.
        String entryKey = this.getEntryEntity();
        int deleteRowIndex = model.getEntryCurrentRowIndex(entryKey);

        // A negative index means no row is current, so no confirmation is shown.
        if (deleteRowIndex < 0) {
            return;
        }

        String delEntryRowCfmMsg = this.getDelEntryRowCfmMsg(entryKey, deleteRowIndex);
        // The user's answer comes back under the callback id "deleteEntryRowCfirmCB".
        view.showConfirm(delEntryRowCfmMsg, MessageBoxOptions.OKCancel, new ConfirmCallBackListener("deleteEntryRowCfirmCB"));
    }

    protected String getDelEntryRowCfmMsg(String entryKey, int deleteRowIndex) {
        // The message counts rows from 1, so current index 2 is shown as row 3.
        return String.format(ResManager.loadKDString("确认删除评审发现第【%s】行？", "SceneExamBillEditPlugin_0", "scm-mobpur-form"), deleteRowIndex + 1);
    }

    /**
     * 分录行点击事件
     * @param e RowClickEvent
     */
    @Override
    public void entryRowClick(RowClickEvent e) {
        super.entryRowClick(e);
        EntryGrid grid = (EntryGrid) e.getSource();
        String entryFormKey = this.getEntryViewFormKey(grid.getEntryKey());

        // An audit-finding row would also get a non-empty form key, so the key check limits the
        // floating view to category rows.
        if (StringUtils.isNotEmpty(entryFormKey) && "entryentity".equals(grid.getEntryKey())){
            MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
            Map<String, Object> customParams = mobileFormShowParameter.getCustomParams();
            // The custom parameters are filled before the form id and style are set; the row data
            // reaches the view form through them.
            setEntryViewParameter(customParams);
            mobileFormShowParameter.setFormId(entryFormKey);
            mobileFormShowParameter.setClientParam("requestBeforeClose", true);
            CloseCallBack callBack = new CloseCallBack(this, "viewCallBack");
            mobileFormShowParameter.setCloseCallBack(callBack);
            //设置为移动端浮动层
            mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
            this.getView().showForm(mobileFormShowParameter);
        }
    }
}
