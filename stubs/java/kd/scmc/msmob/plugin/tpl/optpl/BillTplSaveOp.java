// Stand-in for the mobile framework's save/submit operation template, written for this project's callers.
package kd.scmc.msmob.plugin.tpl.optpl;

import java.util.Iterator;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class BillTplSaveOp extends BaseTplOp {
    private String mobFormId;

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] objs = e.getDataEntities();
        mobFormId = objs == null || objs.length == 0 ? null : objs[0].getDynamicObjectType().getName();
    }

    /** By id only when nothing is to be copied: not a save, and the page sent no cached PC bill. */
    protected boolean canExecuteWithId() {
        return !"save".equals(getOperateKey()) && getOperateOption().getVariables().get(EntityCacheHelper.PC_ENTITY_CACHE) == null;
    }

    /** Hook: adjust the translated PC bill. */
    protected DynamicObject processEntity(DynamicObject mobEntity, DynamicObject pcEntity) {
        return pcEntity;
    }

    /** Removes the entry rows whose mapped fields are all empty from the PC bill. */
    protected void delEntryRows(DynamicObject pcEntity, OperateOption option) {
        DataSourceConfig config = mobFormId == null ? null : DataSourceConfigServiceImpl.find(mobFormId);
        if (config == null) {
            return;
        }
        for (EntryMappingRelationship r : config.getEntryMappingRelationships()) {
            Iterator<DynamicObject> it = pcEntity.getDynamicObjectCollection(r.getPcEntryKey()).iterator();
            while (it.hasNext()) {
                if (DataSourceHelper.isEmptyRow(config, r.getPcEntryKey(), it.next())) {
                    it.remove();
                }
            }
        }
    }

    /** Hook after the empty rows were removed. */
    protected void beforeExeOpAfterDelEntryRows(DynamicObject mobEntity, DynamicObject pcEntity) {
    }
}
