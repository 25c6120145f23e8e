/*
 * Scripts the project initiation list form: creation-date filters, a source-type filter, scanned
 * QR codes, pull-to-refresh, a search, scrolling that loads further pages, and row taps that open
 * the bill form. Each output is split on the echoed "> show" lines. shows[0] is everything before
 * the first show, and shows[n] is the n-th printout plus the log of every step echoed after it, up
 * to the next show.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SourcingData;

class ProjectInitiationListPluginTest {

    @Test
    void listsProjectsByFiltersAndScanAndOpensARow() {
        String[] shows = ConsoleHost.run("data sourcing/data.json\nopen mobpur_project_init_list\n"
                + "set createtimestart 2026-03-01\nset createtimeend 2026-03-31\nshow\n"
                + "set sourcetypefilter 92\nshow\nset sourcetypefilter \"\"\n"
                + "custom callAppMethod scanQRCode {\"qrcode_str\":\"PRJ-002\"}\nshow\n"
                + "custom callAppMethod scanQRCode {\"qrcode_str\":\"{\\\"type\\\":\\\"bill\\\"}\"}\n"
                + "refresh\nrow entryentity 0\nshow\nclose\nsearch \"\"\n"
                + "set createtimestart 2026-03-02\nset createtimeend 2026-03-03\nshow").split("> show\n");
        // shows[1] is the list limited to March. PRJ-002 comes before PRJ-001, and the statuses
        // print as captions such as Saved and "Not opened".
        assertTrue(shows[1].matches("(?s).*entry entryentity: 2 rows\n.*billno=PRJ-002 projectname=Cables billstatuslable=Saved "
                + "bidstatuslable=\"Not opened\".*billno=PRJ-001.*"), shows[1]);
        assertTrue(shows[1].contains("managetype=\"By material\"") && shows[1].contains("managetype=\"By package\""), shows[1]);
        // shows[2] follows sourcetypefilter 92, which leaves only PRJ-001.
        assertTrue(shows[2].contains("entry entryentity: 1 rows") && shows[2].contains("billno=PRJ-001"), shows[2]);
        // shows[3] follows the PRJ-002 scan. The second scan, the refresh and the row tap all run
        // after that show, so their log lines fall in this slice too.
        assertTrue(shows[3].contains("entry entryentity: 1 rows") && shows[3].contains("billno=PRJ-002"), shows[3]);
        // A bill code without a number gives a tip; the list keeps the scanned filter.
        assertTrue(shows[3].contains("[tip] 未解析到正确的单据编码，请检查。"), shows[3]);
        assertTrue(shows[3].contains("[form] mobpur_project_init_bill opened"), shows[3]);
        // Tapping row 0 puts the bill form on top, so the fourth show prints the bill and not the
        // list.
        assertTrue(shows[4].contains("form mobpur_project_init_bill") && shows[4].contains("billno=PRJ-002"), shows[4]);
        // The end date runs to the end of its day: PRJ-002 was created on 3 March at 08:00.
        assertTrue(shows[5].contains("entry entryentity: 2 rows") && shows[5].contains("billno=PRJ-002"), shows[5]);
    }

    @Test
    void scrollingToTheEndAppendsTheNextPageOfProjects() {
        String[] shows = ConsoleHost.run(SourcingData.step("src_project", "PRJ", 55) + "open mobpur_project_init_list\n"
                + "set createtimestart 2026-03-01\nset createtimeend 2026-03-31\nshow\nscroll entryentity\nshow\n"
                + "scroll entryentity\nshow\nrow entryentity 54\nshow").split("> show\n");
        // The first page stops at 50 rows: PRJ-055 is on it and PRJ-005 is not. The trailing space
        // keeps the check to that exact bill number.
        assertTrue(shows[1].contains("entry entryentity: 50 rows\n    [0] id=") && shows[1].contains("billno=PRJ-055"), shows[1]);
        assertTrue(!shows[1].contains("billno=PRJ-005 "), shows[1]);
        // One scroll brings the list to all 55 projects, with PRJ-001 as the last row at index 54.
        assertTrue(shows[2].matches("(?s).*entry entryentity: 55 rows\n.*\\[54] id=\\d+ billno=PRJ-001 .*"), shows[2]);
        // A second scroll adds nothing once every project is loaded.
        assertTrue(shows[3].contains("entry entryentity: 55 rows\n"), shows[3]);
        assertTrue(shows[4].contains("form mobpur_project_init_bill") && shows[4].contains("billno=PRJ-001 "), shows[4]);
    }
}
