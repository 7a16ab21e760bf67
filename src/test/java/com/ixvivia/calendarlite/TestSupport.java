package com.ixvivia.calendarlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Shared steps of the tests: the storage folder, pictures in it, and screens started for a result. */
public final class TestSupport {
    /**
     * EXTERNAL_STORAGE must be set in the environment; new File(null) throws NullPointerException.
     */
    public static final File STORAGE = new File(System.getenv("EXTERNAL_STORAGE"));
    public static final File CALENDAR = new File(STORAGE, "Download/Portset/Calendar");

    private TestSupport() {}

    /** Empties $EXTERNAL_STORAGE so that each test starts with no files. */
    public static void clearStorage() {
        // Deletes the storage folder itself, then makes it again empty.
        delete(STORAGE);
        STORAGE.mkdirs();
    }

    private static void delete(File f) {
        // listFiles gives null for a plain file, which ends the recursion. Children go first
        // because a folder deletes only when empty.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Writes a solid picture as folder/name.psl, as the app stores them. */
    public static File writePicture(String folder, String name, int color) throws Exception {
        File dir = new File(CALENDAR, folder);
        dir.mkdirs();
        // A 40 by 30 picture, the size the rotate and save tests count from.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name + ".psl");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Stored as PNG data under the .psl name.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts an activity on the given intent and answers its text-to-speech check. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        started(activity);
        return activity;
    }

    public static CalendarLite startCalendar() {
        return start(CalendarLite.class, new Intent());
    }

    /**
     * Answers each text-to-speech check that the caller started, with one voice as a device's
     * engine would, then reports the engine ready; returns the other screens started for a result.
     */
    public static List<ShadowActivity.IntentForResult> started(Activity caller) {
        ShadowActivity shadow = shadowOf(caller);
        List<ShadowActivity.IntentForResult> others = new ArrayList<>();
        // Drains every queued start for a result, not just the first.
        for (ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult(); next != null;
                next = shadow.getNextStartedActivityForResult()) {
            if (TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(next.intent.getAction())) {
                Intent voices = new Intent().putStringArrayListExtra(
                        TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, new ArrayList<>(Arrays.asList("eng-GBR")));
                // Comparing the last engine before and after the answer shows whether the answer
                // made a new one. Only a new engine gets onInit, so none is reported ready twice.
                TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
                shadow.receiveResult(next.intent, Activity.RESULT_OK, voices);
                TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
                if (engine != before) {
                    // The engine reports that it is ready.
                    shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
                }
            } else {
                others.add(next);
            }
        }
        // Runs posted main-thread work before the caller asserts.
        idle();
        return others;
    }

    /** The screen that the caller started last for a result, speech checks aside. */
    public static ShadowActivity.IntentForResult nextStarted(Activity caller) {
        List<ShadowActivity.IntentForResult> others = started(caller);
        // Null when nothing else was started; otherwise the last one.
        return others.isEmpty() ? null : others.get(others.size() - 1);
    }

    /** Hands a finished screen's result back to the activity that started it. */
    public static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity callee) {
        ShadowActivity shadow = shadowOf(callee);
        // Passes the callee's own code and intent, including a null intent when none was set.
        shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns spoken commands on, as the Options screen stores them. */
    public static void speechOn(Activity context) {
        // commit writes at once, so a read right after sees the value.
        context.getSharedPreferences("Speech", Activity.MODE_PRIVATE).edit().putInt("Command", 1).commit();
    }
}
