/*
 * Lets the user choose a time of day for a chosen calendar date and hands it back to the calling
 * screen. onCreate reads the date, weekday, entry type, name and image from the starting intent
 * and shows them. It starts the clock at the current time, and four buttons call setTime to step
 * the hour or minute, with wrap-around. onStart asks the platform to check for voice data, and
 * onActivityResult creates the speech engine only when voices exist. speak then reads values aloud
 * if the stored preferences allow it. setTimeAndReturn packs the chosen time, or a not-set marker,
 * into the result intent and closes the screen.
 */
package com.ixvivia.calendarlite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

public class EditDate extends Activity implements TextToSpeech.OnInitListener
{
	/**
	 * Request code passed to startActivityForResult in onStart and matched in onActivityResult to
	 * tell the voice-data check's reply apart.
	 */
	public int VOICE_DATA_CHECK = 1;
	public TextToSpeech tts;
	public boolean ttsIsInit = false;
	
	/* input parameters */
	String selectedDate;
	String selectedWkDay;
	int dateType;
	String dateText;
	Bitmap dateImage;
	
	/* widgets and variables */
	TextView tv1;
	TextView tv2;
	ImageView iv1;
	Button bt1;
	Button bt2;

	SimpleDateFormat df;
	String currentTime;
	String nowTime;
	String currentDateString;
	String nameText;
	String dispHour;
	String dispMinute;
	int currentHour;
	int currentMinute;
	
	int commState;
	int inputState;
	
	TimePicker tp;
	Button minus1;
	Button hour;
	Button plus1;
	Button minus2;
	Button minute;
	Button plus2;
	
	String[] symbolNames = new String[100];
	Bitmap[] symbols = new Bitmap[100];
	int symbolsCount = 0;
	
	public GregorianCalendar month, TodayDate;
	private static final String[] months = {"January", "February",	"March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time1);
        
        /* get shared preferences */
        SharedPreferences prefs = getSharedPreferences("Speech",0);
        // Both flags default to 0, so speech stays silent unless the "Speech" preferences hold 1
        // for the matching key.
        commState = prefs.getInt("Command", 0);
        inputState = prefs.getInt("Input", 0);
		
        /* use UK locale */
        Locale.setDefault(Locale.UK);
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        TodayDate = (GregorianCalendar) month.clone();
 
        // A pattern such as "14-05-pm" puts the 24-hour hour at index 0 to 1 and the minute at
        // index 3 to 4. The two substrings below rely on those fixed positions.
        df = new SimpleDateFormat("HH-mm-aa", Locale.UK);
        currentTime = df.format(TodayDate.getTime());
        
        dispHour = currentTime.substring(0, 2);
		dispMinute = currentTime.substring(3, 5);
		
		// get input parameters
		Intent i = getIntent();
		selectedDate = i.getStringExtra("date");
		selectedWkDay = i.getStringExtra("wkday");
		dateType = i.getIntExtra("type", 0);
		dateText = i.getStringExtra("name");
		dateImage = i.getParcelableExtra("image");

        // populate views/buttons etc
        tv1 = findViewById(R.id.date);
		// Expects the date string to be at least 10 characters, with the month at index 5 to 6 and
		// the day at 8 to 9. A month field of "03" gives index 2, which is "March". A shorter
		// string throws here.
		String date = selectedDate.substring(8, 10);
		String temp = selectedDate.substring(5, 7);
		int t = Integer.parseInt(temp);
		String monthText = months[t-1];
		currentDateString = selectedWkDay + "\n\r" + date + " " + monthText;
		tv1.setText(currentDateString);
		tv2 = findViewById(R.id.seltext);

		// Only the part before the first underscore is shown, so "Party_2" displays as "Party".
		// The full dateText is still what gets returned on set.
		int x = dateText.indexOf("_");
		if (x != -1)
		{
			nameText = dateText.substring(0, x);
		}
		else
		{
			nameText = dateText;
		}
		tv2.setText(nameText);
		
		iv1 = findViewById(R.id.selimage);

		iv1.setImageBitmap(dateImage);

        bt1 = findViewById(R.id.set);
        bt2 = findViewById(R.id.cancel);
               
        minus1 = findViewById(R.id.minus1);
        hour = findViewById(R.id.hour);
        hour.setText(dispHour);
        plus1 = findViewById(R.id.plus1);
        minus2 = findViewById(R.id.minus2);
        minute = findViewById(R.id.minute);
        minute.setText(dispMinute);
        plus2 = findViewById(R.id.plus2);
        
        minus1.setOnClickListener
        (
        	new View.OnClickListener()
        	{        		
        		public void onClick(View v) 
        		{
        			setTime(0);
        		}
        	}
        );
        
        plus1.setOnClickListener
        (
        	new View.OnClickListener()
        	{        		
        		public void onClick(View v) 
        		{
        			setTime(1);        			
        		}
        	}
        );
        
        minus2.setOnClickListener
        (
        	new View.OnClickListener()
        	{        		
        		public void onClick(View v) 
        		{
        			setTime(2);
        		}
        	}
        );
        
        plus2.setOnClickListener
        (
        	new View.OnClickListener()
        	{        		
        		public void onClick(View v) 
        		{
        			setTime(3);
        		}
        	}
        );

        bt1.setOnClickListener
        (
        	new View.OnClickListener()
        	{        		
        		public void onClick(View v) 
        		{
        			setTimeAndReturn(1);
        		}
        	}
        );
        
        bt2.setOnClickListener
        (
        	new View.OnClickListener()
        	{        		
        		public void onClick(View v) 
        		{
        			setTimeAndReturn(0);
        		}
        	}
        );
	}
	
