/*
 * Runs the main screen of a picture calendar: a month grid of reminders above a grid of pictures
 * and symbols read from storage. A reminder is made by tapping a picture and then a day. The
 * EditDate screen answers through onActivityResult, which appends the reminder to allReminders,
 * writes the whole list to a private file and redraws the month. Tapping a day that has more than
 * one reminder swaps the date grid's adapter to a week view until Back is pressed. All speech goes
 * through speak, which checks the two saved speech switches and stays silent until the voice data
 * check started in onStart has built the engine.
 */
package com.ixvivia.calendarlite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The start of the app: shows the month with its reminders and the pictures that a reminder can
 * be made from, and starts every other screen.
 */
public class CalendarLite extends Activity implements TextToSpeech.OnInitListener {

	/**
	 * Request codes that onActivityResult uses to tell apart the answers of the edit, picture
	 * title and update screens.
	 */
	public static final int MESSAGE_EDIT = 42;
	public static final int MESSAGE_TITLE = 43;
	public static final int MESSAGE_UPDATE = 44;

	/**
	 * Request code of the voice data check started in onStart; onActivityResult matches it against
	 * the answer, so it must differ from the other request codes handled there.
	 */
	public int VOICE_DATA_CHECK = 1;
	public TextToSpeech tts;
	/**
	 * Speech switches set by readSpeechSettings; a value of 1 lets speak voice commands (permit 1)
	 * or input (permit 2), and any other value silences them.
	 */
	int commState, inputState;

	public PopupWindow popupWindowMenu;
	/**
	 * Set to allReminders.size() after each read or save; changes made to the list by other means
	 * do not update it.
	 */
	public int allRemindersCount = 0;
	ArrayList<CalendarAdapter.Reminders> allReminders = new ArrayList<>();

	/**
	 * The shown month; the arrow buttons move it, and changeMonth then only calls refreshDays on
	 * the adapter that was built from it.
	 */
	GregorianCalendar month;
	/**
	 * Today's date as yyyy-MM-dd, fixed at creation and passed to WeekAdapter.
	 */
	String today;
	float density;
	CalendarAdapter adapter;
	WeekAdapter weekAdapter;
	/**
	 * The seven dates of the week row being shown, in column order; weekClick maps a cell to its
	 * date through position % 7.
	 */
	List<String> weekDates;

	TextView title, optiontext;
	GridView dates, images;
	Button back, menu;
	View optionbox;

	/**
	 * Folder that holds the update zip and, below Portset/Calendar, the picture folders.
	 */
	String storage = System.getenv("EXTERNAL_STORAGE") + "/Download";
	/**
	 * Parallel lists filled by readPictures: index i of each list holds the name, the type (0
	 * picture, 1 symbol) and the bitmap of the same image cell.
	 */
	ArrayList<String> pictureNames = new ArrayList<>();
	ArrayList<Integer> pictureTypes = new ArrayList<>();
	ArrayList<Bitmap> pictures = new ArrayList<>();

	// The picture picked for a new reminder; -1 when none is picked.
	int selectedPicture = -1;
	/**
	 * Date of the day tapped while a picture was selected, kept until the EditDate answer is
	 * stored under it.
	 */
	String selectedDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		readSpeechSettings();

		density = getResources().getDisplayMetrics().density;
		// The US locale makes weeks start on Sunday, which fixes the grid column of each weekday.
		month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
		today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(month.getTime());
		// Reminders must be loaded before refreshMonth counts them below.
		readReminders();

		title = findViewById(R.id.title);
		dates = findViewById(R.id.dates);
		images = findViewById(R.id.images);
		back = findViewById(R.id.back);
		menu = findViewById(R.id.menu);
		optionbox = findViewById(R.id.optionbox);
		optiontext = findViewById(R.id.optiontext);

		// Created after the views are found, because refreshMonth writes both to title and to
		// adapter.multi.
		adapter = new CalendarAdapter(this, month, density);
		dates.setAdapter(adapter);
		refreshMonth();

