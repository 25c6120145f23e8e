/*
 * Tests the mobpur_decision_list page: the creation date range, source type and open status
 * filters, text search, QR code scanning, opening a row, and loading further pages on scroll. Each
 * show is cut out of the output and checked for the exact rows listed.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SourcingData;

class DecisionListPluginTest {

    @Test
    void listsDecisionsByFiltersSearchAndScanAndOpensARow() {
        // Splitting on the echoed show command puts the output that follows the n-th show in
        // element n. Tips and opened-page lines from later commands land in the same element.
        String[] shows = ConsoleHost.run("data sourcing/data.json\nopen mobpur_decision_list\nshow\n"
                + "set createtimestart 2026-03-01\nset createtimeend 2026-03-31\nshow\n"
                + "set sourcetypefilter 91\nset openstatusfilter C\nshow\n"
                + "set sourcetypefilter \"\"\nset openstatusfilter \"\"\nsearch copper\nshow\n"
                + "search \"\"\ncustom callAppMethod scanQRCode {\"qrcode_str\":\"type=bill&billno=DEC-001\"}\nshow\n"
                + "custom callAppMethod scanQRCode {\"qrcode_str\":\" \"}\nrefresh\nrow entryentity 0\nshow")
                .split("> show\n");
        // Nothing was created this week; in March the invalid DEC-003 is left out, newest first.
        assertTrue(shows[1].contains("entry entryentity: 0 rows"), shows[1]);
        // (?s) lets .* cross line ends, so the pattern checks DEC-002 as row 0 and DEC-001 after
        // it anywhere in the show.
        assertTrue(shows[2].matches("(?s).*\\[0] id=\\d+ billno=DEC-002 bidname=\"Copper cable\" billstatuslabel=Saved "
                + "openstatuslabel=\"Not opened\".*\\[1] id=\\d+ billno=DEC-001.*"), shows[2]);
        assertTrue(!shows[2].contains("DEC-003"), shows[2]);
        // Source type 91 with open status C leaves only DEC-001.
        assertOnly("DEC-001", shows[3]);
        // With both filters cleared, searching copper leaves only DEC-002.
        assertOnly("DEC-002", shows[4]);
        assertOnly("DEC-001", shows[5]);
        // The scanned code's bill number is put into the search box. A blank scan only gives a
        // tip, so the refresh still lists DEC-001.
        assertTrue(shows[5].contains("mobilesearchap text \"DEC-001\"") && shows[5].contains("[tip] 扫描结果为空"), shows[5]);
        assertTrue(shows[5].contains("[form] mobpur_decision_bill opened"), shows[5]);
        assertTrue(shows[6].contains("form mobpur_decision_bill") && shows[6].contains("billno=DEC-001"), shows[6]);
    }

    @Test
    void scrollingToTheEndAppendsTheNextPageOfDecisions() {
        // SourcingData.step stores 52 src_decision bills numbered DEC-001 to DEC-052, all in the
        // March range.
        String out = ConsoleHost.run(SourcingData.step("src_decision", "DEC", 52) + "open mobpur_decision_list\n"
                + "set createtimestart 2026-03-01\nset createtimeend 2026-03-31\nscroll entryentity\nshow");
        // After one scroll, all 52 rows are listed, and the oldest two, DEC-002 and DEC-001, close
        // the list as rows 50 and 51.
        assertTrue(out.matches("(?s).*entry entryentity: 52 rows\n.*\\[50] id=\\d+ billno=DEC-002 .*billno=DEC-001 .*"), out);
    }

    private static void assertOnly(String billNo, String show) {
        assertTrue(show.contains("entry entryentity: 1 rows") && show.contains("billno=" + billNo), show);
        // n row lines split the text into n+1 pieces, so one row line gives 1.
        assertEquals(1, show.split("] id=").length - 1, show);
    }
}
