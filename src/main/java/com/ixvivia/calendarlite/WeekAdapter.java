/*
 * Fills a 35-cell week grid of five rows of seven. Each column takes its date from weekdayString
 * at position % 7. The first row shows day numbers. Any cell whose grid position matches a stored
 * reminder shows its image, name and time. initiateArray must run before the first
 * addValuesToWeekArray, since weekReminders starts null. Every loop is bounded by arrayCount,
 * which those two methods keep equal to the list size. The lookup methods match reminders by grid
 * position and date. getSymbolFromFolder loads a reminder's image from the extraction folder.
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
import java.util.ArrayList;
import java.util.List;

public class WeekAdapter extends BaseAdapter {

	private Context mContext;
	DateFormat df;

	/**
	 * currentmonth is parsed from characters 5-6 of a yyyy-MM-dd string, so "07" gives 7.
	 */
	int currentmonth, firstDay;
	String itemvalue;
	public List<String> weekdayString;
	String currentDateString;
	public ArrayList<Reminders> weekReminders;
	public int arrayCount = 0;
	float density;

/**
 * gridpos is the adapter position (0 to 34) where the reminder is drawn; isitsym 0 selects the
 * images folder, any other value symbols.
 */
private static class Reminders implements Serializable {
 	private static final long serialVersionUID = 1L;

	public int gridpos, isitsym;
		public String name, date, time;
		  private Reminders(int pos, int itsym, String rname, String rdate, String rtime)
		  {
			  gridpos = pos;
			  isitsym = itsym;
			  name = rname;
			  date = rdate;
			  time = rtime;
		  }
		}
		
public WeekAdapter (Context c, String currentgridDate, List <String> weekdayStr, String currentDate, float density)
{
	mContext = c;
	weekdayString = weekdayStr;
	currentDateString = currentDate;
	// Throws if currentgridDate is shorter than seven characters or its month digits are not
	// numeric.
	String cMonth = currentgridDate.substring(5, 7);
	currentmonth = Integer.parseInt(cMonth);
	this.density = density;
	
	
}

@Override
public int getCount() {
	// The grid always has 35 cells; getItem returns null and getItemId 0, so selection gives no
	// item data.
	return 35;
}

@Override
public Object getItem(int arg0) {
	return null;
}

@Override
public long getItemId(int arg0) {
	return 0;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {
	View v = null;
	int pos;

	if (convertView == null) {
		
	LayoutInflater li = (LayoutInflater)
	mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.mainrow2, null);
	
	}
	else {
	v = convertView;
	}
		
	  TextView grid_item = v.findViewById(R.id.grid_item);
	  TextView time = v.findViewById(R.id.time);
	  TextView reminder = v.findViewById(R.id.reminder);
	  RelativeLayout layout = v.findViewById(R.id.box);
	
	  // Weekday strings are yyyy-MM-dd
	  pos = position % 7;
	  String cMonth = weekdayString.get(pos).substring(5, 7);
	 int xMonth = Integer.parseInt(cMonth);
	 
		String currentDate = weekdayString.get(pos);
		String[] dateArray = currentDate.split("-");
		// Leading zeros are stripped, so "07" shows as "7".
		String day = dateArray[2].replaceFirst("^0*", "");
	boolean found = false;
		// A recycled cell is cleared first; the first row always shows its day, the rows below
		// only where a reminder is found.
		grid_item.setText(position < 7 ? day : "");
		reminder.setText("");
		time.setText("");
		((ImageView)v.findViewById(R.id.reminder_image)).setImageDrawable(null);
		layout.setBackgroundResource(0);
		for (int i = 0; i < arrayCount; i++)
		{
			 Reminders remin = weekReminders.get(i);
		// When several reminders share a position, each later one overwrites the text and image,
		// so the last added one shows.
		if (remin.gridpos == position)
		{
			found = true;
			grid_item.setText(day);
			layout.setBackgroundResource(R.drawable.rounded1);
		// The text before the first underscore is the label, while the full name picks the file:
		// "Meeting_2" shows "Meeting" and loads "Meeting_2.psl".
		int n = remin.name.indexOf("_");
		String temp = remin.name;
			if (n != -1) temp = remin.name.substring(0, n);
			ImageView reminder_image = v.findViewById(R.id.reminder_image);
			reminder_image.setAdjustViewBounds(true);
			 Bitmap reminderBitmap = getSymbolFromFolder( remin.isitsym, remin.name);
		
			 // Without a readable image the cell keeps its background and day but shows no name or
			 // time.
			 if (reminderBitmap != null)
			  {
			 reminder_image.setImageBitmap(reminderBitmap );
			  reminder.setText(temp);
			time.setText(remin.time);
			  }
			
		}
		}
	    // Today's cell gets rounded3 even over a reminder's rounded1.
	    if (weekdayString.get(pos).equals(currentDateString)) 
	    {
	    	layout.setBackgroundResource(R.drawable.rounded3);
	    	grid_item.setTextColor(Color.BLACK);
	    }
	    else 
	    {
	           // First-row cells from a month other than currentmonth are marked with rounded2.
	           if ((currentmonth != xMonth) && position < 7)
	           {
	        	   layout.setBackgroundResource(R.drawable.rounded2);
	           }
	    }   
	    
	    // An empty cell below the first row gets the plain background, unless it is today's.
	    if (!found && position > 6 && !weekdayString.get(pos).equals(currentDateString))
			layout.setBackgroundResource(R.drawable.rounded4);

	
	return v;
	
	}
public void initiateArray()
{
	weekReminders = new ArrayList <Reminders> ();
	weekReminders.clear();
	arrayCount = 0;

}

/**
 * Needs an exact date match, while the two methods below accept any reminder date containing the
 * argument; each returns the first match in insertion order.
 */
public String getReminderName(int gridpos, String date)
{
	for (int i = 0; i < arrayCount; i++)
	{
		Reminders remin = weekReminders.get(i);
		if (remin.date.equals(date) && remin.gridpos == gridpos)
			return remin.name;
	}
	return null;
}

public String getReminderDate(int gridpos, String date)
{
	for (int i = 0; i < arrayCount; i++)
	{
		Reminders remin = weekReminders.get(i);
		if (remin.date.contains(date) && remin.gridpos == gridpos)
			return remin.date;
	}
	return null;
}

public String getReminderTime(int gridpos, String date)
{
	for (int i = 0; i < arrayCount; i++)
	{
		Reminders remin = weekReminders.get(i);
		if (remin.date.contains(date) && remin.gridpos == gridpos)
			return remin.time;
	}
	return null;
}

public void addValuesToWeekArray (int gridpos, int isitsym, String name, String date, String time )
{
	  Reminders remin = new Reminders(gridpos, isitsym, name, date, time );
	  weekReminders.add(remin);
	  arrayCount++;
}
public Bitmap getSymbolFromFolder(int itsym, String fileName)
{
	 // itsym 0 reads images/<name>.psl, anything else symbols/<name>.psl; decodeFile gives null if
	 // the file cannot be decoded.
	 fileName = fileName + ".psl";
	 String imagePath = "";
	 
	String folder = "";
	if (itsym == 0) folder = "images";
	else folder = "symbols";
	
	imagePath = System.getenv("EXTERNAL_STORAGE").toString()+"/Download/Portset/Calendar/" + folder;
	
	 String fullPath = imagePath+"/"+fileName;
	
	 File f = new File(fullPath);
	 //Load image here based on files availability.
	 if(f.exists())
	 {
		 return BitmapFactory.decodeFile(fullPath);
	 }
	 
	 return null;
	 
	 
}

}
