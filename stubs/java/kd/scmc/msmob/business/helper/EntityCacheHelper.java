// Stand-in for the mobile framework's page-cache holder of the PC bill, written for this project's callers.
package kd.scmc.msmob.business.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.IFormView;
import kd.scmc.msmob.business.helper.change.IMobilePage;

public class EntityCacheHelper {
    public static final String PC_ENTITY_CACHE = "pcEntityCache";

    /** An independent copy of the PC bill held in the view's page cache, or null. */
    public static DynamicObject getPcEntityFromCache(IFormView view, String pcEntityKey) {
        String text = view.getPageCache().getBigObject(PC_ENTITY_CACHE);
        return text == null ? null : deserializeFromStringToEntity(text, host.Metadata.type(pcEntityKey));
    }

    public static DynamicObject getPcEntityFromCache(IMobilePage page) {
        return getPcEntityFromCache(page.getView(), page.getPcEntityKey());
    }

    /** Replaces the cached PC bill of the view. */
    public static void savePcEntityToPageCache(IFormView view, DynamicObject pcEntity) {
        view.getPageCache().putBigObject(PC_ENTITY_CACHE, pcEntity == null ? null : serializeFromEntityToString(pcEntity));
    }

    public static String serializeFromEntityToString(DynamicObject entity) {
        return host.Store.toJson(entity);
    }

    public static DynamicObject deserializeFromStringToEntity(String text, DynamicObjectType type) {
        return host.Store.fromJson(text, type);
    }
}
