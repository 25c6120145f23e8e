// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JavaType;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scmc.msmob.mvccore.label.MobileLabel;

/**
 * Renders VOs into pages through @MobileElement: a scalar goes to the field of that key, a list to
 * the rows of the entry of that key, a nested VO is rendered in place. The bill page keeps its VO
 * in its page cache for the entry pages it opens; a list page keeps its rows.
 */
public class MobileApiRendererUtils {
    static final String CACHED_VO = "mobapi_vo";
    static final String CACHED_ROWS = "mobapi_rows";
    static final String ENTRY_KEY = "mobapi_entrykey";
    static final String ROW = "mobapi_row";
    /** The last page of the list loaded (absent: page 1). */
    static final String PAGE = "mobapi_page";

    public static <T> T renderSingDataPage(IMobileApiSearch<T> page, IMobileApiResultHandler<T> handler) {
        IFormView view = view(page);
        T vo = MobileApiUtils.getSingleData(page, null);
        if (vo == null) {
            view.showTipNotification("No data found.");
            vo = MobileReflectionUtils.newInstance(page.getDatasourceConfig().getResultType());
        }
        if (handler != null) {
            handler.handle(vo);
        }
        render(view, vo);
        cache(view.getPageCache(), CACHED_VO, vo);
        return vo;
    }

    public static void renderListPage(IMobileApiSearch<?> page) {
        view(page).getPageCache().remove(PAGE);
        renderList(page, MobileApiUtils.getDataListFromOpenApi(page));
    }

    /** Appends the next page of the list's query to its rows; nothing if that page is empty. */
    static void renderNextPage(IMobileApiSearch<?> page) {
        IFormView view = view(page);
        String loaded = view.getPageCache().get(PAGE);
        int pageNo = (loaded == null ? 1 : Integer.parseInt(loaded)) + 1;
        List<?> more = MobileApiUtils.getDataListFromOpenApi(page, pageNo);
        if (more.isEmpty()) {
            return;
        }
        List<Object> rows = new ArrayList<>();
        List<?> shown = cached(view.getPageCache(), CACHED_ROWS);
        if (shown != null) {
            rows.addAll(shown);
        }
        rows.addAll(more);
        renderList(page, rows);
        view.getPageCache().put(PAGE, String.valueOf(pageNo));
    }

    private static void renderList(IMobileApiSearch<?> page, List<?> rows) {
        IFormView view = view(page);
        String entry = MobileViewModelUtils.getFirstEntryName(page);
        IDataModel model = view.getModel();
        model.beginInit();
        try {
            renderRows(model, model.getDataEntityType(), entry, rows);
        } finally {
            model.endInit();
        }
        view.updateView(entry);
        cache(view.getPageCache(), CACHED_ROWS, rows);
    }

    /** Shows the clicked row of the parent's entry on this page; returns the parent VO. */
    public static <P> P renderEntryPage(IMobileApiEntryPage<P, ?, ?> page) {
        IFormView view = view(page);
        P parent = getCachedObject(page.getCachedObjectStorageView());
        if (parent == null) {
            throw new KDBizException("The bill of this entry page is not loaded.");
        }
        Object row = view.getFormShowParameter().getCustomParam(ROW);
        showRow(view, parent, row == null ? 0 : Integer.parseInt(row.toString()));
        return parent;
    }

    public static <T> T getCachedObject(IFormView storageView) {
        return storageView == null ? null : cached(storageView.getPageCache(), CACHED_VO);
    }

    /** Renders row `row` of the entry this page shows; false if there is no such row. */
    static boolean showRow(IFormView view, Object parent, int row) {
        List<?> rows = entryList(parent, (String) view.getFormShowParameter().getCustomParam(ENTRY_KEY));
        if (rows == null || row < 0 || row >= rows.size()) {
            return false;
        }
        render(view, rows.get(row));
        view.getPageCache().put(ROW, String.valueOf(row));
        return true;
    }

