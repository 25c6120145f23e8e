// Stand-in for the mobile framework's mobile -> PC bill translator, written for this project's callers.
package kd.scmc.msmob.business.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;
import kd.scmc.msmob.pojo.PropertyNode;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class Mob2PcEntityTranslatorHelper {
    /** The PC bill to operate on: the page's cached bill when the option carries it, else the stored bill, else a new one. */
    public static DynamicObject getDynamicObject(String billId, String pcEntityKey, OperateOption option) {
        String cached = option == null ? null : option.getVariables().get(EntityCacheHelper.PC_ENTITY_CACHE);
        if (cached != null) {
            return EntityCacheHelper.deserializeFromStringToEntity(cached, host.Metadata.type(pcEntityKey));
        }
        DynamicObject pc = null;
        if (billId != null && !billId.isEmpty() && !"0".equals(billId)) {
            pc = BusinessDataServiceHelper.loadSingle(Long.valueOf(billId), pcEntityKey);
        }
        return pc != null ? pc : new DynamicObject(host.Metadata.type(pcEntityKey));
    }

    /** Copies a mapped header field mobile -> PC; an entry field is only recorded under its PC entry key. */
    public static void setMainValue(Map.Entry<String, PropertyNode> fieldMappingItem, PropertyNode pcField, DynamicObject pcEntity,
                                    DynamicObject mobEntity, Map<String, List<String>> entryFieldMap) {
        String mobKey = fieldMappingItem.getKey();
        String entryKey = pcField.getEntryKey();
        if (entryKey == null) {
            if (!"id".equals(pcField.getFieldKey())) {
                DataSourceHelper.copyValue(mobEntity.get(mobKey), pcEntity, pcField.getFieldKey());
            }
        } else if (!pcField.getEntryFieldKey().contains(".")) {
            entryFieldMap.computeIfAbsent(entryKey, k -> new ArrayList<>()).add(mobKey);
        }
    }

    /** Gives every mobile entry row a PC row id (0 for rows not yet on the PC bill), so rows pair up by id. */
    public static void setPushBillEntryId(DynamicObject mobEntity, OperateOption option, DynamicObject pcEntity) {
        DataSourceConfig config = new DataSourceConfigServiceImpl().getDataSourceConfig(mobEntity.getDynamicObjectType().getName());
        for (EntryMappingRelationship r : config.getEntryMappingRelationships()) {
            for (DynamicObject row : mobEntity.getDynamicObjectCollection(r.getMobEntryKey())) {
                Object id = row.get(r.getMobEntryIdKey());
                row.set(r.getMobEntryIdKey(), id == null ? 0L : Long.valueOf(id.toString()));
            }
        }
    }
}
