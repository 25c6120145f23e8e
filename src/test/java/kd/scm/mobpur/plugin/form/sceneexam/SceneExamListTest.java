/*
 * Checks how the mobpur_sceneexam_list page filters and orders scene exam bills. The first test
 * runs a console script and reads the bill numbers of each shown list in display order. The second
 * test fills the page's fields, then builds a fresh SceneExamList on Host.top() and inspects the
 * FilterCondition list it builds.
 */
package kd.scm.mobpur.plugin.form.sceneexam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import host.Host;
import kd.scm.mobpur.SceneExamData;
import kd.scmc.msmob.common.consts.DateRange;
import kd.scmc.msmob.pojo.FilterCondition;

class SceneExamListTest {
    /**
     * Fixture loaded through SceneExamData.step; the bill view test in the same package reuses it.
     */
    static final String DATA = "src/test/resources/h5/sceneexam.json";

    @Test
    void filtersByStatusTypeDateAndOrgNewestFirst() {
        String today = SceneExamData.TODAY;
        String out = ConsoleHost.run(SceneExamData.step(DATA) + "open mobpur_sceneexam_list\nshow\n"
            + "set combofield2 B,C\nshow\nset typelist 1\nshow\n"
            + "set daterangefield_startdate " + today + "\nset daterangefield_enddate " + today + "\nset typelist \"\"\nshow\n"
            + "close\nopen mobpur_sceneexam_list org=1 todoDate=1\nshow\nrow entryentity 0");
        // Element 0 is the output before the first list show; each later element holds one show,
        // in script order.
        String[] shows = out.split("form mobpur_sceneexam_list ");
        // bill date, then creation time, newest first; SE-0004 is years old
        assertOrder(shows[1], "SE-0003", "SE-0002", "SE-0001", "SE-0004");
        // Restricting the status to B or C removes SE-0001.
        assertOrder(shows[2], "SE-0003", "SE-0002", "SE-0004");
        // Adding type 1 on top of the status filter removes SE-0002.
        assertOrder(shows[3], "SE-0003", "SE-0004");
        // SE-0003 is dated today 10:00: in only because the end date is taken to the end of its day
        assertOrder(shows[4], "SE-0003", "SE-0002");
        // to-do: submitted bills of org 1 in the last three months; a submitted bill opens in the view page
        assertOrder(shows[5], "SE-0002");
        assertTrue(out.contains("mobpur_sceneexam_view opened"), out);
    }

    @Test
    void theParentsStatusAndBizTimeConditionsAreReplaced() {
        // The script ends without close, so the list page is still the host's top page for the
        // lines below.
        ConsoleHost.run(SceneExamData.step(DATA) + "open mobpur_sceneexam_list\nset combofield A\n"
            + "set daterangefield_startdate 2026-01-01\nset daterangefield_enddate 2026-01-31\nset combofield2 \"B, C\"");
        SceneExamList list = new SceneExamList();
        list.setView(Host.top());
        List<String> keys = new ArrayList<>();
        List<FilterCondition> filters = list.getFilters();
        filters.forEach(f -> keys.add(f.getFilterKey()));
        // Exactly two conditions, status first and bill date second; the value A set in combofield
        // earlier does not show up as a condition of its own.
        assertEquals("[auditstatus, billdate]", keys.toString());
        // the comma list is split as typed, so the space stays
        assertArrayEquals(new String[] {"B", " C"}, (String[]) filters.get(0).getValue());
        DateRange range = (DateRange) filters.get(1).getValue();
        // The end date typed as 2026-01-31 is stored as 23:59:59 on that day, so bills from any
        // time that day still match.
        assertEquals("2026-01-31 23:59:59", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(range.getEndDate()));
    }

    /**
     * Compares the bill numbers of the listed rows, in order, with the expected ones; on failure
     * the whole show is printed.
     */
    private static void assertOrder(String shown, String... billNos) {
        List<String> found = new ArrayList<>();
        for (String line : shown.split("\n")) {
            int i = line.indexOf("billno=");
            // Only row lines count: they start with four spaces and "[", which keeps header or
            // field lines that mention billno out.
            if (line.startsWith("    [") && i >= 0) {
                // The 7 skips the text "billno=". The value ends at the next space, so each row
                // line must carry another field after the bill number.
                found.add(line.substring(i + 7, line.indexOf(' ', i)));
            }
        }
        // Joining both lists checks membership, count and order in a single comparison.
        assertEquals(String.join(",", billNos), String.join(",", found), shown);
    }
}