    /** The list bound to the entry key, looked for in the VO and its nested VOs. */
    static List<?> entryList(Object vo, String entryKey) {
        for (Field f : fields(vo.getClass())) {
            MobileElement element = f.getAnnotation(MobileElement.class);
            Object value = read(f, vo);
            if (element != null && !element.ignored() && element.value().equals(entryKey) && value instanceof List) {
                return (List<?>) value;
            }
            if (value instanceof ReservedFieldVo) {
                List<?> inner = entryList(value, entryKey);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static void render(IFormView view, Object vo) {
        IDataModel model = view.getModel();
        model.beginInit();
        try {
            renderFields(model, model.getDataEntityType(), vo, null);
        } finally {
            model.endInit();
        }
        view.updateView();
    }

    private static void renderFields(IDataModel model, DynamicObjectType type, Object vo, DynamicObject row) {
        for (Field f : fields(vo.getClass())) {
            MobileElement element = f.getAnnotation(MobileElement.class);
            if (element == null || element.ignored()) {
                continue;
            }
            Object value = read(f, vo);
            String key = element.value();
            if (value instanceof ReservedFieldVo) {
                renderFields(model, type, value, row);
            } else if (List.class.isAssignableFrom(f.getType())) {
                if (row == null) {
                    renderRows(model, type, key, (List<?>) value);
                }
            } else if (type.fieldType(key) != null && !"entry".equals(type.fieldType(key))) {
                MobileLabel label = f.getAnnotation(MobileLabel.class);
                value = label == null ? value : labelOf(label, value);
                if (row == null) {
                    model.setValue(key, value);
                } else {
                    row.set(key, value);
                }
            }
        }
    }

    private static void renderRows(IDataModel model, DynamicObjectType type, String entry, List<?> list) {
        DynamicObjectType rowType = entry == null ? null : type.entryType(entry);
        if (rowType == null) {
            return;
        }
        DynamicObjectCollection rows = model.getEntryEntity(entry);
        rows.clear();
        if (list != null) {
            for (Object item : list) {
                renderFields(model, rowType, item, rows.addNew());
            }
        }
    }

    /** The display text of a code: the name of the label enum's constant with that value. */
    static Object labelOf(MobileLabel label, Object code) {
        if (code == null || !label.value().isEnum()) {
            return code;
        }
        try {
            for (Object constant : label.value().getEnumConstants()) {
                if (code.toString().equals(String.valueOf(constant.getClass().getMethod("getValue").invoke(constant)))) {
                    return constant.getClass().getMethod("getName").invoke(constant);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new KDBizException(label.value().getName() + " has no getValue/getName");
        }
        return code;
    }

    static void cache(IPageCache cache, String key, Object value) {
        if (value == null) {
            cache.remove(key);
            return;
        }
        Class<?> cls = value.getClass();
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            cls = list.isEmpty() ? Object.class : list.get(0).getClass();
        }
        cache.put(key, MobileApiUtils.toJson(value));
        cache.put(key + "_class", cls.getName());
    }

    @SuppressWarnings("unchecked")
    static <T> T cached(IPageCache cache, String key) {
        String json = cache.get(key);
        if (json == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(cache.get(key + "_class"));
            JavaType type = json.startsWith("[")
                    ? MobileApiUtils.MAPPER.getTypeFactory().constructCollectionType(List.class, cls)
                    : MobileApiUtils.MAPPER.getTypeFactory().constructType(cls);
            return (T) MobileApiUtils.fromJson(json, type);
        } catch (ClassNotFoundException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    static IFormView view(Object page) {
        return ((AbstractFormPlugin) page).getView();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Object read(Field f, Object vo) {
        try {
            f.setAccessible(true);
            return f.get(vo);
        } catch (IllegalAccessException e) {
            throw new KDBizException(e.getMessage());
        }
    }
}
