/*
 * Read-only page of a scene-exam bill. Rows of the audit-finding grid open the finding view form
 * as a floating layer, with a close callback. The "shareToYZJ" menu item shares the page URL with
 * the bill number as text, but only when the request carries an app id.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import java.util.EventObject;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.RowClickEvent;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillInfoTplPlugin;
import kd.scmc.msmob.common.utils.CallAppMethodUtils;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

/**
 * 小程序现场评审 单据查看页面
 */
public class SceneExamBillViewPlugin extends MobPurBillInfoTplPlugin implements IMobPagePlugin {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addItemClickListeners("buttonmore");
        // Only the audit-finding grid gets a row listener on this page, unlike the edit page,
        // which listens on the category grid.
        EntryGrid entryGrid = this.getControl("auditfindentryentity");
        entryGrid.addRowClickListener(this);
    }

    /**
     * 根据入参的实体标识，获取明细查看页面标识
     * @param entryKey 实体标识
     * @return 明细查看页面标识
     */
    public String getEntryViewFormKey(String entryKey) {
        // Same mapping as the edit page: "entryentity" gives the category view,
        // "auditfindentryentity" gives the finding view, and any other key gives an empty string.
        if ("entryentity".equals(entryKey)){
            return "mobpur_categoryentryview";
        }else if ("auditfindentryentity".equals(entryKey)) {
            return "mobpur_auditfindentryview";
        }
        return "";
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);
        String itemKey = evt.getItemKey();
        switch (itemKey) {
            case "shareToYZJ":
                Object YZJAppId = RequestContext.get().getYzjAppId();
                // Without an app id, an error tip is shown and the share is skipped.
                if (null == YZJAppId) {
                    getView().showErrorNotification(ResManager.loadKDString("目前仅支持云之家内转发", "SceneExamBillEditPlugin_1", "scm-mobpur-form"));
                    return;
                }

                String content = getView().getModel().getValue("billno").toString();
                CallAppMethodUtils.shareToApp(this, this.getWebPageUrl(), content);
                break;
            default:
                break;
        }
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

        // Only audit-finding rows open a form here, even though category rows also map to a
        // non-empty key.
        if (StringUtils.isNotEmpty(entryFormKey) && "auditfindentryentity".equals(grid.getEntryKey())){
            MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
            Map<String, Object> customParams = mobileFormShowParameter.getCustomParams();
            setEntryViewParameter(customParams);
            mobileFormShowParameter.setFormId(entryFormKey);
            mobileFormShowParameter.setClientParam("requestBeforeClose", true);
            // The close of the view form is reported under the action id "viewCallBack".
            CloseCallBack callBack = new CloseCallBack(this, "viewCallBack");
            mobileFormShowParameter.setCloseCallBack(callBack);
            //设置为移动端浮动层
            mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
            this.getView().showForm(mobileFormShowParameter);
        }
    }
}
