/*
 * Drives the screens that CalendarLite starts for a result: EditDate, DeleteDate, Options,
 * EditPictureTitle and UpdateNotice. Each one runs on the intent CalendarLite itself builds, taken
 * from nextStarted after a tap or a direct call. Each screen is worked through its views, and its
 * result code and extras are checked; in some tests the result is handed back to CalendarLite with
 * returnResult. Speech is covered in two ways: voice checks answered as cancelled, and the prompts
 * each engine speaks with spoken commands stored on or off. The update test builds a zip in
 * Download and follows it through unpacking.
 */
package com.ixvivia.calendarlite;

import static com.ixvivia.calendarlite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Before
    public void setUp() {
        // Pictures and zips from one test would otherwise show up in another; the update test
        // counts three grid items and relies on starting empty.
        clearStorage();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent that CalendarLite builds for EditDate when a picture is picked and a day tapped. */
    private static Intent editDateIntent(String day) throws Exception {
        // Written before CalendarLite starts, so the grid shows it at position 0, which the first
        // click picks.
        writePicture("images", "Dentist_2", Color.RED);
        CalendarLite a = startCalendar();
        ((GridView) a.findViewById(R.id.images)).performItemClick(null, 0, 0);
        ((GridView) a.findViewById(R.id.dates)).performItemClick(null, CalendarAdapter.dayString.indexOf(day), 0);
        // The day's grid position comes from its place in CalendarAdapter.dayString. The tap on
        // that day starts EditDate, and nextStarted skips the speech check to return that intent.
        return nextStarted(a).intent;
    }

    /** The intent that CalendarLite builds for DeleteDate, with the given reminders stored. */
    private static Intent deleteDateIntent(String[] names, String[] dates) {
        CalendarLite a = startCalendar();
        for (int i = 0; i < names.length; i++) {
            // Reminders go straight into allReminders, each of type 0 at 09:00, with
            // CalendarLite.label giving the shown name. As the rows below show, label turns Bus_2
            // into Bus and leaves Walk as it is.
            a.allReminders.add(new CalendarAdapter.Reminders(0, names[i], CalendarLite.label(names[i]), dates[i], "09:00"));
        }
        // startDeleteEvents builds the DeleteDate intent from allReminders as they stand at this
        // point.
        a.startDeleteEvents();
        return nextStarted(a).intent;
    }

    @Test
    public void editDateShowsTheDayAndReturnsTheTime() throws Exception {
        // One Date feeds both the day string that picks the grid cell and the expected header, so
        // both name the same day.
        Date now = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        EditDate e = start(EditDate.class, editDateIntent(today));
        // The header is the weekday, a newline and a carriage return, then the day and the month
        // name.
        assertEquals(new SimpleDateFormat("EEEE'\n\r'dd MMMM", Locale.US).format(now), text(e, R.id.date));
        assertEquals("Dentist", text(e, R.id.seltext));
        assertNotNull(((android.widget.ImageView) e.findViewById(R.id.selimage)).getDrawable());
        String clock = new SimpleDateFormat("HH", Locale.US).format(new Date());
        // The hour starts at the current clock hour.
        assertEquals(clock, text(e, R.id.hour));

        e.findViewById(R.id.plus1).performClick();
        e.findViewById(R.id.minus2).performClick();
        // The time is read after both presses, so the result is checked against what the screen
        // shows rather than against sums done here.
        String time = text(e, R.id.hour) + ":" + text(e, R.id.minute);
        e.findViewById(R.id.set).performClick();
        Intent result = shadowOf(e).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertEquals(0, result.getIntExtra("type", -1));
        // The result keeps the stored name Dentist_2, while seltext showed only Dentist.
        assertEquals("Dentist_2", result.getStringExtra("name"));
        assertEquals(time, result.getStringExtra("time"));
        assertTrue(e.isFinishing());
    }

    @Test
    public void editDateTimeWrapsAround() throws Exception {
        EditDate e = start(EditDate.class, editDateIntent(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        // plus1 and minus1 change the hour, wrapping between 23 and 00. plus2 and minus2 change
        // the minute and carry or borrow an hour, so 23:59 with plus2 gives 00:00 and 00:00 with
        // minus2 gives 23:59. The last case shows that two-digit padding is kept.
        String[][] cases = {
            // hour, minute, button, expected time
            {"23", "10", "plus1", "00:10"},
            {"00", "10", "minus1", "23:10"},
            {"10", "59", "plus2", "11:00"},
            {"23", "59", "plus2", "00:00"},
            {"10", "00", "minus2", "09:59"},
            {"00", "00", "minus2", "23:59"},
            {"09", "05", "plus2", "09:06"},
        };
        for (String[] c : cases) {
            // The shown time is set through the fields directly, so each case starts from its own
            // time and the button must read these fields.
            e.dispHour = c[0];
            e.dispMinute = c[1];
            // The button's id is looked up by the resource name given in the table.
            int id = e.getResources().getIdentifier(c[2], "id", e.getPackageName());
            e.findViewById(id).performClick();
            assertEquals(c[0] + ":" + c[1] + " " + c[2], c[3], text(e, R.id.hour) + ":" + text(e, R.id.minute));
        }
    }

    @Test
    public void deleteDateDeletesAndReturnsTheDeleted() {
        DeleteDate d = start(DeleteDate.class, deleteDateIntent(
                new String[] {"Dog_1", "Walk", "Bus_2"}, new String[] {"2026-03-07", "2026-03-09", "2026-04-10"}));
        ListView list = d.getListView();
        // A row shows the two-digit day, the month name, two spaces and then the label.
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.phrase);
        assertEquals("09 March  Walk", row.getText().toString());

        // Selecting a row shows the yes button and repaints that row in the selection colour.
        // Pressing no hides the button and restores the row's colour.
        list.performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.yes).getVisibility());
        row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.phrase);
        assertEquals(0xfff96e0f, ((ColorDrawable) row.getBackground()).getColor());
        d.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.yes).getVisibility());
        row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.phrase);
        assertEquals(0xfff2f6b9, ((ColorDrawable) row.getBackground()).getColor());

        list.performItemClick(null, 1, 0);
        d.findViewById(R.id.yes).performClick();
        // The entries after the deleted one move up a row.
        assertEquals("10 April  Bus", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.phrase)).getText().toString());
        // The list keeps its rows: the place left at the end shows an empty string, and clicking
        // it selects nothing.
        assertEquals("", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.phrase)).getText().toString());
        list.performItemClick(null, 2, 0);
        assertEquals("a blank row takes no click", View.GONE, d.findViewById(R.id.yes).getVisibility());
        list.performItemClick(null, 0, 0);
        d.findViewById(R.id.yes).performClick();
        // One reminder, Bus, is still listed, so the screen stays open.
        assertFalse(d.isFinishing());

        // Back ends the screen and returns what was deleted.
        d.onBackPressed();
        Intent result = shadowOf(d).getResultIntent();
        assertEquals(2, result.getIntExtra("delcount", 0));
        // The arrays follow the order of deletion. Only the first two slots, the ones delcount
        // says are filled, are compared.
        assertArrayEquals(new String[] {"Walk", "Dog_1"}, java.util.Arrays.copyOf(result.getStringArrayExtra("delete"), 2));
        assertArrayEquals(new String[] {"2026-03-09", "2026-03-07"}, java.util.Arrays.copyOf(result.getStringArrayExtra("deldate"), 2));
        assertTrue(d.isFinishing());
    }

    @Test
    public void deleteDateReturnsWhenTheLastIsDeleted() {
        // All 41 rows are alike, and each deletion moves the next one up to row 0.
        String[] names = new String[41];
        String[] dates = new String[41];
        Arrays.fill(names, "Dog");
        Arrays.fill(dates, "2026-03-07");
        DeleteDate d = start(DeleteDate.class, deleteDateIntent(names, dates));
        for (int i = 0; i < 41; i++) {
            d.getListView().performItemClick(null, 0, 0);
            d.findViewById(R.id.yes).performClick();
        }
        // Deleting the last reminder finishes the screen without a back press and returns the full
        // count.
        assertTrue(d.isFinishing());
        assertEquals(41, shadowOf(d).getResultIntent().getIntExtra("delcount", 0));
    }

    @Test
    public void optionsTogglesAndStoresSpeech() {
        CalendarLite a = startCalendar();
        a.startOptions(0);
        // A controller is kept so the screen can be paused, restarted and destroyed below.
        ActivityController<Options> controller = Robolectric.buildActivity(Options.class, nextStarted(a).intent).setup();
        Options o = controller.get();
        started(o);
        TextToSpeech first = o.tts;
        // Coming back to the screen starts a new voice check. started answers it, after which a
        // second engine exists and the first is shut down.
        controller.pause().stop().restart().resume();
        started(o);
        assertNotSame(first, o.tts);
        assertTrue("the engine replaced on a return is shut down", shadowOf(first).isShutdown());
        assertEquals(o.getString(R.string.spchsett), text(o, R.id.caption));
        assertEquals(View.VISIBLE, o.findViewById(R.id.commands).getVisibility());
        // No Command value is stored yet, and the toggle shows OFF.
        assertEquals("OFF", text(o, R.id.onoff1));
        o.findViewById(R.id.onoff1).performClick();
        assertEquals("ON", text(o, R.id.onoff1));
        // Turning the toggle ON also swaps the button's background to mainround3.
        assertEquals(R.drawable.mainround3, shadowOf(o.findViewById(R.id.onoff1).getBackground()).getCreatedFromResId());
        o.onBackPressed();
        assertTrue(o.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
        // getInt defaults to 0 here, so reading 1 shows the value was stored by the back press.
        assertEquals(1, o.getSharedPreferences("Speech", 0).getInt("Command", 0));
        controller.stop().destroy();
        // Destroying the screen shuts down its current engine.
        assertTrue(shadowOf(o.tts).isShutdown());

        // A fresh Options screen on type 0 reads the stored value and shows ON.
        o = start(Options.class, new Intent(a, Options.class).putExtra("type", 0));
        assertEquals("ON", text(o, R.id.onoff1));
        o.findViewById(R.id.onoff1).performClick();
        o.findViewById(R.id.back).performClick();
        // The default here is 1, so reading 0 shows the back button stored the OFF setting.
        assertEquals(0, o.getSharedPreferences("Speech", 0).getInt("Command", 1));

        // Type 1 shows the instructions instead of the speech toggle.
        a.startOptions(1);
        o = start(Options.class, nextStarted(a).intent);
        assertEquals(o.getString(R.string.inst), text(o, R.id.caption));
        assertEquals(View.VISIBLE, o.findViewById(R.id.instructions).getVisibility());
        assertEquals(View.GONE, o.findViewById(R.id.onoff1).getVisibility());
    }
    /** Starts a screen and answers its voice check as cancelled, with no data. */
    private static <T extends Activity> T startCancelled(Class<T> type, Intent intent) {
        // Setting up the screen starts its voice check, which is the next screen started for a
        // result. It is answered as cancelled with no data instead of through TestSupport.started.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        return screen;
    }

    @Test
    public void aCancelledVoiceCheckLeavesEachScreenWorking() throws Exception {
        // Every intent is collected from CalendarLite before the screens are started on their own.
        Intent edit = editDateIntent(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        Intent delete = deleteDateIntent(new String[] {"Dog"}, new String[] {"2026-03-07"});
        CalendarLite a = startCalendar();
        // Spoken commands are stored on before the options and title screens are requested.
        speechOn(a);
        a.startOptions(0);
        Intent options = nextStarted(a).intent;
        GridView images = a.findViewById(R.id.images);
        images.getOnItemLongClickListener().onItemLongClick(images, null, 0, 0);
        Intent title = nextStarted(a).intent;

        // With the check cancelled, CalendarLite holds no engine.
        assertNull(startCancelled(CalendarLite.class, new Intent()).tts);
        EditDate e = startCancelled(EditDate.class, edit);
        e.findViewById(R.id.plus1).performClick();
        e.findViewById(R.id.set).performClick();
        DeleteDate d = startCancelled(DeleteDate.class, delete);
        d.onBackPressed();
        Options o = startCancelled(Options.class, options);
        o.findViewById(R.id.back).performClick();
        EditPictureTitle t = startCancelled(EditPictureTitle.class, title);
        // The first closeKeys on an unsaved title only warns; the second closes the editor.
        t.closeKeys();
        t.closeKeys();
        // Each screen must still reach its finish with no engine.
        for (Activity screen : new Activity[] {e, d, o, t}) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * A name ending in '/' makes a folder entry, as ZipEntry.isDirectory reads it; such an entry
     * is written here with empty data.
     */
    private static void zipEntry(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    @Test
    public void updateUnpacksTheZipBelowItsTopFolder() throws Exception {
        // The picture's bytes fill each file entry, and the picture itself stays in images as
        // Old.psl. Writing it also creates Download, where the zip file is opened next.
        byte[] png = Files.readAllBytes(writePicture("images", "Old", Color.RED).toPath());
        File zipFile = new File(STORAGE, "Download/calendar.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // calendar/ is the top folder, and entries are unpacked from below it into CALENDAR.
            zipEntry(zip, "calendar/", new byte[0]);
            // A file lying directly in the top folder is not unpacked, as the top.psl check below
            // shows.
            zipEntry(zip, "calendar/top.psl", png);
            // symbols/ has no entry of its own and does not exist yet.
            zipEntry(zip, "calendar/symbols/Bus_1.psl", png);
            zipEntry(zip, "calendar/images/Dog.psl", png);
            // This entry's path climbs out of the top folder; the checks below find it neither in
            // STORAGE nor in Download.
            zipEntry(zip, "calendar/../../escape.psl", png);
        }
        // With the zip waiting in Download, CalendarLite starts the update screen for a result as
        // it opens. nextStarted answers the speech check and returns that update screen.
        CalendarLite a = Robolectric.buildActivity(CalendarLite.class).setup().get();
        IntentForResult started = nextStarted(a);
        UpdateNotice u = runUpdate(started);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        assertTrue(new File(CALENDAR, "symbols/Bus_1.psl").exists());
        assertTrue(new File(CALENDAR, "images/Dog.psl").exists());
        assertFalse(new File(CALENDAR, "top.psl").exists());
        assertFalse(new File(STORAGE, "escape.psl").exists());
        assertFalse(new File(STORAGE, "Download/escape.psl").exists());
        // The zip is removed after a successful unpack.
        assertFalse(zipFile.exists());
        ProgressBar bar = u.findViewById(R.id.progressBar1);
        assertEquals(5, bar.getMax());
        // Five entries in all: the folder entry and top.psl are not counted, while the three paths
        // below the top folder are.
        assertEquals("entries below the top folder, the escaping one too", 3, bar.getProgress());

        // Handing the OK result back makes CalendarLite show the pictures again. Old and the two
        // unpacked pictures make three, with Bus_1 labelled Bus in position 2.
        returnResult(a, started, u);
        GridView images = a.findViewById(R.id.images);
        assertEquals(3, images.getAdapter().getCount());
        assertEquals("Bus", ((TextView) images.getAdapter().getView(2, null, images).findViewById(R.id.grid_item_label)).getText());

        // Three bytes that are not a zip are written under the same name and run on the same
        // intent.
        Files.write(zipFile.toPath(), new byte[] {1, 2, 3});
        u = runUpdate(started);
        assertEquals("a broken zip ends the update without success", Activity.RESULT_CANCELED, shadowOf(u).getResultCode());
    }

    /** Runs the update that CalendarLite started until it finishes. */
    private static UpdateNotice runUpdate(IntentForResult started) throws Exception {
        UpdateNotice u = Robolectric.buildActivity(UpdateNotice.class, started.intent).setup().get();
        // The loop runs up to 500 rounds of 10 ms, about 5 seconds. The sleep gives work outside
        // the main looper time, and idle runs whatever has been posted to the main looper.
        for (int i = 0; i < 500 && !u.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        // An update still running after that time fails here.
        assertTrue(u.isFinishing());
        return u;
    }
    /** What each screen speaks as it opens and on a first press, with commands on or off. */
    private static List<List<String>> spokenPrompts(int command) throws Exception {
        CalendarLite a = startCalendar();
        // The setting is stored after CalendarLite has started, so readSpeechSettings is called to
        // pick it up. readPictures likewise loads the picture written after the start.
        a.getSharedPreferences("Speech", 0).edit().putInt("Command", command).commit();
        a.readSpeechSettings();
        writePicture("images", "Dog_1", Color.RED);
        a.readPictures();
        ((GridView) a.findViewById(R.id.images)).performItemClick(null, 0, 0);
        ((GridView) a.findViewById(R.id.dates)).performItemClick(null, 10, 0);
        EditDate e = start(EditDate.class, nextStarted(a).intent);
        // One press after opening, so EditDate may speak a second time.
        e.findViewById(R.id.plus1).performClick();
        a.allReminders.add(new CalendarAdapter.Reminders(0, "Dog_1", "Dog", "2026-03-07", "09:00"));
        a.startDeleteEvents();
        DeleteDate d = start(DeleteDate.class, nextStarted(a).intent);
        a.startOptions(0);
        Options o = start(Options.class, nextStarted(a).intent);
        o.findViewById(R.id.back).performClick();
        GridView images = a.findViewById(R.id.images);
        images.getOnItemLongClickListener().onItemLongClick(images, null, 0, 0);
        EditPictureTitle t = start(EditPictureTitle.class, nextStarted(a).intent);
        // One closeKeys on the unsaved title, which the test below finds adds the warning to the
        // editor's prompts.
        t.closeKeys();
        List<List<String>> spoken = new ArrayList<>();
        // The lists come back in the order CalendarLite, EditDate, DeleteDate, Options,
        // EditPictureTitle, and the test reads them by index.
        for (TextToSpeech tts : new TextToSpeech[] {a.tts, e.tts, d.tts, o.tts, t.tts}) {
            spoken.add(shadowOf(tts).getSpokenTextList());
        }
        return spoken;
    }

    @Test
    public void promptsAreSpokenOnlyWithCommandsOn() throws Exception {
        List<List<String>> on = spokenPrompts(1);
        // Picking the picture makes CalendarLite speak its label and a prompt to tap a day.
        assertEquals(Arrays.asList("Dog. Now tap a day for the reminder"), on.get(0));
        assertEquals("getting time", on.get(1).get(0));
        // EditDate speaks "getting time" first and speaks two times in all.
        assertEquals(2, on.get(1).size());
        assertEquals(Arrays.asList("Select item to delete, or return to previous"), on.get(2));
        // Options was opened and then left by its back button, and "Back" is all it spoke.
        assertEquals(Arrays.asList("Back"), on.get(3));
        assertEquals(Arrays.asList("Edit Symbol Title; then save and close", "Are you sure, text has not been saved"), on.get(4));

        // With commands off, no screen speaks at all.
        for (List<String> screen : spokenPrompts(0)) {
            assertEquals(Arrays.asList(), screen);
        }
    }
}
