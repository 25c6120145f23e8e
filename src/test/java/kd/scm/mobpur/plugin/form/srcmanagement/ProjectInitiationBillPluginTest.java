/*
 * Opens the project initiation bill form through ConsoleHost scripts that load sourcing data, open
 * one bill by id and print it. The checks cover the printed header fields, the entry row counts
 * and the visible and hidden control lists. Bills 901 and 902 differ in which amount field and
 * which tabs end up shown.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class ProjectInitiationBillPluginTest {

    @Test
    void packageProjectShowsBaseInfoPurchaseListAndInvitedSuppliers() {
        // All-digit values after open, such as id=901, reach the form as Integer parameters, while
        // billno=PRJ-001 stays text.
        String out = ConsoleHost.run("data sourcing/data.json\nopen mobpur_project_init_bill id=901 billno=PRJ-001\nshow");
        assertTrue(out.contains("fields: billno=PRJ-001 bidname=\"Office chairs\" billstatuslabel=Audited"), out);
        assertTrue(out.contains("currency=#1(Dollar) srcprojectamount=5000 srcprojecttaxamount=5650"), out);
        assertTrue(out.contains("entry quoteentryentity: 2 rows") && out.contains("targetname=Desk target=#66(Copper)"), out);
        assertTrue(out.contains("entry supinviteentryentity: 1 rows") && out.contains("entry targetsupentryentity: 0 rows"), out);
        // Both lists keep the order in which their keys were first set, so moving a setVisible
        // call changes this expected text.
        assertTrue(out.contains("visible: srcprojecttaxamount, baseinfotab, qoutebilltab, choosesuptab, replydate\n"
                + "  hidden: srcprojectamount, targetsuptab, stopbiddate"), out);
    }

    @Test
    void materialProjectShowsTargetSuppliersAndAmountsWithoutTax() {
        String out = ConsoleHost.run("data sourcing/data.json\nopen mobpur_project_init_bill id=902\nshow");
        assertTrue(out.contains("entry targetsupentryentity: 1 rows") && out.contains("suppliername=Globex"), out);
        // Here the amount without tax is shown and the tax amount is hidden, the reverse of bill
        // 901, and stopbiddate is hidden for both bills.
        assertTrue(out.contains("visible: srcprojectamount, baseinfotab, targetsuptab\n"
                + "  hidden: srcprojecttaxamount, qoutebilltab, choosesuptab, replydate, stopbiddate"), out);
    }
}
