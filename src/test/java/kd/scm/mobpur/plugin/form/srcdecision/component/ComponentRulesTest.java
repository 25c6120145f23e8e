/*
 * Unit tests of the decision bill components, run without the console host. An empty purchase list
 * result leaves the bill's entries as they are, while a null quote result replaces the quote
 * entries. DecisionComponentHandler skips template entries that match no component.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcdecision.component.handler.DecisionComponentHandler;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scm.mobpur.plugin.form.srcdecision.vo.PurListStandEntryResult;

class ComponentRulesTest {

    @Test
    void anEmptyPurchaseListKeepsTheEntriesButAnEmptyQuoteListReplacesThem() {
        DecisionBillResult bill = new DecisionBillResult();
        bill.getPurListStandEntry().add(new PurListStandEntryResult());
        PurListStandComponent purList = new PurListStandComponent();
        purList.setDetailVo(bill);
        // The empty result leaves the one row added beforehand.
        purList.handleListResult(new ArrayList<>());
        assertEquals(1, bill.getPurListStandEntry().size());
        BidOpenTenderComponent quotes = new BidOpenTenderComponent();
        quotes.setDetailVo(bill);
        // A null result replaces the quote entries with null instead of leaving them.
        quotes.handleListResult(null);
        assertNull(bill.getBidOpenTenderEntry());
    }

    @Test
    void templateEntriesWithoutAComponentAreSkipped() {
        DecisionBillResult bill = new DecisionBillResult();
        BillTemplateEntry entry = new BillTemplateEntry();
        // No component handles src_unknown.
        entry.setTmp_bizobject("src_unknown");
        bill.setTplEntryList(Collections.singletonList(entry));
        new DecisionComponentHandler().handle(bill);
        // The skipped entry leaves the decision sum rows empty and the tab unset.
        assertTrue(bill.getDecisionSumEntry().isEmpty() && bill.getDecisionSumTab() == null);
    }
}
