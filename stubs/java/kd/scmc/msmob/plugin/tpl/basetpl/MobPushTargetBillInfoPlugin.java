// Stand-in for the mobile framework's bill page template (a mobile page editing a cached PC bill), written for this project's callers.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataChangedHandlerHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.business.helper.change.IMobilePage;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowAddedHandler;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowDeletedHandler;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import kd.scmc.msmob.common.enums.BillStatusEnum;

public class MobPushTargetBillInfoPlugin extends AbstractMobBillPlugIn implements IMobilePage, RowClickListener {
    public static final String PC_ID = "pcId";
    /** Operations after whose success the page reloads the PC bill from the store. */
    protected Collection<String> operations = new ArrayList<>(
        Arrays.asList("save", "submit", "unsubmit", "audit", "unaudit", "reject", "unreject", "delete"));
    /** The PC bill(s) the page shows. */
    protected DynamicObject[] curData;
    /** Bill status in which a button bound to the operation is shown. */
    private static final Map<String, String> STATUS_OF_OPERATION = new HashMap<>();
    static {
        STATUS_OF_OPERATION.put("save", BillStatusEnum.SAVE.getValue());
        STATUS_OF_OPERATION.put("submit", BillStatusEnum.SAVE.getValue());
        STATUS_OF_OPERATION.put("unsubmit", BillStatusEnum.SUBMIT.getValue());
        STATUS_OF_OPERATION.put("audit", BillStatusEnum.SUBMIT.getValue());
        STATUS_OF_OPERATION.put("unaudit", BillStatusEnum.AUDIT.getValue());
    }
    private final List<IPropertyChangedHandler> propertyChangedHandlers = new ArrayList<>();

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        propertyChangedHandlers.add(handler);
    }

    @Override
    public String getPcEntityKey() {
        return DataSourceHelper.config(getView()).getPcEntityKey();
    }

    /** Id of the PC bill: after a save the cached "pcId", else the "billId"/"pkId" parameter; 0 for a new bill. */
    public Object getBillId() {
        String cached = getPageCache().get(PC_ID);
        Object id = cached != null ? cached : getView().getFormShowParameter().getCustomParam("billId");
        if (id == null) {
            id = getView().getFormShowParameter().getCustomParam("pkId");
        }
        return id == null || id.toString().isEmpty() ? 0L : Long.valueOf(id.toString());
    }

    /** The "more" menu's items, and the entry row edit button "editop" where getEntryFormKey() names a page. */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addItemClickListeners("more_btn");
        if (StringUtils.isNotEmpty(getEntryFormKey())) {
            addClickListeners("editop");
        }
    }

    /** "editop" opens getEntryFormKey() on the current row of getEntryEntity(). */
    @Override
    public void click(EventObject e) {
        super.click(e);
        if ("editop".equals(((Control) e.getSource()).getKey())) {
            MobileFormShowParameter param = createShowParameter(getEntryFormKey(), true);
            param.setClientParam("requestBeforeClose", true);
            param.setCloseCallBack(new CloseCallBack(this, "callback"));
            goUrl(param, false);
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        initBillInfo();
    }

    /** Loads (or creates) the PC bill into the page cache and shows it. */
    public void initBillInfo() {
        curData = readData();
        DynamicObject pc = curData[0];
        EntityCacheHelper.savePcEntityToPageCache(getView(), pc);
        if (pc.getPkValue() != null && !Long.valueOf(0L).equals(pc.getPkValue())) {
            getPageCache().put(PC_ID, pc.getPkValue().toString());
        }
        setModelValue();
        setBillStatus();
    }

    /** The cached PC bill, else the stored one, else a new one filled by initDataOfNewPcEntity. */
    public DynamicObject[] readData() {
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(getView(), getPcEntityKey());
        if (pc == null) {
            Object id = getBillId();
            pc = Long.valueOf(0L).equals(id) ? null : BusinessDataServiceHelper.loadSingle(id, getPcEntityKey());
        }
        if (pc == null) {
            pc = new DynamicObject(host.Metadata.type(getPcEntityKey()));
            getModel().beginInit();
            try {
                initDataOfNewPcEntity(pc);
            } finally {
                getModel().endInit();
            }
        }
        return new DynamicObject[] {pc};
    }

    /** Hook: defaults of a new PC bill. */
    protected void initDataOfNewPcEntity(DynamicObject newPcEntity) {
    }

    /** Copies curData into the page. */
    public void setModelValue() {
        if (curData != null && curData.length > 0 && curData[0] != null) {
            DataSourceHelper.loadPcEntityToView(getView(), curData[0]);
        }
    }

    /** Refreshes the page from the cached PC bill. */
    public void updateData() {
        curData = readData();
        setModelValue();
    }

    public void setBillStatus() {
        setBtnVisible();
    }

    /**
     * Buttons by status; subclasses set theirs first, then call this: a button bound to an operation
     * that the bill status does not allow is hidden.
     */
    public void setBtnVisible() {
        JSONObject buttons = host.Metadata.form(getView().getEntityId()).getJSONObject("buttons");
        Object status = getModel().getValue("billstatus");
        // a new bill without a status yet is one to be saved
        String current = status == null || "".equals(status) ? BillStatusEnum.SAVE.getValue() : status.toString();
        if (buttons != null) {
            buttons.forEach((button, operation) -> {
                String allowed = STATUS_OF_OPERATION.get(operation);
                if (allowed != null && !allowed.equals(current)) {
                    getView().setVisible(false, button);
                }
            });
        }
    }

    /** Applies a field change to the cached PC bill, hands it to the handlers, stores it and shows the result. */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(this);
        if (pc == null) {
            return;
        }
        String key = e.getProperty().getName();
        ChangeData change = e.getChangeSet().length == 0 ? null : e.getChangeSet()[0];
        int row = change == null ? -1 : change.getRowIndex();
        DataSourceHelper.applyMobileValue(DataSourceHelper.config(getView()), key, row, getModel().getDataEntity(), pc);
        PropertyChangedContext context = new PropertyChangedContext(key, pc, change == null ? null : change.getNewValue(), row);
        for (IPropertyChangedHandler handler : propertyChangedHandlers) {
            handler.onPropertyChanged(context);
        }
        EntityCacheHelper.savePcEntityToPageCache(getView(), pc);
        DataSourceHelper.loadPcEntityToView(getView(), pc);
    }

    /** Hands the cached PC bill to the operation (option variable "pcEntityCache"). */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate operate = (FormOperate) args.getSource();
        String cached = getPageCache().getBigObject(EntityCacheHelper.PC_ENTITY_CACHE);
        if (cached != null) {
            operate.getOption().setVariableValue(EntityCacheHelper.PC_ENTITY_CACHE, cached);
        }
    }

    /**
     * After a successful operation of `operations` the PC bill is reloaded from the store; a submit
     * then shows the bill in getViewFormId(), an unsubmit in getEditFormId(), in place of this page.
     */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        OperationResult result = args.getOperationResult();
        if (result == null || !result.isSuccess() || !operations.contains(args.getOperateKey())) {
            return;
        }
        Object id = result.getSuccessPkIds().isEmpty() ? getBillId() : result.getSuccessPkIds().get(0);
        DynamicObject pc = Long.valueOf(0L).equals(id) ? null : BusinessDataServiceHelper.loadSingle(Long.valueOf(id.toString()), getPcEntityKey());
        if (pc != null) {
            getPageCache().put(PC_ID, id.toString());
            EntityCacheHelper.savePcEntityToPageCache(getView(), pc);
            initBillInfo();
        }
        String partner = "submit".equals(args.getOperateKey()) ? getViewFormId()
            : "unsubmit".equals(args.getOperateKey()) ? getEditFormId() : null;
        if (StringUtils.isNotEmpty(partner)) {
            goUrl(createShowParameter(partner, false), true);
        }
    }

    @Override
    public void entryRowClick(RowClickEvent e) {
    }

    /** A child page may have changed the cached PC bill: the page shows it again. */
    @Override
    public void closedCallBack(ClosedCallBackEvent e) {
        super.closedCallBack(e);
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(this);
        if (pc != null) {
            DataSourceHelper.loadPcEntityToView(getView(), pc);
        }
    }

    /** The row delete confirm ("deleteEntryRowCfirmCB") deletes the current row of getEntryEntity() on OK. */
    @Override
    public void confirmCallBack(MessageBoxClosedEvent e) {
        super.confirmCallBack(e);
        if ("deleteEntryRowCfirmCB".equals(e.getCallBackId()) && e.getResult() == MessageBoxResult.Yes) {
            DataChangedHandlerHelper.deleteEntry(this, getEntryRowDeletedHandler(), getEntryEntity(),
                getModel().getEntryCurrentRowIndex(getEntryEntity()));
        }
    }

    public String getEditFormId() {
        return this instanceof IMobPagePlugin ? ((IMobPagePlugin) this).getBillEditFormKey() : null;
    }

    public String getViewFormId() {
        return this instanceof IMobPagePlugin ? ((IMobPagePlugin) this).getBillViewFormKey() : null;
    }

    /** Mobile entry the page edits rows of; null when none. */
    public String getEntryEntity() {
        return null;
    }

    /** Edit page of the entry rows; null when none. */
    public String getEntryFormKey() {
        return null;
    }

    /** Parameters of a child page of this bill; flag = open as a floating layer. */
    public MobileFormShowParameter createShowParameter(String formKey, boolean flag) {
        MobileFormShowParameter param = new MobileFormShowParameter();
        param.setFormId(formKey);
        setEntryViewParameter(param.getCustomParams());
        if (flag) {
            param.getOpenStyle().setShowType(ShowType.Floating);
        }
        return param;
    }

    /** Opens the page; flag = this page closes. */
    public void goUrl(MobileFormShowParameter param, boolean flag) {
        getView().showForm(param);
        if (flag) {
            getView().close();
        }
    }

    /** What an entry page needs: the bill and its PC entity (the row is the entry's current row of this page). */
    public void setEntryViewParameter(Map<String, Object> customParams) {
        customParams.put("billId", getBillId());
        customParams.put("pcEntityKey", getPcEntityKey());
    }

    public IEntryRowAddedHandler getEntryRowAddedHandler() {
        return null;
    }

    public IEntryRowDeletedHandler getEntryRowDeletedHandler() {
        return null;
    }

    /** Editing pages may modify the bill. */
    public Boolean checkModifyPermission() {
        return this instanceof IMobBillEditable;
    }

    /** False, with an error shown, when the PC bill was deleted meanwhile. */
    public boolean checkDataIsExist() {
        Object id = getBillId();
        if (!Long.valueOf(0L).equals(id) && BusinessDataServiceHelper.loadSingle(id, getPcEntityKey()) == null) {
            getView().showErrorNotification("The bill no longer exists.");
            return false;
        }
        return true;
    }

    /** URL of this page for sharing. */
    public String getWebPageUrl() {
        return host.Settings.get("url.domain", "http://localhost:8080/ierp") + "/mobile.html?form=" + getView().getEntityId()
            + "&pkId=" + getBillId();
    }
}
