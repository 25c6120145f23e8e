/*
 * Tests the mobpur_sceneexam_viewbill page. It covers opening entry rows in their view pages, the
 * buttons shown for each audit status, sending unsubmitted bills to the edit page, and the reject
 * and audit round trips through the confirm page.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SceneExamData;

class SceneExamBillViewPluginTest {
    @Test
    void rowsOpenTheirViewPagesAndTheButtonsFollowTheAuditStatus() {
        // Bill 101 supplies the row pages. Bill 102 is submitted, so its last show has the
        // approval buttons, and unsubmitting it hands it to the edit page.
        String out = ConsoleHost.run(SceneExamData.step() + "open mobpur_sceneexam_viewbill billId=101\n"
            + "row examinfoentryentity 0\nshow\nclose\nrow groupentryentity 0\nshow\nclose\n"
            + "open mobpur_sceneexam_viewbill billId=102\nshow\nclick buttonunsubmit");
        assertTrue(out.contains("mobpur_examinfo_entryview opened") && out.contains("judger=#11(Alice)"), out);
        assertTrue(out.contains("form mobpur_groupmem_entryview") && out.contains("inspectstaff=#11(Alice)"), out);
        // Keeps the visible list of the final show, bill 102, by cutting between its last visible
        // and last hidden lines.
        String visible = out.substring(out.lastIndexOf("visible: "), out.lastIndexOf("hidden: "));
        for (String key : new String[] {"forwardbtn", "buttonunsubmit", "buttonaudit", "buttonreject", "labelsubmitapproval"}) {
            assertTrue(visible.contains(key), out);
        }
        // Buttons that undo an audit or a rejection stay hidden while the bill is only submitted.
        assertTrue(!visible.contains("buttonunaudit") && !visible.contains("buttonunreject"), out);
        // an unsubmitted bill is shown in the edit page instead
        assertTrue(out.contains("[form] mobpur_sceneexam_editbill opened\n  [form] mobpur_sceneexam_viewbill closed"), out);
    }

    @Test
    void rejectAndAuditGoThroughTheConfirmPageAndUnrejectResubmits() {
        // The first reject confirm has no opinion and is refused. The first audit is cancelled on
        // the confirm page and changes nothing. Only the second audit, with the opinion fine, goes
        // through.
        String out = ConsoleHost.run(SceneExamData.step() + "open mobpur_sceneexam_viewbill billId=102\n"
            + "click buttonreject\nclick confirm\nset auditopinion \" no papers \"\nclick confirm\nshow\n"
            + "click buttonunreject\nshow\nclick buttonaudit\nclick cancel\nclick buttonaudit\nset auditopinion fine\nclick confirm\nshow\n"
            + "click buttonunaudit\nshow");
        // Each element after the first is one show of the view page: after reject, after unreject,
        // after audit and after unaudit.
        String[] shows = out.split("form mobpur_sceneexam_viewbill");
        assertTrue(out.contains("[click] buttonreject cancelled") && out.contains("[tip] "), out);
        // A rejection sets bill status C with audit status D and stores the trimmed opinion.
        assertTrue(shows[1].contains("billstatus=C auditstatus=D") && shows[1].contains("auditopinion=\"no papers\""), out);
        assertTrue(shows[1].contains("visible: forwardbtn, buttonunreject, labelapprovalrefusal"), out);
        // Unreject puts the bill back to submitted, B for both statuses.
        assertTrue(shows[2].contains("billstatus=B auditstatus=B"), out);
        assertTrue(shows[3].contains("billstatus=C auditstatus=C") && shows[3].contains("auditopinion=fine"), out);
        // An audited bill offers only unaudit beside forward.
        assertTrue(shows[3].contains("visible: forwardbtn, buttonunaudit, labelapproved"), out);
        // the page sets no buttons for a drafted bill: the template hides those its status does not allow
        assertTrue(shows[4].contains("auditstatus=A") && shows[4].contains("hidden: buttonaudit, buttonunaudit, buttonunsubmit"), out);
    }
}
