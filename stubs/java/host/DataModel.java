// Stand-in glue of the host platform's form runtime: a form's data model over one DynamicObject of the form's type.
package host;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;

public class DataModel implements IDataModel {
    private final FormView view;
    private final DynamicObject data;
    private final Map<String, Integer> current = new HashMap<>();
    private int init;

    public DataModel(FormView view, MainEntityType type) {
        this.view = view;
        this.data = new DynamicObject(type);
    }

    /** The entry that holds a field, or null for a header field (or an unknown one). */
    public String entryOf(String key) {
        DynamicObjectType t = data.getDynamicObjectType();
        if (t.canonical(key) != null || key.contains(".")) {
            return null;
        }
        for (DynamicObjectType e : t.getEntries().values()) {
            if (e.canonical(key) != null) {
                return e.getName();
            }
        }
        return null;
    }

    /** The field type of a header or entry field, or null. */
    public String fieldType(String key) {
        String entry = entryOf(key);
        DynamicObjectType t = data.getDynamicObjectType();
        return entry == null ? t.fieldType(key) : t.entryType(entry).fieldType(key);
    }

    @Override
    public Object getValue(String key) {
        String entry = entryOf(key);
        return entry == null ? data.get(key) : getValue(key, getEntryCurrentRowIndex(entry));
    }

    private Object getValue(String key, int rowIndex) {
        String entry = entryOf(key);
        if (entry == null) {
            return data.get(key);
        }
        DynamicObjectCollection rows = getEntryEntity(entry);
        return rowIndex >= 0 && rowIndex < rows.size() ? rows.get(rowIndex).get(key) : null;
    }

    @Override
    public void setValue(String key, Object value) {
        String entry = entryOf(key);
        if (entry == null) {
            change(data, key, value, -1);
        } else {
            setValue(key, value, getEntryCurrentRowIndex(entry));
        }
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        String entry = entryOf(key);
        if (entry == null) {
            change(data, key, value, -1);
            return;
        }
        DynamicObjectCollection rows = getEntryEntity(entry);
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            throw new IllegalArgumentException("no row " + rowIndex + " in entry " + entry);
        }
        change(rows.get(rowIndex), key, value, rowIndex);
    }

    private void change(DynamicObject target, String key, Object value, int row) {
        Object old = target.get(key);
        Object oldKey = comparable(old);
        target.set(key, value);
        Object now = target.get(key);
        IDataEntityProperty property = target.getDynamicObjectType().getProperty(key);
        if (init == 0 && property != null && !Objects.equals(oldKey, comparable(now))) {
            ChangeData cd = new ChangeData(row, now);
            view.firePropertyChanged(new PropertyChangedArgs(property, new ChangeData[]{cd}));
        }
    }

    private static Object comparable(Object v) {
        if (v instanceof DynamicObject) {
            DynamicObject o = (DynamicObject) v;
            return o.containsProperty("fbasedataid") ? comparable(o.get("fbasedataid")) : o.getPkValue();
        }
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) v) {
                list.add(comparable(o));
            }
            return list;
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).stripTrailingZeros();
        }
        return v instanceof Date ? ((Date) v).getTime() : v;
    }

    @Override
    public DynamicObject getDataEntity() { return data; }

    @Override
    public MainEntityType getDataEntityType() { return (MainEntityType) data.getDynamicObjectType(); }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) { return data.getDynamicObjectCollection(entryKey); }

    @Override
    public int getEntryCurrentRowIndex(String entryKey) {
        int row = current.getOrDefault(entryKey, -1);
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        return rows != null && row < rows.size() ? row : -1;
    }

    @Override
    public void setEntryCurrentRowIndex(String entryKey, int rowIndex) { current.put(entryKey, rowIndex); }

    @Override
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.addNew();
        current.put(entryKey, rows.size() - 1);
        return rows.size() - 1;
    }

    @Override
    public void deleteEntryRow(String entryKey, int rowIndex) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.remove(rowIndex);
        int row = current.getOrDefault(entryKey, -1);
        if (row > rowIndex || row >= rows.size()) {
            current.put(entryKey, row - 1);
        }
    }

    @Override
    public void beginInit() { init++; }

    @Override
    public void endInit() { init = Math.max(0, init - 1); }

    /** The model is live in memory, so there is nothing to write back. */
    @Override
    public void updateCache() { }
}
