/*
 * Checks CalendarAdapter and WeekAdapter directly, on a bare Activity under Robolectric with
 * native graphics, so drawables and bitmaps are real. Each test fills an adapter by hand and then
 * checks the cell dates, the drawable each background was created from, the text shown, the
 * reminder lookups, and that a recycled view drops what its earlier cell showed.
 */
package com.ixvivia.calendarlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Resource id that the cell's background drawable was loaded from, e.g. R.drawable.rounded2.
     */
    private static int background(View cell) {
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void monthGridStartsWithTheLeadingDaysOfTheMonthBefore() {
        // 1 January 2027 is a Friday: five days of December 2026 come first.
        CalendarAdapter january = new CalendarAdapter(context, new GregorianCalendar(2027, 0, 20), 1f);
        // multi is set before initiateArray, as refreshMonth does; slot 4 at 2 marks 4 January as
        // a day with several reminders.
        january.multi = new int[32];
        january.multi[4] = 2;
        january.initiateArray();
        // 5 leading days plus 31 make 36 cells, which round up to six full weeks, 42; the last six
        // cells are 1 to 6 February.
        assertEquals(42, january.getCount());
        assertEquals("2026-12-27", january.getItem(0));
        assertEquals("2026-12-31", january.getItem(4));
        assertEquals("2027-01-01", january.getItem(5));
        assertEquals("2027-01-31", january.getItem(35));
        assertEquals("2027-02-06", january.getItem(41));
        assertEquals(R.drawable.rounded2, background(january.getView(0, null, null)));
        assertEquals(R.drawable.rounded1, background(january.getView(5, null, null)));
        assertEquals(R.drawable.rounded2, background(january.getView(41, null, null)));
        // Cell 8 is 5 + 3, the fourth of January, which wears the multi1 mark.
        View fourth = january.getView(8, null, null);
        assertEquals("4", text(fourth, R.id.grid_item));
        assertEquals(R.drawable.multi1, shadowOf(fourth.findViewById(R.id.grid_item).getBackground()).getCreatedFromResId());
        assertNull("a recycled cell loses the mark", january.getView(9, fourth, null).findViewById(R.id.grid_item).getBackground());

        // 1 March 2026 is a Sunday: no leading days.
        CalendarAdapter march = new CalendarAdapter(context, new GregorianCalendar(2026, 2, 3), 1f);
        assertEquals("2026-03-01", march.getItem(0));
        // Thirty-one days starting at cell 0 fill five weeks, 35 cells.
        assertEquals(35, march.getCount());
    }

    @Test
    public void monthLookupsFindTheReminderOfADay() throws Exception {
        TestSupport.clearStorage();
        TestSupport.writePicture("images", "Dog_1", Color.RED);
        CalendarAdapter adapter = new CalendarAdapter(context, new GregorianCalendar(2026, 11, 12), 1f);
        adapter.multi = new int[32];
        adapter.initiateArray();
        // Reminders are found again by their date; a date without a reminder gives null.
        adapter.addValuesToMonthArray(0, "Dog_1", "Dog", "2026-12-12", "09:30");
        adapter.addValuesToMonthArray(0, "Walk", "Walk", "2026-12-14", "10:00");
        assertEquals("Walk", adapter.getReminderName("2026-12-14"));
        assertEquals("09:30", adapter.getReminderTime("2026-12-12"));
        assertNull(adapter.getReminderName("2026-12-13"));
        View today = adapter.getView(CalendarAdapter.dayString.indexOf("2026-12-12"), null, null);
        assertEquals(R.drawable.rounded3, background(today));
        assertEquals("Dog", text(today, R.id.reminder));
        // Reusing the view of the 12th for the 13th must clear the text, time and image.
        View recycled = adapter.getView(CalendarAdapter.dayString.indexOf("2026-12-13"), today, null);
        assertEquals("", text(recycled, R.id.reminder));
        assertEquals("", text(recycled, R.id.time));
        assertNull(((ImageView) recycled.findViewById(R.id.reminder_image)).getDrawable());
    }

    @Test
    public void weekCellsShowTheirRowsReminders() throws Exception {
        TestSupport.clearStorage();
        TestSupport.writePicture("images", "Walk", Color.BLUE);
        List<String> week = Arrays.asList("2026-12-27", "2026-12-28", "2026-12-29", "2026-12-30",
                "2026-12-31", "2027-01-01", "2027-01-02");
        WeekAdapter adapter = new WeekAdapter(context, "2026-12-30", week, "2026-12-29", 1f);
        adapter.initiateArray();
        // Cells 3 and 10 both lie in column 3, the 30th, in rows 0 and 1, which is where showWeek
        // puts a day's first and second reminder.
        adapter.addValuesToWeekArray(3, 0, "Dog_1", "2026-12-30", "08:00");
        adapter.addValuesToWeekArray(10, 0, "Walk", "2026-12-30", "09:15");
        assertEquals(35, adapter.getCount());

        View first = adapter.getView(3, null, null);
        assertEquals("30", text(first, R.id.grid_item));
        assertEquals(R.drawable.rounded1, background(first));
        View second = adapter.getView(10, null, null);
        assertEquals(R.drawable.rounded1, background(second));
        assertEquals("Walk", text(second, R.id.reminder));
        assertEquals("Walk", adapter.getReminderName(10, "2026-12-30"));
        assertEquals("09:15", adapter.getReminderTime(10, "2026-12-30"));
        // The lookup also checks the date, so the right cell with another date gives null.
        assertNull(adapter.getReminderName(3, "2026-12-31"));

        // Today is the 29th, column 2; its mark runs down the column, so cell 9 in the next row is
        // marked too.
        View today = adapter.getView(2, null, null);
        assertEquals(R.drawable.rounded3, background(today));
        assertEquals("29", text(today, R.id.grid_item));
        assertEquals("today below the first row", R.drawable.rounded3, background(adapter.getView(9, null, null)));
        View recycled = adapter.getView(12, second, null);
        assertEquals("", text(recycled, R.id.grid_item));
        assertEquals("", text(recycled, R.id.reminder));
        // Cell 5 is 1 January, outside December, the month of the 2026-12-30 reference date.
        assertEquals("another month", R.drawable.rounded2, background(adapter.getView(5, null, null)));
        assertEquals("an empty cell", R.drawable.rounded4, background(adapter.getView(12, null, null)));

        // Even without any reminders, the today column is still marked.
        WeekAdapter empty = new WeekAdapter(context, "2026-12-30", week, "2026-12-29", 1f);
        empty.initiateArray();
        today = empty.getView(2, null, null);
        assertEquals("29", text(today, R.id.grid_item));
        assertEquals(R.drawable.rounded3, background(today));
    }
}
