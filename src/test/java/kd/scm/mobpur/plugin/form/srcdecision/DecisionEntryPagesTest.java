package kd.scm.mobpur.plugin.form.srcdecision;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.ConsoleHost;

class DecisionEntryPagesTest {

    @Test
    void entryPagesShowTheClickedRowAndMoveBetweenRows() {
        // Each chunk runs from a show to the next one, so the commands after a show print into
        // that chunk.
        String[] shows = ConsoleHost.run("data sourcing/data.json\nopen mobpur_decision_bill id=501\n"
                + "row bidopentenderentry 1\nshow\nclick forwardbtn\nshow\nclick forwardbtn\nclose\n"
                + "row decisionsumentry 0\nclick nextbtn\nshow\nclose\nrow purliststandentry 0\nshow").split("> show\n");
        // Quotes: the component settings show sumscore and hide linkman, the rest of the row is hidden.
        assertTrue(shows[1].contains("fields: bidopensupplier=#22(Globex) suppliercode=S002"), shows[1]);
        // Shown fields follow the component settings, not the row's data.
        assertTrue(shows[1].contains("visible: sumscore, packagesup\n  hidden: linkman, bidopensuptype, currentrank"), shows[1]);
        // Forward moved back to row 0; the second forward at the first row only tips.
        assertTrue(shows[2].contains("fields: bidopensupplier=#21(ACME)") && shows[2].contains("[tip] This is the first row."), shows[2]);
        // Next moved the sum page from row 0 to row 1.
        assertTrue(shows[3].contains("form mobpur_decisionsum_sup") && shows[3].contains("supplier=#22(Globex)"), shows[3]);
        // Purchase list: tax amounts shown for tax type 1, the package for manage type 2, no empty model.
        assertTrue(shows[4].contains("targetname=Steel") && shows[4].contains("quoteamount=900"), shows[4]);
        assertTrue(shows[4].contains("visible: package, taxprice, taxamountpurliststand\n  hidden: materialmodel, price, quoteamount"), shows[4]);
    }
}
