// Stand-in for the mobile framework's entry row page template (one row of the parent page's entry), written for this project's callers.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;

public class EntryEditTplPlugin extends AbstractMobBillPlugIn {
    private static final String ROW = "row";
    private final List<IPropertyChangedHandler> propertyChangedHandlers = new ArrayList<>();

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        propertyChangedHandlers.add(handler);
    }

    /** Mobile entry of the parent page. */
    public String getEntryEntity() {
        return null;
    }

    /** Fields of this page, named as in the parent's entry. */
    public List<String> getFieldKeys() {
        return new ArrayList<>();
    }

    /** PC entry mapped to the mobile entry. */
    protected String getPcEntryName() {
        EntryMappingRelationship r = parentConfig().getEntryByMob(getEntryEntity());
        return r == null ? null : r.getPcEntryKey();
    }

    public String getPcEntityKey() {
        return parentConfig().getPcEntityKey();
    }

    public IFormView getParentView() {
        return getView().getParentView();
    }

    public IDataModel getParentModel() {
        return getParentView().getModel();
    }

    private DataSourceConfig parentConfig() {
        return DataSourceHelper.config(getParentView());
    }

    /** Row shown: this page's own "row" after previous/next, else the parent's current row of the entry. */
    protected int getRowIndex() {
        String own = getPageCache().get(ROW);
        if (own != null) {
            return Integer.parseInt(own);
        }
        int row = getParentModel().getEntryCurrentRowIndex(getEntryEntity());
        String parentRow = getParentView().getPageCache().get(ROW);
        return row < 0 && parentRow != null ? Integer.parseInt(parentRow) : row;
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        for (String key : new String[] {"previous", "next"}) {
            Control control = getView().getControl(key);
            if (control != null) {
                control.addClickListener(this);
            }
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        loadRow(getRowIndex());
    }

    @Override
    public void click(EventObject e) {
        super.click(e);
        String key = ((Control) e.getSource()).getKey();
        if ("previous".equals(key) || "next".equals(key)) {
            goPreviousOrGoNext(key);
        }
    }

    /** Moves to the previous or next row of the parent's entry. */
    protected void goPreviousOrGoNext(String key) {
        int row = getRowIndex() + ("previous".equals(key) ? -1 : 1);
        if (row < 0 || row >= getParentModel().getEntryEntity(getEntryEntity()).size()) {
            getView().showTipNotification("previous".equals(key) ? "This is the first row." : "This is the last row.");
            return;
        }
        getParentModel().setEntryCurrentRowIndex(getEntryEntity(), row);
        loadRow(row);
    }

    /** Shows the parent's row in this page's fields. */
    protected void loadRow(int row) {
        DynamicObjectCollection rows = getParentModel().getEntryEntity(getEntryEntity());
        if (row < 0 || row >= rows.size()) {
            return;
        }
        getPageCache().put(ROW, String.valueOf(row));
        DynamicObject src = rows.get(row);
        DynamicObject own = getModel().getDataEntity();
        getModel().beginInit();
        try {
            for (String key : getFieldKeys()) {
                if (src.getDynamicObjectType().canonical(key) != null) {
                    DataSourceHelper.copyValue(src.get(key), own, key);
                }
            }
        } finally {
            getModel().endInit();
        }
        getView().updateView();
    }

    /** Writes the change into the parent's row and the cached PC bill, runs the handlers, then shows the result on both pages. */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String key = e.getProperty().getName();
        int row = getRowIndex();
        IFormView parent = getParentView();
        DynamicObjectCollection parentRows = getParentModel().getEntryEntity(getEntryEntity());
        if (!getFieldKeys().contains(key) || row < 0 || row >= parentRows.size()) {
            return;
        }
        DataSourceHelper.copyValue(getModel().getDataEntity().get(key), parentRows.get(row), key);
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(parent, getPcEntityKey());
        if (pc == null) {
            return;
        }
        DataSourceHelper.applyMobileValue(parentConfig(), key, row, getParentModel().getDataEntity(), pc);
        Object newValue = e.getChangeSet().length == 0 ? null : e.getChangeSet()[0].getNewValue();
        PropertyChangedContext context = new PropertyChangedContext(key, pc, newValue, row);
        for (IPropertyChangedHandler handler : propertyChangedHandlers) {
            handler.onPropertyChanged(context);
        }
        EntityCacheHelper.savePcEntityToPageCache(parent, pc);
        DataSourceHelper.loadPcEntityToView(parent, pc);
        loadRow(row);
    }

    /** Sets a field of the parent's row (the parent page then applies it to its PC bill). */
    public void setParentValue(String fieldKey, Object value) {
        getParentModel().setValue(fieldKey, value, getRowIndex());
    }
}
