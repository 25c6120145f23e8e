/*
 * Tests the mobpur_sceneexamtask_view page. It opens a review row in its view page and checks a 0%
 * progress bar. It also checks that unsubmit goes through only when the task's scene exam is
 * approving, reading the resulting status from Store.
 */
package kd.scm.mobpur.plugin.form.sceneexamtask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import host.Store;
import kd.scm.mobpur.SceneExamData;

class SceneExamTaskBillViewPluginTest {
    @Test
    void rowsOpenTheirViewsAndUnsubmitNeedsAnApprovingSceneExam() {
        String out = ConsoleHost.run(SceneExamData.step(SceneExamTaskListPluginTest.DATA)
            + "open mobpur_sceneexamtask_view billId=803\nshow\nrow auditentryentity 0\nshow\nclose\nclick buttonunsubmit\nshow\n"
            + "close\nopen mobpur_sceneexamtask_view billId=802\nclick buttonunsubmit");
        // shows[1] is task 803, shows[2] its row view, and shows[3] task 803 after the refused
        // unsubmit.
        String[] shows = out.split("\nform ");
        assertTrue(shows[1].contains("progressbarap=0%"), out);
        assertTrue(shows[2].startsWith("mobpur_inspect_entry_view") && shows[2].contains("inspectproject=#403(Storage)"), out);
        // MI-0003's scene exam SE-0002 is not approving: cancelled with a notice
        assertTrue(out.contains("[op] unsubmit cancelled") && shows[3].contains("notifications: error:"), out);
        // The refused unsubmit leaves task 803 submitted.
        assertEquals("B", Store.get("srm_mobileinspect", 803L).getString("billstatus"));
        // MI-0002's scene exam SE-0001 is approving: unsubmitted
        assertTrue(out.contains("[op] unsubmit done [802]\n  [form] mobpur_sceneexamtask_edit opened"), out);
        assertEquals("A", Store.get("srm_mobileinspect", 802L).getString("billstatus"));
    }
}