	public void onStart()
	{
	    super.onStart();
	    // Determine if a speech-enabled activity is present.
	    Intent chkTTSIntent = new Intent();
	    chkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	    startActivityForResult(chkTTSIntent, VOICE_DATA_CHECK);	    
	}
	
	/**
	 * Called by the engine created in onActivityResult. The announcement uses mode 2 and which 1,
	 * so it only plays when commState is 1.
	 */
	@Override public void onInit(int status) 
	{
	    // success, announce
	    if (status == TextToSpeech.SUCCESS) 
	    {
	      speak("getting time", 2, 1);
	    }
	}
	
	protected void onResume() 
	{
		super.onResume();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // A cancelled check brings no voice list; tts then stays null.
	    if (requestCode == VOICE_DATA_CHECK && data != null
	    		&& data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES) != null)
	    {
	    	// Voice data is checked on every onStart, so returning to this screen repeats the
	    	// check and creates a new engine in place of the one before.
	    	ArrayList<String> available = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
	    	// With no voices installed, the platform installer is opened instead, and tts is not
	    	// created on this pass.
	    	if (available.isEmpty())
	    	{
	    		Intent installIntent = new Intent();
		        installIntent.setAction(
		        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
		     	startActivity(installIntent);
	    	}
	    	else
	    	{
	    		// data exists, so we instantiate the TTS engine
	    		if (tts != null)
	    		{
	    			tts.shutdown();
	    		}
	    		tts = new TextToSpeech(this, this);
	    	}
	    }
	}
	
	/**
	 * which picks the gate that must be open. 1 needs commState 1, 2 needs inputState 1, and 3
	 * always speaks. Any other value stays silent.
	 */
	public void speak(String szSpeak, int mode, int which)
	{
		boolean allowed = false;

		if ((which == 1) && (commState == 1))
		{
			allowed = true;
		}

		if ((which == 2) && (inputState == 1))
		{
			allowed = true;
		}

		if (which == 3)
		{
			allowed = true;
		}

		if (allowed == true && tts != null)
		{
			/*
			* mode: 0 = flush queue
			* 1 = add to queue, 
			* 2 = speak and wait for finish
			*/
			switch(mode)
			{
			// tts is null, and nothing is spoken, until the voice-data check result arrives with
			// at least one voice.
			case 0:
				tts.speak(szSpeak, TextToSpeech.QUEUE_FLUSH, null);
				break;
			case 1:
				tts.speak(szSpeak, TextToSpeech.QUEUE_ADD, null);
				break;
			case 2:
				tts.speak(szSpeak, TextToSpeech.QUEUE_FLUSH, null);
				// Mode 2 polls isSpeaking in a tight loop, so the calling thread is held until the
				// engine reports it is no longer speaking.
				boolean speaking = tts.isSpeaking();

				while (speaking == true)
				{
					speaking = tts.isSpeaking();
				}
			default:
				break;
			}
		}
	}
	
