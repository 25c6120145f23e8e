// Stand-in for the mobile framework's page-cache holder of the PC bill, written for this project's callers.
package kd.scmc.msmob.business.helper;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.scmc.msmob.business.helper.change.IMobilePage;

public class EntityCacheHelper {
    public static final String PC_ENTITY_CACHE = "pcEntityCache";
    /** Per page cache: the cached text and the PC bill object it was last read into or written from. */
    private static final Map<IPageCache, Object[]> LIVE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The PC bill held in the view's page cache, or null: one object shared by its readers (a change
     * to it is seen by the next reader) until other text replaces the cache.
     */
    public static DynamicObject getPcEntityFromCache(IFormView view, String pcEntityKey) {
        IPageCache cache = view.getPageCache();
        String text = cache.getBigObject(PC_ENTITY_CACHE);
        if (text == null) {
            return null;
        }
        Object[] live = LIVE.get(cache);
        if (live == null || !text.equals(live[0])) {
            live = new Object[] {text, deserializeFromStringToEntity(text, host.Metadata.type(pcEntityKey))};
            LIVE.put(cache, live);
        }
        return (DynamicObject) live[1];
    }

    public static DynamicObject getPcEntityFromCache(IMobilePage page) {
        return getPcEntityFromCache(page.getView(), page.getPcEntityKey());
    }

    /** Replaces the cached PC bill of the view. */
    public static void savePcEntityToPageCache(IFormView view, DynamicObject pcEntity) {
        String text = pcEntity == null ? null : serializeFromEntityToString(pcEntity);
        view.getPageCache().putBigObject(PC_ENTITY_CACHE, text);
        LIVE.put(view.getPageCache(), new Object[] {text, pcEntity});
    }

    public static String serializeFromEntityToString(DynamicObject entity) {
        return host.Store.toJson(entity);
    }

    public static DynamicObject deserializeFromStringToEntity(String text, DynamicObjectType type) {
        return host.Store.fromJson(text, type);
    }
}
