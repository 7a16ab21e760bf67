/*
 * Drives the whole main screen under Robolectric. Each test starts from cleared storage, writes
 * picture files and starts CalendarLite through TestSupport. The other screens are played by
 * starting them with the captured intent and handing their result back. Assertions read the grid
 * adapters, the started intents, the reminder list and, with speech switched on, the last text
 * given to the engine.
 */
package com.ixvivia.calendarlite;

import static com.ixvivia.calendarlite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarLiteTest {
    /**
     * Taken from the real clock, like the activity's own today, so the tests follow the current
     * month.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void setUp() {
        clearStorage();
    }

    /**
     * Builds a fresh view for a cell from whichever adapter the date grid currently holds.
     */
    private static View cell(CalendarLite a, int position) {
        GridView dates = a.findViewById(R.id.dates);
        return dates.getAdapter().getView(position, null, dates);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks the first picture, taps the day and answers the EditDate screen this starts. */
    private void addReminder(CalendarLite a, int picture, String date, String name, String time) {
        ((GridView) a.findViewById(R.id.images)).performItemClick(null, picture, 0);
        ((GridView) a.findViewById(R.id.dates)).performItemClick(null, CalendarAdapter.dayString.indexOf(date), 0);
        // The result repeats the picture type from the captured intent and supplies the name and
        // time that EditDate would return.
        IntentForResult edit = nextStarted(a);
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", edit.intent.getIntExtra("type", 99)).putExtra("name", name).putExtra("time", time));
        idle();
    }

    /**
     * Opens the menu popup and taps a row, idling so that the click and any screen it starts are
     * processed.
     */
    private static void popupRow(CalendarLite a, int row) {
        a.findViewById(R.id.menu).performClick();
        idle();
        assertTrue(a.popupWindowMenu.isShowing());
        ListView list = (ListView) a.popupWindowMenu.getContentView();
        View v = list.getAdapter().getView(row, null, list);
        list.performItemClick(v, row, 0);
        idle();
    }

    @Test
    public void launchShowsTodaysMonthAndMarksToday() {
        CalendarLite a = startCalendar();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date()), text(a.getWindow().getDecorView(), R.id.title));
        View todayCell = cell(a, CalendarAdapter.dayString.indexOf(today));
        assertEquals(String.valueOf(Integer.parseInt(today.substring(8))), text(todayCell, R.id.grid_item));
        assertEquals(R.drawable.rounded3, shadowOf(todayCell.getBackground()).getCreatedFromResId());
        // A non-null engine shows that the voice data check came back with a voice.
        assertNotNull("the speech check was answered", a.tts);
        assertEquals(View.GONE, a.findViewById(R.id.optionbox).getVisibility());
    }

    @Test
    public void monthNavigationMovesOneMonthEachWay() {
        CalendarLite a = startCalendar();
        GregorianCalendar next = new GregorianCalendar();
        // Day 1 gives the first of next month; with weeks starting on Sunday, its cell is
        // DAY_OF_WEEK minus 1, e.g. a Friday lands in cell 5.
        next.set(GregorianCalendar.DAY_OF_MONTH, 1);
        next.add(GregorianCalendar.MONTH, 1);
        a.findViewById(R.id.nextmth).performClick();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(next.getTime()), a.title.getText().toString());
        String first = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(next.getTime());
        assertEquals(first, CalendarAdapter.dayString.get(next.get(GregorianCalendar.DAY_OF_WEEK) - 1));

        // Two steps back from next month reach the previous month, whose first is a current-month
        // cell drawn with rounded1.
        next.add(GregorianCalendar.MONTH, -2);
        a.findViewById(R.id.prevmth).performClick();
        a.findViewById(R.id.prevmth).performClick();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(next.getTime()), a.title.getText().toString());
        assertEquals(R.drawable.rounded1, shadowOf(cell(a, next.get(GregorianCalendar.DAY_OF_WEEK) - 1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void addingAReminderGoesThroughEditDate() throws Exception {
        writePicture("images", "Dog_1", Color.RED);
        CalendarLite a = startCalendar();
        GridView images = a.findViewById(R.id.images);
        assertEquals(1, images.getAdapter().getCount());
        assertEquals("Dog", text(images.getAdapter().getView(0, null, images), R.id.grid_item_label));

        // Picking the picture shows the option box, and the day tap then starts EditDate.
        images.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.optionbox).getVisibility());
        ((GridView) a.findViewById(R.id.dates)).performItemClick(null, CalendarAdapter.dayString.indexOf(today), 0);
        IntentForResult started = nextStarted(a);
        Intent intent = started.intent;
        assertEquals(EditDate.class.getName(), intent.getComponent().getClassName());
        assertEquals(today, intent.getStringExtra("date"));
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(new Date()), intent.getStringExtra("wkday"));
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals("Dog_1", intent.getStringExtra("name"));
        assertNotNull(intent.getParcelableExtra("image"));

        // A cancel adds nothing.
        EditDate cancelled = start(EditDate.class, intent);
        cancelled.findViewById(R.id.cancel).performClick();
        returnResult(a, started, cancelled);
        assertEquals(0, a.allRemindersCount);

        EditDate edit = start(EditDate.class, intent);
        // The time EditDate shows is what the day cell later displays; storing also drops the
        // selection, hiding the option box.
        String time = edit.dispHour + ":" + edit.dispMinute;
        edit.findViewById(R.id.set).performClick();
        returnResult(a, started, edit);
        assertEquals(1, a.allRemindersCount);
        View todayCell = cell(a, CalendarAdapter.dayString.indexOf(today));
        assertEquals("Dog", text(todayCell, R.id.reminder));
        assertEquals(time, text(todayCell, R.id.time));
        assertEquals(View.GONE, a.findViewById(R.id.optionbox).getVisibility());
    }

    @Test
    public void remindersSurviveANewStart() throws Exception {
        writePicture("symbols", "Bus_stop", Color.GREEN);
        CalendarLite a = startCalendar();
        // A symbol stores type 1, and label turns Bus_stop into Bus.
        addReminder(a, 0, today, "Bus_stop", "07:45");
        a.finish();

        // A second activity reads the file that saveReminders wrote.
        CalendarLite b = startCalendar();
        assertEquals(1, b.allRemindersCount);
        CalendarAdapter.Reminders r = b.allReminders.get(0);
        assertEquals(1, r.isitsym);
        assertEquals("Bus", r.text);
        assertEquals(today, r.date);
        View todayCell = cell(b, CalendarAdapter.dayString.indexOf(today));
        assertEquals("Bus", text(todayCell, R.id.reminder));
        assertEquals("07:45", text(todayCell, R.id.time));
    }

    @Test
    public void aDayWithTwoRemindersOpensItsWeekAndBackReturns() throws Exception {
        writePicture("images", "Dog", Color.RED);
        CalendarLite a = startCalendar();
        addReminder(a, 0, today, "Dog", "10:30");
        // The result's name need not match the picture's; by time, Cat_2 at 08:15 sorts above Dog
        // at 10:30.
        addReminder(a, 0, today, "Cat_2", "08:15");
        // Speech is switched on and reread so that speak lets command speech through and the
        // spoken text can be checked.
        speechOn(a);
        a.readSpeechSettings();

        int position = CalendarAdapter.dayString.indexOf(today);
        GridView dates = a.findViewById(R.id.dates);
        dates.performItemClick(null, position, 0);
        assertTrue(dates.getAdapter() instanceof WeekAdapter);
        assertEquals(View.VISIBLE, a.findViewById(R.id.back).getVisibility());
        int column = position % 7;
        // The week shown is the grid row that holds today.
        assertEquals(CalendarAdapter.dayString.subList(position - column, position - column + 7), a.weekAdapter.weekdayString);
        assertEquals("Cat_2", a.weekAdapter.getReminderName(column, today));
        assertEquals("Dog", a.weekAdapter.getReminderName(7 + column, today));

        // Cell 7 + column is the second row of today's column, which holds Dog.
        dates.performItemClick(null, 7 + column, 0);
        assertEquals("Dog at 10:30", shadowOf(a.tts).getLastSpokenText());

        a.findViewById(R.id.back).performClick();
        assertTrue(dates.getAdapter() instanceof CalendarAdapter);
        assertEquals(View.GONE, a.findViewById(R.id.back).getVisibility());
        // With one reminder the day speaks it instead.
        a.allReminders.remove(0);
        a.refreshMonth();
        dates.performItemClick(null, position, 0);
        assertEquals("Cat at 08:15", shadowOf(a.tts).getLastSpokenText());
    }

    @Test
    public void popupMenuRows() {
        CalendarLite a = startCalendar();
        speechOn(a);
        a.readSpeechSettings();
        // With no reminders, row 0 closes the popup, speaks a notice and starts no screen.
        popupRow(a, 0);
        assertFalse(a.popupWindowMenu.isShowing());
        assertEquals("No Entries to delete", shadowOf(a.tts).getLastSpokenText());
        assertNull(nextStarted(a));

        popupRow(a, 1);
        Intent options = nextStarted(a).intent;
        assertEquals(Options.class.getName(), options.getComponent().getClassName());
        // The instructions row opens Options with type 1, unlike the settings item's 0.
        assertEquals(1, options.getIntExtra("type", -1));

        // The exit row finishes the activity and shuts the engine down.
        popupRow(a, 2);
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a.tts).isShutdown());
    }

    @Test
    public void deletingThroughDeleteDate() throws Exception {
        writePicture("images", "Dog", Color.RED);
        CalendarLite a = startCalendar();
        // The last cell of the month grid, its latest date.
        String later = CalendarAdapter.dayString.get(CalendarAdapter.dayString.size() - 1);
        addReminder(a, 0, later, "Walk_1", "09:00");
        addReminder(a, 0, today, "Dog", "10:00");

        popupRow(a, 0);
        IntentForResult started = nextStarted(a);
        assertEquals(DeleteDate.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Options.MESSAGE_DELETE, started.requestCode);
        assertEquals(2, started.intent.getIntExtra("remcount", 0));
        // Both arrays follow the date-and-time sort of startDeleteEvents, not the order the
        // reminders were added in.
        assertArrayEquals(new String[] {"Dog", "Walk_1"}, started.intent.getStringArrayExtra("reminds"));
        assertArrayEquals(new String[] {today, later}, started.intent.getStringArrayExtra("dates"));

        DeleteDate d = start(DeleteDate.class, started.intent);
        ListView list = d.getListView();
        // Selects the first row, Dog, confirms, and goes back, so DeleteDate answers with that
        // pair.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        d.findViewById(R.id.yes).performClick();
        d.findViewById(R.id.back).performClick();
        returnResult(a, started, d);

        assertEquals(1, a.allRemindersCount);
        assertEquals("Walk_1", a.allReminders.get(0).name);
        // A new start reads the file, which shows the delete was saved.
        assertEquals(1, startCalendar().allRemindersCount);
    }

    @Test
    public void settingsItemOpensSpeechSettings() {
        CalendarLite a = startCalendar();
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_settings));
        IntentForResult started = nextStarted(a);
        assertEquals(Options.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.intent.getIntExtra("type", -1));

        Options o = start(Options.class, started.intent);
        // Toggling onoff1 and going back makes onActivityResult reread the switches; the next
        // month's title is then spoken, so command speech is on.
        o.findViewById(R.id.onoff1).performClick();
        o.findViewById(R.id.back).performClick();
        returnResult(a, started, o);
        a.findViewById(R.id.nextmth).performClick();
        assertEquals(a.title.getText().toString(), shadowOf(a.tts).getLastSpokenText());
    }

    @Test
    public void longPressOpensEditPictureTitle() throws Exception {
        writePicture("images", "Dog_1", Color.RED);
        CalendarLite a = startCalendar();
        GridView images = a.findViewById(R.id.images);
        images.getOnItemLongClickListener().onItemLongClick(images, null, 0, 0);
        IntentForResult started = nextStarted(a);
        assertEquals(EditPictureTitle.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Dog_1", started.intent.getStringExtra("title"));
        assertNotNull(started.intent.getParcelableExtra("photo"));

        // After the OK answer the folders are reread, which picks up the newly written file.
        writePicture("images", "Puppy", Color.RED);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("name", "Puppy"));
        assertEquals(2, images.getAdapter().getCount());
    }

    @Test
    public void aDownloadedZipStartsTheUpdate() throws Exception {
        // The zip goes in Download under STORAGE, the place the activity checks during onCreate.
        File zip = new File(STORAGE, "Download/calendar.zip");
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        CalendarLite a = Robolectric.buildActivity(CalendarLite.class).setup().get();
        IntentForResult started = nextStarted(a);
        assertEquals(UpdateNotice.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("calendar", started.intent.getStringExtra("zipname"));
        assertEquals(new File(STORAGE, "Download/Portset/Calendar").getPath(), started.intent.getStringExtra("dest"));

        writePicture("images", "Dog", Color.RED);
        // Any update result rereads the pictures, so the file written meanwhile appears.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((GridView) a.findViewById(R.id.images)).getAdapter().getCount());
    }
}