    /**
     * Works from the displayed strings rather than a stored number, so dispHour and dispMinute
     * must always hold two-digit numbers. Any other whichButton value leaves the time unchanged
     * but still reformats and redraws it.
     */
    public void setTime(int whichButton)
	{
		int newHour = Integer.parseInt(dispHour);
		int newMin = Integer.parseInt(dispMinute);
		
    	switch (whichButton)
    	{
    		case 0: // hour down
    		{
    			// Hour buttons never touch the minutes. Stepping down from 00 gives 23, and
    			// stepping up from 23 gives 0.
    			--newHour;
        					
        		if (newHour == -1)
        		{
        			newHour = 23;
        		}
        					        
        		speak(String.valueOf(newHour), 0, 1);
    		}
    		break;
    				        
    		case 1: // hour up
    		{
    			++newHour;
        						
        		if (newHour == 24)
        		{
        			newHour = 0;
        		}
        					        
        		speak(String.valueOf(newHour), 0, 1);
    		}
    		break;
    				        
    		case 2: // minute down
    		{
    			--newMin;
		        					
		        // A minute underflow borrows from the hour. 00:00 steps down to 23:59, and only
		        // the minute, 59, is spoken.
		        if (newMin < 0)
		        {
		        	--newHour;
		        	newMin = 59;
		        					        	
		        	if (newHour == -1)
		        	{
		        		newHour = 23;
		        	}
		        }
		        					        
		        speak(String.valueOf(newMin), 0, 1);
    		}
    		break;
    				        
    		case 3: // minute up
    		{
    			++newMin;
        						
        		// A minute overflow carries into the hour. 23:59 steps up to 00:00, and only the
        		// minute is spoken.
        		if (newMin == 60)
        		{
        			++newHour;
        			newMin = 0;
        						        		
        			if (newHour == 24)
        			{
        				newHour = 0;
        			}
        		}
        					        
        		speak(String.valueOf(newMin), 0, 1);
    		}
    		break;
    	}  // end switch (whichButton) 
    			        
        // Pads back to two digits so the next parse and the returned "HH:mm" string keep a fixed
        // width. For example, 7 becomes "07".
        if (newHour < 10)
        {
        	dispHour = "0" + String.valueOf(newHour);
        }
        else
        {
        	dispHour = String.valueOf(newHour);
        }
        
        if (newMin < 10)
        {
        	dispMinute = "0" + String.valueOf(newMin);
        }
        else
        {
        	dispMinute =String.valueOf(newMin);
        }
        
        hour.setText(dispHour);
        minute.setText(dispMinute);
    }
    
    /**
     * 1 means the set button and any other value means cancel. Both paths return RESULT_OK, so the
     * caller must read the "type" extra to tell them apart.
     */
    public void setTimeAndReturn(int whichButton)
    {        
        Intent data = new Intent();
                
        if (whichButton == 1) // set button
        {
        	// The time is built from the displayed strings, for example "09:30".
        	String selectedTime = dispHour + ":" + dispMinute;
        	data.putExtra("type", dateType);
        	data.putExtra("name",dateText);
        	data.putExtra("time", selectedTime);
        }
		else
		{
			// Only "type" is sent here, so the caller gets no name or time extra when the entry is
			// not set.
			data.putExtra("type", 99); // indicates NOT SET
		}
                
        // the engine is not created when voice data had to be installed
        if (tts != null)
        {
        	// The engine is shut down before finish, so no speech continues after the screen is
        	// gone.
        	tts.shutdown();
        }

        setResult(RESULT_OK, data);   
        finish();
    }
}
