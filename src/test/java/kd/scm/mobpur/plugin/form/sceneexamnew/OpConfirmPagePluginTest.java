/*
 * Tests the mobpur_operation_confirm page, both when it is opened from the view bill's reject
 * button and when it is opened directly with an opKey parameter. It checks which titles each key
 * shows, when an opinion is required, and the JSON the page hands back on confirm or cancel.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class OpConfirmPagePluginTest {
    @Test
    void rejectNeedsAnOpinionAndTheOpenerGetsTheTrimmedOne() {
        // The first confirm has an empty opinion and is refused with a tip. The second confirm has
        // an opinion padded with spaces, and it is accepted.
        String out = ConsoleHost.run("data stubs/resources/sample/data.json\nopen mobpur_sceneexam_viewbill billId=501\n"
                + "click buttonreject\nshow\nclick confirm\nshow\nset auditopinion \" Late delivery \"\nclick confirm\nshow");
        assertTrue(out.contains("visible: rejecttitle, labelap2\n  hidden: confirmtitle"), out);
        assertTrue(out.contains("form mobpur_operation_confirm") && out.contains("notifications: tip: "), out);
        // The returned JSON carries the trimmed opinion and, as parentOp, the key of the button
        // that opened the page.
        assertTrue(out.contains("\"opinion\":\"Late delivery\"") && out.contains("\"parentOp\":\"buttonreject\""), out);
        // The opener then runs reject on bill 501 and stores the trimmed opinion on the bill.
        assertTrue(out.contains("[op] reject done [501]") && out.contains("auditopinion=\"Late delivery\""), out);
    }

    @Test
    void auditMayBeConfirmedWithABlankOpinion() {
        // The page is opened on its own with no opener. For audit a blank opinion passes, so no
        // tip is printed.
        String out = ConsoleHost.run("open mobpur_operation_confirm opKey=buttonaudit\nshow\nclick confirm");
        assertTrue(out.contains("visible: confirmtitle\n  hidden: rejecttitle, labelap2"), out);
        assertFalse(out.contains("[tip]"), out);
        assertTrue(out.contains("\"opinion\":\"\"") && out.contains("\"op\":\"confirm\""), out);
    }

    @Test
    void cancelHandsBackCancel() {
        String out = ConsoleHost.run("open mobpur_operation_confirm opKey=buttonreject\nclick cancel");
        // Cancel returns only the op field and closes the page.
        assertTrue(out.contains("[return] {\"op\":\"cancel\"}") && out.contains("mobpur_operation_confirm closed"), out);
    }

    @Test
    void anOtherKeyHidesAllTitles() {
        String out = ConsoleHost.run("open mobpur_operation_confirm opKey=buttonsubmit\nshow");
        // buttonsubmit is neither audit nor reject, so all three title controls stay hidden.
        assertTrue(out.contains("hidden: confirmtitle, rejecttitle, labelap2"), out);
    }
}