		findViewById(R.id.prevmth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(GregorianCalendar.MONTH, -1);
				changeMonth();
			}
		});
		findViewById(R.id.nextmth).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(GregorianCalendar.MONTH, 1);
				changeMonth();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				speak("Cancel", 0, 1);
				dropSelection();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				speak("Back", 0, 1);
				showMonth();
			}
		});
		menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMenu();
			}
		});
		dates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same grid shows either the month or a week, so the adapter it currently
				// holds picks the handler.
				if (dates.getAdapter() == weekAdapter) {
					weekClick(position);
				} else {
					dayClick(position);
				}
			}
		});
		images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Remembers the picture and opens the option box; the next day tap then makes a
				// new reminder instead of a lookup.
				selectedPicture = position;
				optionbox.setVisibility(View.VISIBLE);
				speak(label(pictureNames.get(position)) + ". " + optiontext.getText(), 0, 1);
			}
		});
		images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press sends the bitmap and the full file name to the title editor; only
				// an OK answer rereads the pictures.
				Intent intent = new Intent(CalendarLite.this, EditPictureTitle.class);
				intent.putExtra("photo", pictures.get(position));
				intent.putExtra("title", pictureNames.get(position));
				startActivityForResult(intent, MESSAGE_TITLE);
				return true;
			}
		});
		// Runs after adapter exists, since readPictures loads each bitmap through it.
		readPictures();

		// A downloaded calendar.zip hands off to UpdateNotice along with the folder to unpack
		// into; its answer, whatever the result code, rereads the pictures.
		if (new File(storage + "/calendar.zip").exists()) {
			Intent intent = new Intent(this, UpdateNotice.class);
			intent.putExtra("zipname", "calendar");
			intent.putExtra("dest", storage + "/Portset/Calendar");
			startActivityForResult(intent, MESSAGE_UPDATE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs the voice data check on every start; the engine is only built when the answer lists
		// at least one voice.
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(checkIntent, VOICE_DATA_CHECK);
	}

	@Override
	public void onInit(int status) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		getMenuInflater().inflate(R.menu.calendar_phone_lite, m);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings opens Options with type 0; its answer arrives as MESSAGE_MENU and rereads the
		// speech switches.
		if (item.getItemId() == R.id.action_settings) {
			startOptions(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//=========================================================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled check brings no voice list; tts then stays null.
		if (requestCode == VOICE_DATA_CHECK && data != null
				&& data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES) != null) {
			ArrayList<String> available =
					data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
			// An empty voice list sends the user to install voice data. Otherwise any earlier
			// engine is shut down before a new one replaces it, so repeated starts do not leave
			// several engines open.
			if (available.isEmpty()) {
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			} else {
				if (tts != null) {
					tts.shutdown();
				}
				tts = new TextToSpeech(this, this);
			}
		}
		if (requestCode == Options.MESSAGE_MENU) {
			readSpeechSettings();
		}
		if (requestCode == MESSAGE_EDIT && data != null) {
			// A missing type extra reads as 99 and means nothing was chosen, so nothing is stored.
			// Otherwise the reminder is stored under selectedDate with its label as display text,
			// e.g. name Bus_stop gives Bus.
			int type = data.getIntExtra("type", 99);
			if (type != 99) {
				String name = data.getStringExtra("name");
				allReminders.add(new CalendarAdapter.Reminders(type, name, label(name),
						selectedDate, data.getStringExtra("time")));
				// The list is saved before redrawing, and the selection is dropped so the next day
				// tap is a lookup again.
				saveReminders();
				refreshMonth();
				dropSelection();
			}
		}
		if (requestCode == Options.MESSAGE_DELETE && data != null) {
			int delcount = data.getIntExtra("delcount", 0);
			String[] delete = data.getStringArrayExtra("delete");
			String[] deldate = data.getStringArrayExtra("deldate");
			// Each returned name and date pair removes only the first reminder that matches both,
			// so of two identical reminders one survives a single delete. The break also ends the
			// inner loop right after the removal, before the iterator is used again.
			for (int i = 0; i < delcount; i++) {
				for (CalendarAdapter.Reminders r : allReminders) {
					if (r.name.equals(delete[i]) && r.date.equals(deldate[i])) {
						allReminders.remove(r);
						break;
					}
				}
			}
			saveReminders();
			// showMonth rather than refreshMonth, so a week view that was open before the delete
			// is replaced by the month.
			showMonth();
		}
		// A title edit rereads the pictures only when confirmed; an update rereads them whatever
		// its result.
		if ((requestCode == MESSAGE_TITLE && resultCode == RESULT_OK) || requestCode == MESSAGE_UPDATE) {
			readPictures();
		}
	}

	//=========================================================================================

	public void speak(String say, int kind, int permit) {
		// permit picks the switch that must be on: 1 needs command speech, 2 needs input speech,
		// and 3 always speaks.
		int allowed = 0;
		if ((permit == 1) && (commState == 1)) {
			allowed = 1;
		}
		if ((permit == 2) && (inputState == 1)) {
			allowed = 1;
		}
		if (permit == 3) {
			allowed = 1;
		}
		// The engine exists only once the voice data check has come back with a voice.
		if (allowed == 1 && tts != null) {
			// kind 1 queues after any current speech; any other kind flushes it, and kind 2 then
			// loops until the engine stops speaking before returning.
			if (kind == 1) {
				tts.speak(say, TextToSpeech.QUEUE_ADD, null);
			} else {
				tts.speak(say, TextToSpeech.QUEUE_FLUSH, null);
				while (kind == 2 && tts.isSpeaking()) {
				}
			}
		}
	}

	//=========================================================================================

	public void readSpeechSettings() {
		// Both switches default to 0, so speech stays off until Options has saved them.
		SharedPreferences pref = getSharedPreferences("Speech", MODE_PRIVATE);
		commState = pref.getInt("Command", 0);
		inputState = pref.getInt("Input", 0);
	}

	//=========================================================================================

	@SuppressWarnings("unchecked")
	public void readReminders() {
		// Replaces the list with the stored one; the cast expects the file to hold what
		// saveReminders wrote. A missing file keeps the empty list, and any other failure is
		// rethrown unchecked.
		try (ObjectInputStream in = new ObjectInputStream(openFileInput(CalendarAdapter.USERFILENAME))) {
			allReminders = (ArrayList<CalendarAdapter.Reminders>) in.readObject();
		} catch (FileNotFoundException e) {
			// No reminders stored yet.
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		allRemindersCount = allReminders.size();
	}

	//=========================================================================================

	public void saveReminders() {
		// Overwrites the file with the whole list on each call; a write failure is rethrown
		// unchecked.
		try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(CalendarAdapter.USERFILENAME, MODE_PRIVATE))) {
			out.writeObject(allReminders);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		allRemindersCount = allReminders.size();
	}

	//=========================================================================================

	public static String label(String name) {
		// The text before the first underscore is the label that is shown and spoken: Dog_1 gives
		// Dog, while Walk stays Walk.
		int index = name.indexOf("_");
		return index == -1 ? name : name.substring(0, index);
	}

	//=========================================================================================

	public void changeMonth() {
		// The adapter rebuilds its days for the moved month before the counts are redone, and the
		// new title is then spoken.
		adapter.refreshDays();
		refreshMonth();
		speak(title.getText().toString(), 0, 1);
	}

	/**
	 * Counts the reminders on each day of the shown month and hands all reminders to the month
	 * adapter, which draws them.
	 */
	public void refreshMonth() {
		// Month prefix such as 2026-12 that picks which reminders count toward the day marks.
		String shown = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()));
		// 32 slots so that days 1 to 31 index directly, leaving slot 0 unused; a fresh array on
		// each refresh restarts the counts at zero.
		adapter.multi = new int[32];
		adapter.initiateArray();
		for (CalendarAdapter.Reminders r : allReminders) {
			if (r.date.startsWith(shown)) {
				// Characters 8 to 10 are the day of the month: 2026-12-14 adds one to slot 14.
				adapter.multi[Integer.parseInt(r.date.substring(8, 10))]++;
			}
			// Every reminder is passed to the adapter, whatever its month; only the count above is
			// limited to the shown month.
			adapter.addValuesToMonthArray(r.isitsym, r.name, r.text, r.date, r.time);
		}
		adapter.notifyDataSetChanged();
	}

	public void showMonth() {
		// Leaves a week view: recounts the reminders, hides Back and puts the month adapter back
		// on the grid.
		refreshMonth();
		back.setVisibility(View.GONE);
		dates.setAdapter(adapter);
	}

	//=========================================================================================

	public void dayClick(int position) {
		String date = (String) adapter.getItem(position);
		// With a picture selected, the tap makes a reminder: the weekday name (Friday for
		// 2027-01-01) goes to EditDate with the picture's type, name and bitmap.
		if (selectedPicture != -1) {
			selectedDate = date;
			String wkday;
			try {
				Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
				wkday = new SimpleDateFormat("EEEE", Locale.US).format(day);
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
			Intent intent = new Intent(this, EditDate.class);
			intent.putExtra("date", date);
			intent.putExtra("wkday", wkday);
			intent.putExtra("type", pictureTypes.get(selectedPicture));
			intent.putExtra("name", pictureNames.get(selectedPicture));
			intent.putExtra("image", pictures.get(selectedPicture));
			startActivityForResult(intent, MESSAGE_EDIT);
			return;
		}
		int day = Integer.parseInt(date.substring(8, 10));
		// The counts in multi belong to the shown month only. The month digits are therefore
		// compared with adapter.currentMonth, so that a leading day such as 2026-12-27 in a
		// January grid cannot read January's slot 27.
		if (Integer.parseInt(date.substring(5, 7)) == adapter.currentMonth && adapter.multi[day] > 1) {
			showWeek(position);
			return;
		}
		// A day without several reminders speaks its single reminder, if it has one, as label at
		// time.
		String name = adapter.getReminderName(date);
		if (name != null) {
			speak(label(name) + " at " + adapter.getReminderTime(date), 0, 1);
		}
	}

	/**
	 * Shows the grid row of the given cell as a week: each column lists that day's reminders in
	 * time order, one a row, five at most.
	 */
	public void showWeek(int position) {
		// Position 12 gives row 1, and so the dates at indexes 7 to 13 of the month grid.
		int row = position / 7;
		weekDates = new ArrayList<>(CalendarAdapter.dayString.subList(row * 7, row * 7 + 7));
		weekAdapter = new WeekAdapter(this, (String) adapter.getItem(position), weekDates, today, density);
		weekAdapter.initiateArray();
		for (int column = 0; column < 7; column++) {
			ArrayList<CalendarAdapter.Reminders> day = new ArrayList<>();
			for (CalendarAdapter.Reminders r : allReminders) {
				if (r.date.equals(weekDates.get(column))) {
					day.add(r);
				}
			}
			// Times are compared as strings, which orders zero-padded HH:mm correctly, e.g. 08:15
			// before 10:30.
			Collections.sort(day, new Comparator<CalendarAdapter.Reminders>() {
				public int compare(CalendarAdapter.Reminders a, CalendarAdapter.Reminders b) {
					return a.time.compareTo(b.time);
				}
			});
			// The i-th reminder of a column goes to row i, cell i * 7 + column: the second
			// reminder of column 3 lands in cell 10. Reminders after the fifth are not shown.
			for (int i = 0; i < day.size() && i < 5; i++) {
				CalendarAdapter.Reminders r = day.get(i);
				weekAdapter.addValuesToWeekArray(i * 7 + column, r.isitsym, r.name, r.date, r.time);
			}
		}
		dates.setAdapter(weekAdapter);
		back.setVisibility(View.VISIBLE);
	}

	public void weekClick(int position) {
		// position % 7 is the column and so gives the date; the row picks which of that day's
		// reminders is meant.
		String date = weekDates.get(position % 7);
		String name = weekAdapter.getReminderName(position, date);
		if (name != null) {
			speak(label(name) + " at " + weekAdapter.getReminderTime(position, date), 0, 1);
		}
	}

	public void dropSelection() {
		selectedPicture = -1;
		optionbox.setVisibility(View.GONE);
	}

	//=========================================================================================

	/**
	 * Reads the pictures (isitsym 0) and then the symbols (isitsym 1) from their folders.
	 */
	public void readPictures() {
		// All three lists are cleared together so that their indexes stay aligned with the grid.
		pictureNames.clear();
		pictureTypes.clear();
		pictures.clear();
		String[] folders = {"images", "symbols"};
		// Type 0 reads images and type 1 reads symbols, so pictures come before symbols, and names
		// are alphabetical within a folder. A missing folder is skipped.
		for (int type = 0; type < 2; type++) {
			String[] files = new File(storage + "/Portset/Calendar/" + folders[type]).list();
			if (files == null) {
				continue;
			}
			Arrays.sort(files);
			for (String file : files) {
				// Only .psl files count; cutting the four-character extension gives the name.
				if (file.endsWith(".psl")) {
					String name = file.substring(0, file.length() - 4);
					pictureNames.add(name);
					pictureTypes.add(type);
					pictures.add(adapter.getSymbolFromFolder(type, name));
				}
			}
		}
		// A new adapter each time, so the grid redraws from the refilled lists.
		images.setAdapter(new PictureAdapter());
	}

	/**
	 * Draws the image grid from the parallel lists, reusing a recycled row when one is given; the
	 * label hides everything from the first underscore on.
	 */
	public class PictureAdapter extends BaseAdapter {
		public int getCount() {
			return pictureNames.size();
		}

		public Object getItem(int position) {
			return pictureNames.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.symrow1, parent, false);
			}
			((ImageView) v.findViewById(R.id.grid_item_image)).setImageBitmap(pictures.get(position));
			((TextView) v.findViewById(R.id.grid_item_label)).setText(label(pictureNames.get(position)));
			return v;
		}
	}

	//=========================================================================================

	public void showMenu() {
		speak("Menu", 0, 1);
		// Three rows, handled by DropdownOnItemClickListener. The width is 200 density-independent
		// units in pixels, 400 at density 2.
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.listrow1, R.id.options,
				new String[] {"Delete Reminders", "Instructions", "Exit"}));
		list.setOnItemClickListener(new DropdownOnItemClickListener());
		popupWindowMenu = new PopupWindow(list, Math.round(200 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindowMenu.showAsDropDown(menu);
	}

	public void startDeleteEvents() {
		// Sorts a copy by date and then time, leaving the stored order untouched. Names and dates
		// go out as parallel arrays, the same pairs that the MESSAGE_DELETE answer uses to find
		// reminders.
		ArrayList<CalendarAdapter.Reminders> sorted = new ArrayList<>(allReminders);
		Collections.sort(sorted, new Comparator<CalendarAdapter.Reminders>() {
			public int compare(CalendarAdapter.Reminders a, CalendarAdapter.Reminders b) {
				return (a.date + a.time).compareTo(b.date + b.time);
			}
		});
		String[] names = new String[sorted.size()];
		String[] days = new String[sorted.size()];
		for (int i = 0; i < sorted.size(); i++) {
			names[i] = sorted.get(i).name;
			days[i] = sorted.get(i).date;
		}
		Intent intent = new Intent(this, DeleteDate.class);
		intent.putExtra("remcount", sorted.size());
		intent.putExtra("reminds", names);
		intent.putExtra("dates", days);
		startActivityForResult(intent, Options.MESSAGE_DELETE);
	}

	public void startOptions(int type) {
		// The answer arrives as MESSAGE_MENU, which rereads the speech switches.
		Intent intent = new Intent(this, Options.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, Options.MESSAGE_MENU);
	}

	public void exitProg() {
		// The engine is null when no voice was found, so it is only shut down if it exists.
		if (tts != null) {
			tts.shutdown();
		}
		finish();
	}
}
