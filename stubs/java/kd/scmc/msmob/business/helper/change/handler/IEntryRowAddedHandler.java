// Stand-in for the mobile framework's entry-row-added handler, written for this project's callers.
package kd.scmc.msmob.business.helper.change.handler;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.msmob.business.helper.change.IMobilePage;

public interface IEntryRowAddedHandler {
    /** Called after a row was appended to the mobile entry and to the PC entry (pcRow, not yet cached). */
    void afterEntryRowAdded(IMobilePage page, String mobileEntryKey, DynamicObject pcRow);
}
