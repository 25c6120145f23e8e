/*
 * Tests the entry pages of mobpur_project_init_bill. It checks the quote row page's field
 * visibility and its next button, the supplier invite row page, and the target supplier row page
 * of bill 902.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class ProjectEntryPagesTest {

    @Test
    void entryPagesShowTheClickedRowAndMoveBetweenRows() {
        // Splits the output at each echoed show command. The second next click finds no further
        // row, so its tip lands in shows[2].
        String[] shows = ConsoleHost.run("data sourcing/data.json\nopen mobpur_project_init_bill id=901\n"
                + "row quoteentryentity 0\nshow\nclick nextbtn\nshow\nclick nextbtn\nclose\n"
                + "row supinviteentryentity 0\nshow\nclose\nclose\n"
                + "open mobpur_project_init_bill id=902\nrow targetsupentryentity 0\nshow").split("> show\n");
        // Row 0 has a model, so materialmodel is shown, and maxtaxprice is shown instead of
        // maxprice.
        assertTrue(shows[1].contains("targetname=Chair") && shows[1].contains("visible: package, maxtaxprice, materialmodel\n  hidden: maxprice"), shows[1]);
        assertTrue(shows[1].contains("loccurr=#2(Euro) bdproject=#51(Plant 2)"), shows[1]);
        // The next row has no model: the field is hidden again.
        assertTrue(shows[2].contains("targetname=Desk") && shows[2].contains("hidden: maxprice, materialmodel"), shows[2]);
        assertTrue(shows[2].contains("[tip] This is the last row."), shows[2]);
        // The supplier user field holds several users and prints them as a list.
        assertTrue(shows[3].contains("supplieruser=[#11(Alice),#12(Bob)]") && shows[3].contains("visible: packagesup"), shows[3]);
        // Bill 902's target supplier row opens the mob_src_item_supplier page with the supplier's
        // name and contact.
        assertTrue(shows[4].contains("form mob_src_item_supplier") && shows[4].contains("suppliername=Globex linkman=Ann"), shows[4]);
    }
}
