/*
 * Runs whole sessions on the mobpur_sceneexam_editbill page and matches fragments of the printed
 * output. One session fills a new bill from its supplier and edits its rows in their entry pages.
 * Another saves the bill, creates and revokes a task, shares it and submits it. The rest cover a
 * refused revoke and the aptitude bill F7.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import kd.scm.mobpur.SceneExamData;

class SceneExamBillEditPluginTest {
    /**
     * Returns the output from the last show of the edit page onward. If the page was never shown,
     * lastIndexOf gives -1 and substring throws.
     */
    private static String last(String out) {
        return out.substring(out.lastIndexOf("form mobpur_sceneexam_editbill"));
    }

    @Test
    void aNewBillIsFilledFromTheSupplierAndEditedThroughItsEntryPages() {
        // The first F7 on inspectionbillno comes before any supplier is set and is cancelled.
        // After supplier 31 is set, the supplier F7 and the inspectionbillno F7 print their
        // filters.
        String out = ConsoleHost.run(SceneExamData.step() + "setting param.iscategory false\n"
            + "open mobpur_sceneexam_editbill\nshow\nf7 inspectionbillno\nset supplier 31\nshow\nf7 supplier\nf7 inspectionbillno\n"
            + "click infoaddrow\nclick editop1\nset checkitem 71\nset judger 12\nclick completeop\nshow\n"
            + "click groupaddrow\nclick deleteop12\nconfirm yes\nshow");
        // Cut from the first show, the defaults of a new bill: status A, org 1, and the current
        // user 100 as creator.
        String first = out.substring(out.indexOf("form mobpur_sceneexam_editbill"));
        assertTrue(first.contains("billstatus=A auditstatus=A org=#1(Org A)") && first.contains("creator=#100(Me)"), out);
        assertTrue(first.contains("hidden: tabpage2nd"), out);
        assertTrue(out.contains("f7 inspectionbillno cancelled"), out);
        // the supplier brings its default contact, certification apply, aptitude bill and its categories
        assertTrue(out.contains("supplierlinkman=Tom supplierlinkmobile=555-1") && out.contains("caapplyid=#41(CA-41) applytype=0"), out);
        assertTrue(out.contains("inspectionbillno=#51(AP-1)") && out.contains("category=#61(Metals)"), out);
        // The supplier F7 leaves out the supplier named Bad Co.
        assertTrue(out.contains("filter: name not in ('Bad Co')"), out);
        // The aptitude bill F7 is limited to the bill's org, its supplier and scene bills.
        assertTrue(out.contains("filter: org.id = 1 and supplier.id = 31 and isscene = '1'"), out);
        // completeop runs with no bill ids, and its entry page closes straight after it.
        assertTrue(out.contains("[op] completeop done []\n  [form] mobpur_examinfo_entryedit closed"), out);
        // the judger of the review row becomes the group's leader; the empty group row is deleted again
        String end = last(out);
        assertTrue(end.contains("checkitem=#71(Hygiene) judger=#12(Bob)"), out);
        assertTrue(end.contains("groupentryentity: 1 rows") && end.contains("inspectstaff=#12(Bob) jobnum=U12 isresponsebileperson=true"), out);
    }

    @Test
    void saveGivesTheBillItsIdThenATaskIsCreatedAndRevoked() {
        // The createtask click before save is cancelled. The forward click comes before
        // app.client.id is set and gives an error. The forward item of the menu is then tried
        // after the setting.
        String out = ConsoleHost.run(SceneExamData.step()
            + "open mobpur_sceneexam_editbill\nclick buttoncreatetask\nset supplier 31\n"
            + "click infoaddrow\nclick editop1\nset checkitem 71\nset judger 12\nclose\n"
            + "click buttonsave\nshow\nclick buttoncreatetask\nshow\nclick buttoncanceltask\nshow\nclick forwardbtn\n"
            + "setting app.client.id APP1\nitem forward\nshow\nclick buttonsubmit\nshow");
        assertTrue(out.contains("[click] buttoncreatetask cancelled"), out);
        assertTrue(out.contains("[op] save done [") && out.contains("billno=NO"), out);
        // The save gave the bill a real id, not 0.
        assertFalse(out.contains("billid=0 billno=NO"), out);
        // Creating the task moves the audit status to E.
        assertTrue(out.contains("[op] newtask done") && out.contains("auditstatus=E"), out);
        assertTrue(out.contains("visible: forwardbtn, buttonsave, buttoncanceltask, buttonsubmit, labelapproving"), out);
        // A successful revoke brings the audit status back to A.
        assertTrue(out.contains("[op] revoketask done") && last(out).contains("auditstatus=A"), out);
        assertTrue(out.contains("> click forwardbtn\n  [error] "), out);
        // the share of the "more" menu
        assertTrue(out.contains("client commands: callAPPApi [{\"method\":\"share\""), out);
        // a submitted bill is shown in the view page instead
        assertTrue(out.contains("[form] mobpur_sceneexam_viewbill opened\n  [form] mobpur_sceneexam_editbill closed"), out);
        // Submitting moves the bill to status B and reopens it in the view page.
        assertTrue(out.substring(out.lastIndexOf("form mobpur_sceneexam_viewbill")).contains("billstatus=B"), out);
    }

    @Test
    void aRefusedRevokeKeepsTheBillApproving() {
        // In this fixture, revoking the task of bill 501 fails.
        String out = ConsoleHost.run(SceneExamData.step("src/test/resources/h5/sceneexamtask.json")
            + "open mobpur_sceneexam_editbill billId=501\nclick buttoncanceltask\nshow");
        // The failed revoke leaves audit status E and the approval buttons in place.
        assertTrue(out.contains("[op] revoketask failed") && last(out).contains("auditstatus=E"), out);
        assertTrue(last(out).contains("visible: forwardbtn, buttoncanceltask, labelapproving"), out);
    }

    @Test
    void theAptitudeBillF7ListsTheSuppliersMatchingBills() {
        String out = ConsoleHost.run(SceneExamData.step() + "data sceneexam/aptitudebillno.json\n"
            + "open mobpur_sceneexam_editbill\nset supplier 31\nf7 inspectionbillno");
        // Exactly the two aptitude bills of supplier 31, in id order. The newline right after them
        // rules out a third row.
        assertTrue(out.contains("  rows: #51(AP-1), #52(AP-2)\n"), out);
    }
}
