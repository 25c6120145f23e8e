// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;

import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.plugin.AbstractFormPlugin;

public class MobileViewModelUtils {

    /**
     * A click on a row of the entry opens the page the function names, with what the entry page
     * needs to show that row: the entry key and the row index.
     */
    public static void addEntryToPageListener(AbstractFormPlugin page, String entryKey,
                                              BiFunction<Object, MobileFormShowParameter, MobileFormShowParameter> fn) {
        IFormView view = page.getView();
        EntryGrid grid = view.getControl(entryKey);
        grid.addRowClickListener(e -> {
            Object vo = MobileApiRendererUtils.getCachedObject(view);
            List<?> rows = vo == null ? null : MobileApiRendererUtils.entryList(vo, entryKey);
            if (rows == null || e.getRow() < 0 || e.getRow() >= rows.size()) {
                return;
            }
            MobileFormShowParameter parameter = new MobileFormShowParameter();
            parameter.setCustomParam(MobileApiRendererUtils.ENTRY_KEY, entryKey);
            parameter.setCustomParam(MobileApiRendererUtils.ROW, e.getRow());
            parameter = fn.apply(rows.get(e.getRow()), parameter);
            if (parameter != null) {
                view.showForm(parameter);
            }
        });
    }

    /**
     * The two buttons show the previous and the next row of the parent's entry. The listener is
     * added before the page's own, so the row has changed when the page's click runs.
     */
    public static void addPreviousAndNextListener(IMobileApiEntryPage<?, ?, ?> page, String previousKey, String nextKey) {
        IFormView view = MobileApiRendererUtils.view(page);
        ClickListener listener = evt -> {
            boolean previous = previousKey.equals(((Control) evt.getSource()).getKey());
            Object parent = MobileApiRendererUtils.getCachedObject(page.getCachedObjectStorageView());
            String current = view.getPageCache().get(MobileApiRendererUtils.ROW);
            int row = (current == null ? 0 : Integer.parseInt(current)) + (previous ? -1 : 1);
            if (parent == null || !MobileApiRendererUtils.showRow(view, parent, row)) {
                view.showTipNotification(previous ? "This is the first row." : "This is the last row.");
            }
        };
        view.getControl(previousKey).addClickListener(listener);
        view.getControl(nextKey).addClickListener(listener);
    }

    /** The key of the first entry (list or card entry) of the page's form. */
    public static String getFirstEntryName(Object page) {
        Iterator<String> entries = MobileApiRendererUtils.view(page).getModel().getDataEntityType().getEntries().keySet().iterator();
        return entries.hasNext() ? entries.next() : null;
    }
}
