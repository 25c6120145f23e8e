/*
 * Tests the mobpur_decision_bill page loaded from sourcing/data.json. It checks the header labels,
 * the rows of each of the three component entries, and the three tabs, which are shown for bill
 * 501 and hidden for bill 502, whose quote entry has no rows.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class DecisionBillPluginTest {

    @Test
    void showsTheBillAndEachComponentsRows() {
        // The id picks the bill. The second test passes only id=502 and still shows DEC-002, so
        // the bill number shown comes from the stored bill.
        String out = ConsoleHost.run("data sourcing/data.json\nopen mobpur_decision_bill id=501 billno=DEC-001\nshow");
        assertTrue(out.contains("fields: billno=DEC-001 billstatuslabel=Submitted openstatuslabel=Opened "
                + "bidname=\"Steel for plant 2\" sourcetype=#91(Tender)"), out);
        assertTrue(out.contains("sumtype=1 currency=#1(Dollar)"), out);
        // Decision sum rows carry the supplier, its type and the amount.
        assertTrue(out.contains("entry decisionsumentry: 2 rows") && out.contains("supplier=#22(Globex) suppliertype=bd_supplier amount=1200"), out);
        assertTrue(out.contains("entry bidopentenderentry: 2 rows") && out.contains("suppliercode=S002 packagesup=#81(Lot 1) currentrank=2"), out);
        assertTrue(out.contains("entry purliststandentry: 1 rows") && out.contains("targetname=Steel quotesupplier=#21(ACME)"), out);
        assertTrue(out.contains("visible: bidamountcollectiontab, returndetailtab, qoutebilltab"), out);
    }

    @Test
    void aBillWithoutTemplateEntriesHidesTheTabs() {
        String out = ConsoleHost.run("data sourcing/data.json\nopen mobpur_decision_bill id=502\nshow");
        assertTrue(out.contains("billno=DEC-002") && out.contains("entry bidopentenderentry: 0 rows"), out);
        // With no rows to show, all three tabs are hidden.
        assertTrue(out.contains("hidden: bidamountcollectiontab, returndetailtab, qoutebilltab"), out);
    }
}
