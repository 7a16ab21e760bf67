/*
 * Lists the reminders passed in through the intent, lets the user pick one, asks for confirmation,
 * removes it and hands the removed names and dates back as the activity result. onCreate copies
 * the remcount, reminds and dates extras into nameList and dateList; removeItem shortens these and
 * copies them back over the front of the reminders and dates arrays, which the adapter always
 * reads while remCount limits the rows it fills. Spoken prompts go through speak, which stays
 * silent until onStart's voice-data check has returned and onActivityResult has built the
 * TextToSpeech engine. The back button, the back key and removing the last entry all end in
 * updateAndReturn.
 */
package com.ixvivia.calendarlite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DeleteDate extends ListActivity implements TextToSpeech.OnInitListener {

    public static final String USERFILENAME = "user_data";
    /**
     * Month names by month number minus one, used to turn the MM part of a date into a word.
     */
    private static final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    Button yes, no, back;
    TextView tv1;
    public TextToSpeech tts;
    public int VOICE_DATA_CHECK = 1;
    public boolean ttsIsInit = false;
    int commState;
    int inputState;
    /**
     * Sized again in onCreate to the number of reminders, so that each of them can be deleted.
     */
    String[] deletions = new String[40];
    /**
     * Parallel to deletions: slot i holds the date of the i-th removed reminder.
     */
    String[] deldate = new String[40];
    /**
     * Number of filled slots in deletions and deldate, sent back as delcount; it reaches the
     * starting remCount at most, because each deletion shortens the list by one.
     */
    int deletionCount = 0;
    String[] reminders = new String[40];
    String[] dates = new String[40];
    String deletedName = "";
    List<String> nameList = new ArrayList<>();
    List<String> dateList = new ArrayList<>();
    /**
     * Row picked by the last click; the yes handler removes this row.
     */
    int selectedItem = -1;
    /**
     * Row drawn in the highlight colour, or -1 for none.
     */
    int highlightPhrase = -1;
    int remCount;
    int totalFolders = 0;
    int arrayCount = 0;
    int savedData = 0;
    int numEntries = 0;
    int numberOfDeletions = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete);
        setInitialScreen();

        SharedPreferences mySpeech = getSharedPreferences("Speech", MODE_PRIVATE);
        commState = mySpeech.getInt("Command", 0);//0 is command speech OFF - 1 is ON
        inputState = mySpeech.getInt("Input", 0);//0 is input speech OFF - 1 is ON

        Intent myIntent = getIntent();
        // remCount must not exceed the length of either array extra, or the copy loop below runs
        // past their end.
        remCount = myIntent.getIntExtra("remcount", 0);
        reminders = myIntent.getStringArrayExtra("reminds");
        dates = myIntent.getStringArrayExtra("dates");
        deletions = new String[remCount];
        deldate = new String[remCount];

        for (int i = 0; i < remCount; i++) {
            nameList.add(reminders[i]);
            dateList.add(dates[i]);
        }

        // The adapter is built over dates, so the list has as many rows as that array has slots,
        // even after entries are removed.
        setListAdapter(new MySimpleArrayAdapter(this, dates, reminders));

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = reminders[selectedItem].indexOf("_");
                String name;
                if (index != -1)
                    name = reminders[selectedItem].substring(0, index);//Only speak the part of the name before "_"
                else
                    name = reminders[selectedItem];
                speak(name + " has been deleted", 2, 1);
                // Removed only after the name has been read, since removeItem shifts later entries
                // into this slot.
                removeItem(selectedItem);

                // remCount now holds the shortened count from removeItem; at zero nothing is left
                // to pick, so the screen closes with the result.
                if (remCount == 0) {
                    tv1.setVisibility(View.GONE);
                    yes.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                    updateAndReturn();
                } else {
                    tv1.setText("Select item to delete,\n\ror return to previous");
                    speak("Select item to delete, or return to previous", 0, 1);
                    yes.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tv1.setText("Select item to delete,\n\ror return to previous");
                speak("Select item to delete, or return to previous", 0, 1);
                yes.setVisibility(View.GONE);
                no.setVisibility(View.GONE);
                highlightList(-1);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                speak("Back", 2, 1);
                updateAndReturn();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called; updateAndReturn sets the result and finishes instead, so the back
        // key also returns the deletions.
        speak("Back", 2, 1);
        updateAndReturn();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the engine for its installed voice data; the reply arrives in onActivityResult
        // under the VOICE_DATA_CHECK request code.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, VOICE_DATA_CHECK);
    }

    @Override
    public void onInit(int initStatus) {

        // Runs once the engine built in onActivityResult has started, so the first prompt is
        // spoken here; calls made before the engine existed were dropped.
        if (initStatus == TextToSpeech.SUCCESS) {
            speak("Select item to delete, or return to previous",0,1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled check brings no voice list; tts then stays null and nothing is spoken.
        if (requestCode == VOICE_DATA_CHECK && data != null && data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES) != null) {
            // No voices installed: the install screen is opened and no engine is built this time.
            if (data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES).isEmpty()) {
                Intent installTTS = new Intent();
                installTTS.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTS);
            } else {
                // onStart checks again on each return: the engine it replaces is shut down.
                if (tts != null) tts.shutdown();
                tts = new TextToSpeech(this, this);
            }
        }
    }

    /**
     * Path 1 speaks only when command speech is on, path 2 only when input speech is on, and path
     * 3 always. Mode 0 flushes the queue, mode 1 adds to it, and mode 2 flushes and then
     * busy-waits until speech ends. Nothing is spoken before the engine is created.
     */
    public void speak(String text, int mode, int path) {

        int temp = 0;//0 is don't speak - 1 is speak
        if ((path == 1) && (commState == 1)) {
            temp = 1;
        } else if ((path == 2) && (inputState == 1)) {
            temp = 1;
        } else if (path == 3) {
            temp = 1;
        }
        if (temp == 1 && tts != null) {

            if (mode == 0) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            } else if (mode == 1) {
                tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            } else if (mode == 2) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                // Holds the calling thread for as long as isSpeaking reports true; callers use
                // this mode right before updateAndReturn, which shuts the engine down.
                while (tts.isSpeaking()) {

                }
            }
        }
    }

    public void setInitialScreen() {
        // Must run after setContentView so the views exist; yes and no stay hidden until a row is
        // clicked.
        tv1 = findViewById(R.id.deleteinstr);
        tv1.setText("Select item to delete,\n\ror return to previous");
        yes = findViewById(R.id.yes);
        yes.setVisibility(View.GONE);
        no = findViewById(R.id.no);
        no.setVisibility(View.GONE);
        back = findViewById(R.id.back);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The blank rows past the remaining entries take no click.
        if (position >= remCount) return;
        // Rebuilds the list so the clicked row is drawn highlighted, then shows the confirmation
        // prompt through setText(0).
        highlightList(position);
        selectedItem = position;
        setText(0);

    }

    public void highlightList(int selected) {
        highlightPhrase = selected;
        // A new adapter is set so every row is drawn again; getView reads highlightPhrase each
        // time it draws a row.
        setListAdapter(new MySimpleArrayAdapter(this, dates, reminders));
    }

    public void setText(int state) {

        // Only state 0, the confirmation prompt, is handled; other values change nothing.
        if (state == 0) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.VISIBLE);
            tv1.setText("Are you sure you want\n\r to delete this item");
            speak("Are you sure you want to delete this item", 0, 1);
        }
    }

    public void removeItem(int selectedItem) {
        // The picked entry is read from the arrays before they are rewritten below.
        deletions[deletionCount] = reminders[selectedItem];
        deldate[deletionCount] = dates[selectedItem];
        deletionCount++;
        nameList.remove(selectedItem);
        dateList.remove(selectedItem);
        remCount = nameList.size();
        // Copies the shortened lists over the front of the arrays; the last old slot keeps its
        // earlier value, but rows at or past remCount are drawn blank and ignore clicks. Example:
        // removing row 1 of A, B, C leaves A, C, C with remCount 2.
        for (int i = 0; i < remCount; i++) {
            reminders[i] = nameList.get(i);
            dates[i] = dateList.get(i);
        }

        highlightPhrase = -1;
        setListAdapter(new MySimpleArrayAdapter(this, dates, reminders));
    }

    /**
     * delcount is always sent, and the delete and deldate arrays only when something was removed;
     * those arrays have the starting length, so slots past delcount are null.
     */
    public void updateAndReturn() {
        // The engine is shut down here because the activity finishes below.
        if (tts != null) tts.shutdown();
        //Return data to calling activity
        Intent myIntent = new Intent();
        myIntent.putExtra("delcount", deletionCount);
        if (deletionCount > 0) {
            myIntent.putExtra("delete", deletions);
            myIntent.putExtra("deldate", deldate);
        }
        setResult(RESULT_OK, myIntent);
        finish();
    }

    /**
     * Inflates a new row on each call without reusing convertView, so a highlight or a blank row
     * never carries over from another row.
     */
    public class MySimpleArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] names;
        private final String[] dates;
        String pName = "";


        public MySimpleArrayAdapter(Context context, String[] dates, String[] names) {
            super(context, R.layout.list_phrases, dates);
            this.context = context;
            this.dates = dates;
            this.names = names;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.list_phrases, parent, false);
            // Rows at or past remCount stay empty, since the arrays keep their starting length
            // after deletions.
            if (position < remCount) {
                TextView phrase = (TextView) rowView.findViewById(R.id.phrase);
                // Expects yyyy-MM-dd: characters 5 to 6 give the month and 8 to 9 the day, so
                // yyyy-03-07 shows as 07 March.
                int monthValue = Integer.parseInt(dates[position].substring(5, 7));
                String date = dates[position].substring(8, 10) + " " + months[monthValue - 1];
                if (position == highlightPhrase)
                    phrase.setBackgroundColor(0xfff96e0f);
                else
                    phrase.setBackgroundColor(0xfff2f6b9);

                String name = names[position];
                int index = name.indexOf("_");
                if (index != -1)
                    pName = names[position].substring(0, index);//Only show the part of the name before "_"
                else
                    pName = names[position];
                phrase.setText(date + "  " + pName);
            }
            return rowView;
        }
    }
}
