// Stand-in for the mobile framework's mobile bill page contract, written for this project's callers.
package kd.scmc.msmob.business.helper.change;

import kd.bos.form.IFormView;

public interface IMobilePage {
    IFormView getView();

    /** Number of the PC entity the page edits. */
    String getPcEntityKey();
}
