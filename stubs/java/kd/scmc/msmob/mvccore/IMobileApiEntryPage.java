// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

import kd.bos.form.IFormView;
import kd.bos.form.plugin.AbstractFormPlugin;

/** A page that shows one row of an entry of its parent page's VO (P: parent VO, E/V: row VO). */
public interface IMobileApiEntryPage<P, E, V> {
    /** The view whose page cache holds the parent VO: the bill page that opened this page. */
    default IFormView getCachedObjectStorageView() {
        IFormView view = ((AbstractFormPlugin) this).getView();
        IFormView parent = view.getParentView();
        return parent == null ? view : parent;
    }
}
