// Stand-in for the mobile framework's entry-row-deleted handler, written for this project's callers.
package kd.scmc.msmob.business.helper.change.handler;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.msmob.business.helper.change.IMobilePage;

public interface IEntryRowDeletedHandler {
    /** Called after a row was removed from the mobile entry and from the PC entry. */
    void afterEntryRowDeleted(IMobilePage page, String mobileEntryKey, DynamicObject removedPcRow);
}
