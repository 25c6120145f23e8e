// Stand-in for the mobile framework's bill list template (PC bills with filters and sorting), written for this project's callers.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.common.consts.DateRange;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.FilterCondition;
import kd.scmc.msmob.pojo.PropertyNode;

public class MobBillListTplPlugin extends AbstractMobBillPlugIn implements RowClickListener {
    /** List entry; each row carries its bill's id in "mobid". */
    public static final String LIST_ENTRY = "entryentity";
    private static final String BILL_CLOSED = "billclosed";
    /** The PC bills shown. */
    protected DynamicObject[] curData;

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        Control grid = getView().getControl(LIST_ENTRY);
        if (grid instanceof EntryGrid) {
            ((EntryGrid) grid).addRowClickListener(this);
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        getModel().beginInit();
        try {
            setDefaultDate();
            getPageCache().put("initFilter", String.valueOf(getInitFilterInfo()));
        } finally {
            getModel().endInit();
        }
        updateData();
    }

    /** Hook: default date range of the filter. */
    public void setDefaultDate() {
    }

    /** The filter values the list starts with. */
    protected Map<String, Object> getInitFilterInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        for (FilterCondition c : getFilters()) {
            info.put(c.getFilterKey(), c.toString());
        }
        return info;
    }

    /** Filters from the page: "billstatus" from the status combo, the config's date field (default "biztime") from the date range. */
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = new ArrayList<>();
        Object status = value("combofield");
        if (status != null && !status.toString().replace(",", "").trim().isEmpty()) {
            filters.add(new FilterCondition("billstatus", status.toString().split(",")));
        }
        Object start = value("daterangefield_startdate");
        Object end = value("daterangefield_enddate");
        if (start instanceof Date && end instanceof Date) {
            DateRange range = new DateRange();
            range.setStartDate((Date) start);
            range.setEndDate((Date) end);
            filters.add(new FilterCondition(config().getDateField(), range));
        }
        return filters;
    }

    private Object value(String key) {
        return getModel().getDataEntity().getDynamicObjectType().canonical(key) == null ? null : getModel().getValue(key);
    }

    /** Sort fields, in order. */
    protected Map<String, BillSortType> getSortMap() {
        return new LinkedHashMap<>();
    }

    /** Reloads the list from the PC entity. */
    public void updateData() {
        curData = readData();
        setModelValue();
    }

    /** Queries the PC entity with getFilters() (conditions on fields it lacks are left out) sorted by getSortMap(). */
    protected DynamicObject[] readData() {
        String pcKey = config().getPcEntityKey();
        DynamicObjectType type = host.Metadata.type(pcKey);
        List<QFilter> filters = new ArrayList<>();
        for (FilterCondition c : getFilters()) {
            if (type.canonical(c.getFilterKey().split("\\.")[0]) != null) {
                filters.add(c.toQFilter());
            }
        }
        StringJoiner orderBy = new StringJoiner(",");
        getSortMap().forEach((k, v) -> orderBy.add(k + " " + v.name().toLowerCase()));
        List<DynamicObject> bills = host.Query.load(pcKey, filters.toArray(new QFilter[0]), orderBy.toString());
        return bills.toArray(new DynamicObject[0]);
    }

    protected DataSourceConfig config() {
        return DataSourceHelper.config(getView());
    }

    /** Fills the list entry from curData through the list form's field mapping (row field -> PC field path). */
    public void setModelValue() {
        DynamicObjectCollection rows = getModel().getEntryEntity(LIST_ENTRY);
        getModel().beginInit();
        try {
            rows.clear();
            for (DynamicObject bill : curData) {
                DynamicObject row = rows.addNew();
                row.set("mobid", bill.getPkValue());
                for (Map.Entry<String, PropertyNode> f : config().getFieldMapping().entrySet()) {
                    DataSourceHelper.copyValue(bill.get(f.getValue().getFieldKey()), row, f.getKey());
                }
            }
        } finally {
            getModel().endInit();
        }
        getView().updateView(LIST_ENTRY);
    }

    /** A date range or status filter change reloads the list. */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String key = e.getProperty().getName();
        if ("combofield".equals(key) || key.startsWith("daterangefield")) {
            updateData();
        }
    }

    /** Opens the tapped bill: the edit page while it is saved only, else the view page. */
    @Override
    public void entryRowClick(RowClickEvent e) {
        int index = getModel().getEntryCurrentRowIndex(LIST_ENTRY);
        DynamicObjectCollection rows = getModel().getEntryEntity(LIST_ENTRY);
        if (index < 0 || index >= rows.size() || !(this instanceof IMobPagePlugin)) {
            return;
        }
        Object id = rows.get(index).get("mobid");
        DynamicObject bill = BusinessDataServiceHelper.loadSingle(id, config().getPcEntityKey());
        String billNo = String.valueOf(rows.get(index).get("billno"));
        if (bill == null) {
            getView().showErrorNotification(getDeletedErrMsg(billNo));
            updateData();
            return;
        }
        Object shown = rows.get(index).getDynamicObjectType().canonical("billstatus") == null ? null : rows.get(index).get("billstatus");
        if (shown != null && !shown.equals(bill.get("billstatus"))) {
            getView().showErrorNotification(getChangedErrMsg(billNo));
            updateData();
            return;
        }
        IMobPagePlugin page = (IMobPagePlugin) this;
        boolean editable = BillStatusEnum.SAVE.getValue().equals(bill.get("billstatus"));
        MobileFormShowParameter param = new MobileFormShowParameter();
        param.setFormId(editable ? page.getBillEditFormKey() : page.getBillViewFormKey());
        param.setCustomParam("billId", id);
        param.setCloseCallBack(new CloseCallBack(this, BILL_CLOSED));
        getView().showForm(param);
    }

    /** The list is reloaded when an opened bill closes. */
    @Override
    public void closedCallBack(ClosedCallBackEvent e) {
        super.closedCallBack(e);
        if (BILL_CLOSED.equals(e.getActionId())) {
            updateData();
        }
    }

    public String getDeletedErrMsg(String billNo) {
        return "Bill " + billNo + " was deleted.";
    }

    public String getChangedErrMsg(String billNo) {
        return "Bill " + billNo + " has changed.";
    }
}
