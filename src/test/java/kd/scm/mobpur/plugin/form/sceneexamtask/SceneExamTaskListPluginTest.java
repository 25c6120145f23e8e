package kd.scm.mobpur.plugin.form.sceneexamtask;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SceneExamData;

class SceneExamTaskListPluginTest {
    /**
     * Shared with the task edit and view tests.
     */
    static final String DATA = "src/test/resources/h5/sceneexamtask.json";

    @Test
    void listsTasksWithTheirProjectsAndProgress() {
        String out = ConsoleHost.run(SceneExamData.step(DATA) + "open mobpur_sceneexamtask_list\nshow\nset taskowner A\nshow\n"
            + "set daterangefield_startdate 2026-12-05\nshow\n"
            + "close\nopen mobpur_sceneexamtask_list org=1 todoDate=1\nshow\nrow entryentity 0");
        // The trailing space keeps the split on the list page's heading only.
        String[] shows = out.split("form mobpur_sceneexamtask_list ");
        // newest first; each row: its review projects and "done/total" (a task with none done shows 0/n)
        assertTrue(shows[1].contains("3 rows"), out);
        // The row id is the list's own; the bill id is carried in mobid.
        assertTrue(shows[1].contains("[0] id=100001 mobid=802 billno=MI-0002"), out);
        // Review projects of a task are joined with commas.
        assertTrue(shows[1].contains("billno=MI-0001") && shows[1].contains("inspectproject=\"Quality system,Safety,Storage\" taskprogress=1/3"), out);
        assertTrue(shows[1].contains("inspectproject=Storage taskprogress=0/1"), out);
        assertTrue(shows[1].contains("taskprogress=2/2"), out);
        // my tasks: the current user (100) is the judger of MI-0001 and MI-0003
        assertTrue(shows[2].contains("2 rows") && !shows[2].contains("MI-0002"), out);
        // from 5 Dec: MI-0003 of 4 Dec goes
        assertTrue(shows[3].contains("1 rows") && shows[3].contains("MI-0001"), out);
        // to-do: saved tasks of org 1; a saved task opens in the edit page
        assertTrue(shows[4].contains("combofield=A") && shows[4].contains("1 rows") && shows[4].contains("MI-0001"), out);
        assertTrue(out.contains("mobpur_sceneexamtask_edit opened"), out);
    }
}
