/*
 * Drives the scene exam edit form through a console script on bill 501 from the scene exam data,
 * then checks the shown output and the stored bill. The script adds a finding, deletes the first
 * after a confirm, edits the new first row and opens the category row view. It then shares, saves
 * and shows the form.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.scm.mobpur.SceneExamData;

class SceneExamBillEditPluginTest {
    @Test
    void findingsAreAddedEditedDeletedAndSaved() {
        String out = ConsoleHost.run(SceneExamData.step(SceneExamListTest.DATA) + "open mobpur_sceneexam_edit billId=501\nshow\n"
            + "click addrow\nset inspectfindpro Dust\nset inspectfindgrade 3\nclose\n"
            + "row auditfindentryentity 0\nclick delauditfindentry\nshow\nconfirm yes\n"
            + "row auditfindentryentity 0\nclick editop\nset inspectfindexpl Faded\nclose\n"
            + "row entryentity 0\nshow\nclose\nitem shareToYZJ\nclick buttonsave\nshow");
        // Each piece after the first starts at an edit form header. The category view's show sits
        // under its own header, so shows[3] is the output after the save.
        String[] shows = out.split("form mobpur_sceneexam_edit ");
        // a drafted bill hides submit
        assertTrue(shows[1].contains("hidden: ") && shows[1].contains("buttonsubmit"), out);
        assertTrue(out.contains("mobpur_auditfindentryedit opened"), out);
        // the delete waits for the confirm, which names the row 1-based
        assertTrue(shows[2].contains("3 rows") && shows[2].contains("confirm open:") && shows[2].contains("1"), out);
        assertTrue(out.contains("form mobpur_categoryentryview \"Category\"\n  fields: material=#601(Bolt)"), out);
        // The last show of the edit form is expected to carry an error notification.
        assertTrue(shows[3].contains("notifications: error:"), out);
        // Three rows before the delete leave two: Labels moved to row 0 and took the Faded edit,
        // and the added Dust row follows it.
        DynamicObjectCollection findings = Store.get("srm_sceneexam", 501L).getDynamicObjectCollection("auditfindentryentity");
        assertEquals(2, findings.size());
        assertEquals("Labels", findings.get(0).getString("inspectfindpro"));
        assertEquals("Faded", findings.get(0).getString("inspectfindexpl"));
        DynamicObject added = findings.get(1);
        assertEquals("Dust", added.getString("inspectfindpro"));
        assertEquals("3", added.getString("inspectfindgrade"));
    }
}
