// Stand-in for the mobile framework's PC <-> mobile value copier, written for this project's callers.
package kd.scmc.msmob.business.helper.change;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;
import kd.scmc.msmob.pojo.PropertyNode;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class DataSourceHelper {
    /** Copies the PC bill's mapped values into the page; flag = full re-initialisation (status labels and buttons too). */
    public static void loadPcEntityToMobilePage(IMobilePage page, DynamicObject pcEntity, boolean flag) {
        loadPcEntityToView(page.getView(), pcEntity);
        if (flag && page instanceof MobPushTargetBillInfoPlugin) {
            ((MobPushTargetBillInfoPlugin) page).setBillStatus();
        }
    }

    public static DataSourceConfig config(IFormView view) {
        return new DataSourceConfigServiceImpl().getDataSourceConfig(view.getEntityId());
    }

    /** Writes the mapped PC values into the view's model without change events; entry rows are rebuilt, current rows kept. */
    public static void loadPcEntityToView(IFormView view, DynamicObject pc) {
        DataSourceConfig config = config(view);
        IDataModel model = view.getModel();
        DynamicObject mob = model.getDataEntity();
        model.beginInit();
        try {
            for (String key : config.headerFields()) {
                copyValue(pc.get(config.getFieldMapping().get(key).getFieldKey()), mob, key);
            }
            for (EntryMappingRelationship r : config.getEntryMappingRelationships()) {
                int current = model.getEntryCurrentRowIndex(r.getMobEntryKey());
                DynamicObjectCollection mobRows = mob.getDynamicObjectCollection(r.getMobEntryKey());
                mobRows.clear();
                for (DynamicObject pcRow : pc.getDynamicObjectCollection(r.getPcEntryKey())) {
                    DynamicObject mobRow = mobRows.addNew();
                    mobRow.set(r.getMobEntryIdKey(), pcRow.getPkValue());
                    for (String key : config.entryFields(r.getPcEntryKey())) {
                        copyValue(pcRow.get(config.getFieldMapping().get(key).getEntryFieldKey()), mobRow, key);
                    }
                }
                model.setEntryCurrentRowIndex(r.getMobEntryKey(), Math.min(current, mobRows.size() - 1));
            }
        } finally {
            model.endInit();
        }
        view.updateView();
    }

    /** Applies the page's current value of a mapped mobile field (row -1 = header) to the PC bill. */
    public static void applyMobileValue(DataSourceConfig config, String mobKey, int row, DynamicObject mob, DynamicObject pc) {
        PropertyNode node = config.getFieldMapping().get(mobKey);
        if (node == null || "id".equals(node.getFieldKey())) {
            return;
        }
        if (node.getEntryKey() == null) {
            copyValue(mob.get(mobKey), pc, node.getFieldKey());
            return;
        }
        EntryMappingRelationship r = config.getEntryByPc(node.getEntryKey());
        DynamicObjectCollection mobRows = mob.getDynamicObjectCollection(r.getMobEntryKey());
        DynamicObjectCollection pcRows = pc.getDynamicObjectCollection(r.getPcEntryKey());
        if (row >= 0 && row < mobRows.size() && row < pcRows.size()) {
            copyValue(mobRows.get(row).get(mobKey), pcRows.get(row), node.getEntryFieldKey());
        }
    }

    /** Sets a value on a field of the target, converting multi-select values; unknown or dotted target fields are skipped. */
    public static void copyValue(Object value, DynamicObject target, String key) {
        DynamicObjectType type = target.getDynamicObjectType();
        String fieldType = type.fieldType(key);
        if (fieldType == null || key.contains(".") || "entry".equals(fieldType)) {
            return;
        }
        if (DynamicObjectType.isMulti(fieldType)) {
            DynamicObjectCollection coll = target.getDynamicObjectCollection(key);
            if (coll == value) {
                return;
            }
            coll.clear();
            if (value instanceof Collection) {
                for (Object o : (Collection<?>) value) {
                    Object ref = o instanceof DynamicObject && ((DynamicObject) o).getDynamicObjectType().canonical("fbasedataid") != null
                        ? ((DynamicObject) o).get("fbasedataid") : o;
                    coll.addNew().set("fbasedataid", ref);
                }
            }
            return;
        }
        if (value instanceof DynamicObject && fieldType.startsWith("ref:")) {
            target.set(key, value);
        } else if (value instanceof DynamicObject) {
            target.set(key, ((DynamicObject) value).getPkValue());
        } else {
            target.set(key, value);
        }
    }

    /** True when every mapped field of the row is empty. */
    public static boolean isEmptyRow(DataSourceConfig config, String pcEntryKey, DynamicObject pcRow) {
        for (String key : config.entryFields(pcEntryKey)) {
            Object v = pcRow.get(config.getFieldMapping().get(key).getEntryFieldKey());
            boolean empty = v == null || "".equals(v) || Boolean.FALSE.equals(v)
                || (v instanceof Number && ((Number) v).doubleValue() == 0) || (v instanceof Collection && ((Collection<?>) v).isEmpty());
            if (!empty) {
                return false;
            }
        }
        return true;
    }
}
