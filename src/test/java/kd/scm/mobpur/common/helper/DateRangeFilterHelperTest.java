/*
 * Checks thisWeek on a midweek day, late on a Sunday and at Monday midnight, and that a missing
 * bill gives no component settings.
 */
package kd.scm.mobpur.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateRangeFilterHelperTest {
    /**
     * SimpleDateFormat and Calendar.getInstance both use the default time zone, so parsed and
     * formatted strings line up with thisWeek's day boundaries.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    void theWeekRunsFromMondayToTheEndOfSunday() throws Exception {
        // 2026-03-04 is a Wednesday, 2026-03-08 a Sunday, 2026-03-09 a Monday.
        assertWeek("2026-03-04 15:30:00", "2026-03-02 00:00:00", "2026-03-08 23:59:59");
        // Sunday has DAY_OF_WEEK 1, so (1 + 5) % 7 = 6 days back lands on the Monday before it.
        assertWeek("2026-03-08 23:00:00", "2026-03-02 00:00:00", "2026-03-08 23:59:59");
        // Monday has DAY_OF_WEEK 2, so (2 + 5) % 7 = 0 and the day starts its own week.
        assertWeek("2026-03-09 00:00:00", "2026-03-09 00:00:00", "2026-03-15 23:59:59");
    }

    @Test
    void aMissingBillHasNoComponentSettings() {
        // A null id returns the empty map before the view is touched, so a null view is enough
        // here.
        assertTrue(SourcingComponentConfigHelper.setViewByConfig(null, null, "src_decision", "src_purlist_stand").isEmpty());
    }

    private void assertWeek(String day, String start, String end) throws Exception {
        Date[] week = DateRangeFilterHelper.thisWeek(format.parse(day));
        assertEquals(start, format.format(week[0]));
        assertEquals(end, format.format(week[1]));
    }
}
