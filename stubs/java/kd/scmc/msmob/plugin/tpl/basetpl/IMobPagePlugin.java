// Stand-in for the mobile framework's page plug-in contract (form keys of a bill's pages), written for this project's callers.
package kd.scmc.msmob.plugin.tpl.basetpl;

public interface IMobPagePlugin {
    /** Edit page of the bill; null when the page has none. */
    default String getBillEditFormKey() {
        return null;
    }

    /** View page of the bill; null when the page has none. */
    default String getBillViewFormKey() {
        return null;
    }

    /** View page of an entry's row; "" when none. */
    default String getEntryViewFormKey(String entryKey) {
        return "";
    }

    /** Edit page of an entry's row; null when none. */
    default String getEntryEditFormKey(String entryKey) {
        return null;
    }
}
