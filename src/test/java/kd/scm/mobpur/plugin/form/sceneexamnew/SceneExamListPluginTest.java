package kd.scm.mobpur.plugin.form.sceneexamnew;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SceneExamData;

class SceneExamListPluginTest {
    @Test
    void listsTheOrgsBillsNewestFirstAndReloadsOnFilterChanges() {
        String today = SceneExamData.TODAY;
        String out = ConsoleHost.run(SceneExamData.step() + "open mobpur_sceneexam_list_new org=1\nshow\n"
            + "set combofield2 B\nshow\n"
            + "set combofield2 A\nset daterangefield_startdate " + today + "\nset daterangefield_enddate " + today + "\nshow\n"
            + "row entryentity 0");
        // 1: org 1 unfiltered, 2: status B, 3: status A within today.
        String[] shows = out.split("form mobpur_sceneexam_list_new");
        // org 1 only, newest first: SE-001 (today 10:00) before SE-002 (today 0:00); SE-003 is org 2
        assertTrue(shows[1].indexOf("billno=SE-001") < shows[1].indexOf("billno=SE-002"), out);
        assertFalse(shows[1].contains("SE-003"), out);
        // Status B alone leaves only SE-002.
        assertTrue(shows[2].contains("1 rows") && shows[2].contains("billno=SE-002"), out);
        // the end date is taken to the end of its day, so SE-001 at 10:00 today is in
        assertTrue(shows[3].contains("1 rows") && shows[3].contains("billno=SE-001"), out);
        // a drafted bill opens in the edit page
        assertTrue(out.contains("mobpur_sceneexam_editbill opened"), out);
    }

    @Test
    void theToDoDatePresetsTheStatusAndSubmittedBillsOpenInTheViewPage() {
        String out = ConsoleHost.run(SceneExamData.step() + "open mobpur_sceneexam_list_new todoDate=1\nshow\nrow entryentity 0");
        assertTrue(out.contains("combofield2=B") && out.contains("1 rows") && out.contains("mobid=102"), out);
        assertTrue(out.contains("mobpur_sceneexam_viewbill opened"), out);
    }
}
