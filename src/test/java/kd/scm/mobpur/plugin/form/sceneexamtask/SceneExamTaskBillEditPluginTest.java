/*
 * Tests the mobpur_sceneexamtask_edit page on inspection task 801, then reads the stored
 * srm_mobileinspect bill through Store. It covers completing review rows in their entry edit page
 * (map address, score, attachments), the progress bar following the completed rows, refilling a
 * completed row, and binding attachments to the bill on save and on submit.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.scm.mobpur.SceneExamData;

class SceneExamTaskBillEditPluginTest {
    /**
     * Uses the same fixture as the task list test.
     */
    private static final String DATA = SceneExamTaskListPluginTest.DATA;

    @Test
    void aReviewRowIsFilledCompletedAndSavedWithItsAttachment() {
        String out = ConsoleHost.run(SceneExamData.step(DATA) + "setting param.iscategory false\n"
            + "open mobpur_sceneexamtask_edit billId=801\nshow\nrow auditentryentity 1\nclick editop1\nshow\n"
            + "map mapcontrolap \"12 Harbour Road\" 121.5 31.2\nmap mapcontrolap Elsewhere 1 1\n"
            + "set inspectscore 9\nupload attachmentpanelap photo.jpg http://localhost/files/photo.jpg\n"
            + "click completeop\nshow\nrow auditentryentity 2\nclick editop1\nupload attachmentpanelap racks.jpg http://localhost/files/racks.jpg\n"
            + "click completeop\nclick buttonsave\nrow categoryentryentity 0\nshow\nclose\nclose\n"
            + "open mobpur_sceneexamtask_edit billId=801\nshow");
        // Every show starts a line with "form ". shows[1] is the task page and shows[2] the entry
        // edit page. shows[3] is the task page after completeop, shows[4] the category row view,
        // and shows[5] the reopened task page.
        String[] shows = out.split("\nform ");
        // The bar starts at 33% and rises as each review row is completed: 66% after row 1 and
        // 100% once row 2 is done too.
        assertTrue(shows[1].contains("hidden: tabpage2nd") && shows[1].contains("progressbarap=33%"), out);
        // an incomplete row asks the map for the address once; a second answer is ignored
        assertTrue(shows[2].startsWith("mobpur_inspect_entry_edit") && shows[2].contains("getAddress"), out);
        assertTrue(shows[2].contains("visible: completeop") && shows[2].contains("hidden: refill"), out);
        // closing the entry page marks the row complete, and the bar follows
        assertTrue(shows[3].contains("location=\"12 Harbour Road\" inspectstatus=B") && shows[3].contains("progressbarap=66%"), out);
        assertTrue(shows[4].startsWith("mobpur_cate_entry_view") && shows[4].contains("materiel=#601(Bolt)"), out);
        assertTrue(shows[5].contains("progressbarap=100%"), out);
        // Read from the store after save and reopen: the completed row keeps status B and the
        // map's longitude.
        DynamicObject row = Store.get("srm_mobileinspect", 801L).getDynamicObjectCollection("auditentryentity").get(1);
        assertEquals("B", row.getString("inspectstatus"));
        assertEquals("121.5", row.get("longitude").toString());
        DynamicObject attach = row.getDynamicObjectCollection("inspectattach").get(0).getDynamicObject("fbasedataid");
        assertEquals("photo.jpg", attach.getString("name"));
        // saved through the page: every row's attachments are bound to the bill
        assertEquals("801", attach.getString("interid"));
        DynamicObject other = Store.get("srm_mobileinspect", 801L).getDynamicObjectCollection("auditentryentity").get(2)
            .getDynamicObjectCollection("inspectattach").get(0).getDynamicObject("fbasedataid");
        assertEquals("racks.jpg", other.getString("name"));
        // Row 2's attachment was uploaded in a later entry page visit but is bound the same way,
        // so binding covers all rows, not only the last one edited.
        assertEquals("801", other.getString("interid"));
    }

    @Test
    void submitKeepsLiveTempAttachmentsAndDropsExpiredOnes() {
        // Setting the temp file lifetime to 0 minutes before the second upload makes that
        // temporary file count as expired by the time of submit. The first upload came before the
        // setting.
        String out = ConsoleHost.run(SceneExamData.step(DATA) + "open mobpur_sceneexamtask_edit billId=801\n"
            + "row auditentryentity 1\nclick editop1\nupload attachmentpanelap live.jpg temp\nclose\n"
            + "setting tempfile.minutes 0\nrow auditentryentity 2\nclick editop1\nupload attachmentpanelap old.jpg temp\nclose\n"
            + "click buttonsubmit");
        DynamicObject bill = Store.get("srm_mobileinspect", 801L);
        // Submit moves the task to status B and opens the view page.
        assertEquals("B", bill.getString("billstatus"));
        assertTrue(out.contains("[form] mobpur_sceneexamtask_view opened"), out);
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("auditentryentity");
        DynamicObject live = rows.get(1).getDynamicObjectCollection("inspectattach").get(0).getDynamicObject("fbasedataid");
        assertEquals("live.jpg", live.getString("name"));
        // submitted through the page: the live photo is bound to the bill
        assertEquals("801", live.getString("interid"));
        // The expired temporary file is dropped, leaving row 2 with no attachment.
        assertTrue(rows.get(2).getDynamicObjectCollection("inspectattach").isEmpty());
    }

    @Test
    void refillReopensACompletedRow() {
        // Row 0 is already complete, so its entry page opens read-only with refill offered. After
        // refill, a map answer is taken again.
        String out = ConsoleHost.run(SceneExamData.step(DATA) + "open mobpur_sceneexamtask_edit billId=801\nrow auditentryentity 0\n"
            + "click editop1\nshow\nclick refill\nmap mapcontrolap Yard 2 3\nshow");
        String[] shows = out.split("\nform ");
        assertTrue(shows[1].contains("visible: refill") && shows[1].contains("disabled: flexpanelap4, flexpanelap6"), out);
        // After refill, row 0 is back at status A and holds the new address and coordinates.
        assertTrue(shows[2].contains("location=Yard inspectstatus=A longitude=2 latitude=3"), out);
    }
}
