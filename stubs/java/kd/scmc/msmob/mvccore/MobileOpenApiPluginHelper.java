// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

import java.util.List;
import java.util.function.BiFunction;

import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.MobileSearch;
import kd.bos.list.MobileSearchListener;

public class MobileOpenApiPluginHelper {
    /** Key of the list pages' search box. */
    static final String SEARCH = "mobilesearchap";
    /** Page cache key of the search text, read by the list's query parameters. */
    static final String SEARCH_TEXT = "search_text";

    /** The bill id the page was opened with. */
    public static void addIdParameter(AbstractFormPlugin page, MobileSearchParameter parameter) {
        parameter.put("id", page.getView().getFormShowParameter().getCustomParam("id"));
    }

    /** Scrolling to the end of the list's cards loads the next page of the same query and appends its rows. */
    public static void addEntryPageListener(AbstractFormPlugin page) {
        if (page instanceof IMobileApiSearch) {
            IMobileApiSearch<?> search = (IMobileApiSearch<?>) page;
            CardEntry card = page.getView().getControl(MobileViewModelUtils.getFirstEntryName(page));
            card.addScrollToEndListener(() -> MobileApiRendererUtils.renderNextPage(search));
        }
    }

    /** Runs onBegin when the user starts to edit the search text; the entered text reloads the list. */
    public static void addMobileSearchTextListener(IMobileApiSearch<?> page, Runnable onBegin, Runnable onEnd) {
        IFormView view = MobileApiRendererUtils.view(page);
        MobileSearch search = view.getControl(SEARCH);
        search.addMobileSearchListener(new MobileSearchListener() {
            @Override
            public void beginEdit(MobileSearch source) {
                onBegin.run();
            }

            @Override
            public void search(MobileSearch source, String text) {
                if (text == null || text.trim().isEmpty()) {
                    view.getPageCache().remove(SEARCH_TEXT);
                } else {
                    view.getPageCache().put(SEARCH_TEXT, text.trim());
                }
                onEnd.run();
                MobileApiRendererUtils.renderListPage(page);
            }
        });
    }

    /** A click on a list row opens the page the function sets up for that row's VO. */
    public static <T> void addRowClickListener(IMobileApiSearch<T> page, BiFunction<T, MobileFormShowParameter, MobileFormShowParameter> fn) {
        IFormView view = MobileApiRendererUtils.view(page);
        CardEntry card = view.getControl(MobileViewModelUtils.getFirstEntryName(page));
        card.addRowClickListener(e -> {
            List<T> rows = MobileApiRendererUtils.cached(view.getPageCache(), MobileApiRendererUtils.CACHED_ROWS);
            if (rows == null || e.getRow() < 0 || e.getRow() >= rows.size()) {
                return;
            }
            MobileFormShowParameter parameter = fn.apply(rows.get(e.getRow()), new MobileFormShowParameter());
            if (parameter != null) {
                view.showForm(parameter);
            }
        });
    }
}
