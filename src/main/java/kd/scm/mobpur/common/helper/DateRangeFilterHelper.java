package kd.scm.mobpur.common.helper;

import java.util.Calendar;
import java.util.Date;

import kd.bos.entity.datamodel.IDataModel;

/**
 * Default date ranges of the list filters.
 */
public class DateRangeFilterHelper {

    /**
     * Sets the range to this week: Monday 00:00:00 to Sunday 23:59:59. The values are set without
     * change events, the caller renders the list itself.
     */
    public static void setDefaultDateRangeThisWeek(IDataModel model, String startKey, String endKey) {
        Date[] week = thisWeek(new Date());
        model.beginInit();
        model.setValue(startKey, week[0]);
        model.setValue(endKey, week[1]);
        model.endInit();
    }

    /**
     * Uses the default time zone. Wednesday 2026-03-04 15:30 gives 2026-03-02 00:00:00 to
     * 2026-03-08 23:59:59.
     */
    static Date[] thisWeek(Date day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Days since Monday: Sunday counts as the last day of the week.
        int sinceMonday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Sunday (1) goes back 6 days and Monday (2) goes back 0. The add crosses month ends.
        cal.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        Date start = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, 7);
        // Next Monday 00:00:00 minus one second gives Sunday 23:59:59.000.
        cal.add(Calendar.SECOND, -1);
        return new Date[]{start, cal.getTime()};
    }
}
