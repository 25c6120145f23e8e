// Stand-in for the mobile framework's entry row add/delete helper, written for this project's callers.
package kd.scmc.msmob.business.helper.change;

import java.util.Iterator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.IFormView;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowAddedHandler;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowDeletedHandler;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;

public class DataChangedHandlerHelper {
    /** Appends a row to the mobile entry and to its PC entry in the cached bill; the new row becomes current. */
    public static void afterEntryAddedOperation(IMobilePage page, IEntryRowAddedHandler handler, String mobileEntryKey, Object extra) {
        IFormView view = page.getView();
        EntryMappingRelationship r = DataSourceHelper.config(view).getEntryByMob(mobileEntryKey);
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(page);
        DynamicObjectCollection rows = pc.getDynamicObjectCollection(r.getPcEntryKey());
        DynamicObject pcRow = rows.addNew();
        if (handler != null) {
            handler.afterEntryRowAdded(page, mobileEntryKey, pcRow);
        }
        EntityCacheHelper.savePcEntityToPageCache(view, pc);
        DataSourceHelper.loadPcEntityToView(view, pc);
        view.getModel().setEntryCurrentRowIndex(mobileEntryKey, rows.size() - 1);
    }

    /** Deletes a row from the mobile entry and from its PC entry in the cached bill. */
    public static void deleteEntry(IMobilePage page, IEntryRowDeletedHandler handler, String mobileEntryKey, int rowIndex) {
        IFormView view = page.getView();
        EntryMappingRelationship r = DataSourceHelper.config(view).getEntryByMob(mobileEntryKey);
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(page);
        DynamicObjectCollection rows = pc.getDynamicObjectCollection(r.getPcEntryKey());
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return;
        }
        DynamicObject removed = rows.remove(rowIndex);
        if (handler != null) {
            handler.afterEntryRowDeleted(page, mobileEntryKey, removed);
        }
        EntityCacheHelper.savePcEntityToPageCache(view, pc);
        DataSourceHelper.loadPcEntityToView(view, pc);
    }

    /** Drops the rows whose mapped fields are all empty from every mapped entry of the cached bill and the page. */
    public static void purgeUnchangedEntries(IMobilePage page, IEntryRowDeletedHandler handler) {
        IFormView view = page.getView();
        DataSourceConfig config = DataSourceHelper.config(view);
        DynamicObject pc = EntityCacheHelper.getPcEntityFromCache(page);
        if (pc == null) {
            return;
        }
        for (EntryMappingRelationship r : config.getEntryMappingRelationships()) {
            Iterator<DynamicObject> it = pc.getDynamicObjectCollection(r.getPcEntryKey()).iterator();
            while (it.hasNext()) {
                DynamicObject row = it.next();
                if (DataSourceHelper.isEmptyRow(config, r.getPcEntryKey(), row)) {
                    it.remove();
                    if (handler != null) {
                        handler.afterEntryRowDeleted(page, r.getMobEntryKey(), row);
                    }
                }
            }
        }
        EntityCacheHelper.savePcEntityToPageCache(view, pc);
        DataSourceHelper.loadPcEntityToView(view, pc);
    }
}
