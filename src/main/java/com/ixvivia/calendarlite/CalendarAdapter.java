/*
 * Builds the cells of a month grid as yyyy-MM-dd strings and draws each one with its day number, a
 * background for today, greyed days from the months on either side, a mark from multi, and the
 * label, time and image of a matching reminder. refreshDays fills the static dayString list from
 * the calendar given to the constructor, starting firstDay - 1 days before the 1st so that the 1st
 * lands in its weekday column. getView reads that list back by position. Reminders are loaded by
 * calling initiateArray and then addValuesToMonthArray once per entry, and getView and the
 * getReminder lookups read only the first arrayCount of them.
 */
package com.ixvivia.calendarlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
    public static final String USERFILENAME = "user_data";
    /**
     * Static, so every adapter shares one list; each constructor call replaces it and refreshDays
     * refills it.
     */
    public static List<String> dayString;
    public int[] multi;
    public GregorianCalendar pmonth;
    public GregorianCalendar pmonthmaxset;
    public ArrayList<Reminders> monthReminders;
    public CalendarLite cal1;
    /**
     * Kept equal to monthReminders.size() by initiateArray and addValuesToMonthArray; the loops
     * read only this many entries.
     */
    public int arrayCount = 0;
    float density;
    DateFormat df;
    String itemvalue;
    String currentDateString;
    int height;
    private Calendar month;
    private Context mContext;
    int currentMonth;
    /**
     * Weekday of the 1st as Calendar.DAY_OF_WEEK gives it, 1 for Sunday up to 7 for Saturday, so
     * the 1st sits at grid position firstDay - 1.
     */
    int firstDay;
    int lastWeekDay;
    int maxWeeknumber;
    int maxP;
    int calMaxP;
    int mnthlength;
    int leftDays;
    private GregorianCalendar selectedDate;

    public CalendarAdapter(Context context, GregorianCalendar gregorianCalendar, float f) {
        dayString = new ArrayList<>();
        // Changes the default locale for the whole process, not just for this adapter.
        Locale.setDefault(Locale.US);
        month = gregorianCalendar;
        density = f;
        // Cloned before month is pinned to the 1st, so currentDateString keeps the passed day and
        // getView can mark that cell.
        selectedDate = (GregorianCalendar) gregorianCalendar.clone();
        mContext = context;
        // Pinning the passed calendar to the 1st makes DAY_OF_WEEK in refreshDays give the weekday
        // the month starts on. The caller's object is changed too, because month is the same
        // instance.
        month.set(Calendar.DAY_OF_MONTH, 1);
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        currentDateString = df.format(selectedDate.getTime());
        refreshDays();
    }

    public int getCount() {
        return dayString.size();
    }

    public Object getItem(int i) {
        return dayString.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        TextView grid_item;
        TextView time;
        TextView reminder;
        RelativeLayout relativeLayout;
        ImageView reminder_image;
        Bitmap symb;
        if (v == null) {
            v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mainrow2, null);
        }
        grid_item = v.findViewById(R.id.grid_item);
        time = v.findViewById(R.id.time);
        reminder = v.findViewById(R.id.reminder);
        relativeLayout = v.findViewById(R.id.box);
        String dayAndMonthString = dayString.get(position);
        // Day part of a yyyy-MM-dd string with its leading zeros removed, so 07 becomes 7; it is
        // both the label and the number the colour tests compare.
        String dayPart = dayAndMonthString.split("-")[2];
        String dayString2 = dayPart.replaceFirst("^0*", "");
        if (dayString.get(position).equals(currentDateString)) {
            relativeLayout.setBackgroundResource(R.drawable.rounded3);
            grid_item.setTextColor(Color.BLACK);
        } else if (Integer.parseInt(dayString2) > 1 && position < firstDay) {
            relativeLayout.setBackgroundResource(R.drawable.rounded2);
            grid_item.setTextColor(0x80000000);
        } else if (Integer.parseInt(dayString2) >= 7 || position <= 28) {
            relativeLayout.setBackgroundResource(R.drawable.rounded1);
            grid_item.setTextColor(Color.BLACK);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.rounded2);
            grid_item.setTextColor(0x80000000);
        }
        String itemDate = dayString.get(position);

        int dateNumber = Integer.parseInt(itemDate.substring(8, 10));
        int monthNumber = Integer.parseInt(itemDate.substring(5, 7));
        // multi is indexed by day of month (1 to 31), so it needs at least 32 entries and must be
        // set before the grid is drawn. A recycled cell loses the mark of its earlier day first.
        grid_item.setBackgroundResource(0);
        if (multi[dateNumber] > 1) {
            // Cells of the months on either side repeat this month's day numbers, so only cells of
            // currentMonth get the mark.
            if (monthNumber == currentMonth) {
                grid_item.setBackgroundResource(R.drawable.multi1);
            }
        }
        grid_item.setText(dayString2);
        int lng = itemDate.length();
        String tempString = "";
        // tempString ends as the label of the last reminder whose date field contains this cell's
        // date; contains also matches a date field that holds several dates.
        if (lng > 0 && monthReminders != null) {

            for (int i = 0; i < arrayCount; i++) {
                Reminders remin = monthReminders.get(i);
                if (remin.date.contains(itemDate)) {
                    String name = remin.name;
                    int index = name.indexOf("_");
                    if (index != -1)
                        tempString = name.substring(0, index);//Only show the part of the name before "_"
                    else
                        tempString = name;
                }
            }
        }
        reminder_image = v.findViewById(R.id.reminder_image);
        // A recycled cell may still show the reminder of the day it had before.
        reminder_image.setImageDrawable(null);
        reminder.setText("");
        time.setText("");

        if (itemDate.length() > 0 && monthReminders != null) {

            // Each match sets the image, label and time in turn, so the last matching reminder
            // whose symbol file is found is the one shown; a match without a file leaves the cell
            // as it was.
            for (int i = 0; i < arrayCount; i++) {
                Reminders remin = monthReminders.get(i);
                if (remin.date.contains(itemDate)) {
                    reminder_image.setAdjustViewBounds(true);
                    symb = getSymbolFromFolder(remin.isitsym, remin.name);
                    if (symb != null) {
                        reminder_image.setImageBitmap(symb);
                        reminder.setText(tempString);
                        time.setText(remin.time);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Returns the name of the first reminder, in load order, whose date field contains the given
     * string, or null when none does. getReminderDate and getReminderTime search the same way and
     * return other fields of that reminder.
     */
    public String getReminderName(String selectedDate) {
        for (int i = 0; i < arrayCount; i++) {
            Reminders remin = monthReminders.get(i);
            if (remin.date.contains(selectedDate)) {
                return remin.name;
            }
        }
        return null;
    }

    public String getReminderDate(String selectedDate) {
        for (int i = 0; i < arrayCount; i++) {
            Reminders remin = monthReminders.get(i);
            if (remin.date.contains(selectedDate)) {
                return remin.date;
            }
        }
        return null;
    }

    public String getReminderTime(String selectedDate) {
        for (int i = 0; i < arrayCount; i++) {
            Reminders remin = monthReminders.get(i);
            if (remin.date.contains(selectedDate)) {
                return remin.time;
            }
        }
        return null;
    }

    /**
     * Must run before addValuesToMonthArray, which adds to the list created here; each call
     * discards the reminders loaded before.
     */
    public void initiateArray() {
        monthReminders = new ArrayList<>();
        monthReminders.clear();
        arrayCount = 0;
    }

    public void addValuesToMonthArray(int isit, String name, String text, String dte, String tme) {
        Reminders allRemind = new Reminders(isit, name, text, dte, tme);
        monthReminders.add(allRemind);
        arrayCount++;
    }

    public void refreshDays() {
        dayString.clear();
        Locale.setDefault(Locale.US);

        // pmonth starts as a copy of the pinned month; getMaxP then moves it to the 1st of the
        // previous month, where the grid's first cells come from.
        pmonth = (GregorianCalendar) month.clone();

        // month start day.
        firstDay = month.get(Calendar.DAY_OF_WEEK);

        // month number.
        currentMonth = month.get(Calendar.MONTH) + 1;

        // maximum number of weeks in this month.
        maxWeeknumber = month.getActualMaximum(Calendar.WEEK_OF_MONTH);

        // number of day cells shown in the grid.
        mnthlength = maxWeeknumber * 7;

        maxP = getMaxP();

        // Last day of the previous month that is not shown. Example: the 1st on a Wednesday
        // (firstDay 4) after a 30-day month gives 30 - 3 = 27, so the grid starts at the 28th and
        // shows 28, 29, 30 before the 1st. When the 1st is a Sunday, calMaxP equals maxP and the
        // day maxP + 1 set below rolls over in the lenient calendar to the 1st of this month.
        calMaxP = maxP - (firstDay - 1);

        pmonthmaxset = (GregorianCalendar) pmonth.clone();

        pmonthmaxset.set(Calendar.DAY_OF_MONTH, calMaxP + 1);

        // One string per cell, mnthlength of them, stepping a day at a time across month and year
        // ends.
        for (int i = 0; i < mnthlength; i++) {

            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(Calendar.DATE, 1);
            dayString.add(itemvalue);
        }
    }

    public void setUpValidDays() {

    }

    /**
     * January is handled apart by setting December of the previous year directly; the other branch
     * keeps day 1 from the pinned copy. Returns the previous month's length, for example 31 when
     * month is February.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
            pmonth.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            pmonth.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
        }

        maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Looks for the name plus .psl under Download/Portset/Calendar of the EXTERNAL_STORAGE
     * environment path, in images when isit is 0 and in symbols otherwise; returns null when the
     * file is missing, and BitmapFactory also returns null for a file it cannot decode.
     */
    public Bitmap getSymbolFromFolder(int isit, String path) {
        String dir;
        path = path+".psl";
        if (isit == 0) {
            dir=(System.getenv("EXTERNAL_STORAGE").toString()+"/Download/Portset/Calendar/images");
        } else {
            dir=(System.getenv("EXTERNAL_STORAGE").toString()+"/Download/Portset/Calendar/symbols");
        }
        File file = new File(dir + "/" + path);
        if (file.exists()) {
            return BitmapFactory.decodeFile(dir + "/" + path);
        } else {
            return null;
        }
    }

    /**
     * One reminder of the month; isitsym picks the folder getSymbolFromFolder searches, and name
     * is both the label source and the file name.
     */
    public static class Reminders implements Serializable {
        private static final long serialVersionUID = 1L;
        public int wkno;
        public int isitsym;
        public String name;
        public String text;
        public String date;
        public String time;

        public Reminders(int set, String nme, String txt, String inpdate, String inptime) {
            isitsym = set;
            name = nme;
            text = txt;
            date = inpdate;
            time = inptime;
        }
    }
}
