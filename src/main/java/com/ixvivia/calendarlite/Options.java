/*
 * Shows one of two panels, chosen by the caller's "type" extra: 0 shows the speech setting with an
 * ON/OFF button, and 1 shows instructions. The button flips commState. Leaving by the back key or
 * the Back button writes IsItNew, Command and Input to the "Speech" preferences, which
 * EditPictureTitle also reads, and returns RESULT_OK. A voice data check on every start may create
 * the TextToSpeech engine that says "Back".
 */
package com.ixvivia.calendarlite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class Options extends Activity implements OnInitListener {
	
	TextView cap1;
	TextView tv1;
	TextView ins;
	Button bt1;
	Button bt2;
	/**
	 * Loaded from preferences in onCreate and written back in exitProg; commState and inputState
	 * may be toggled in between. menuCall holds the incoming type extra.
	 */
	int isitnew, menuCall, commState, inputState;
	
	public int VOICE_DATA_CHECK = 1;
	public boolean ttsIsInit = false;
	public TextToSpeech tts;
	
	public static final int MESSAGE_MENU = 40;
	public static final int MESSAGE_DELETE = 41;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.menu );
		// Views are looked up and hidden first, so each type branch only reveals what it needs.
		// Any other type value leaves only the caption and Back visible.
		InitiateScreen();
		Intent incoming = getIntent();
		menuCall = incoming.getIntExtra("type", 0);
		SharedPreferences pref = getSharedPreferences("Speech", MODE_PRIVATE);
		isitnew = pref.getInt("IsItNew", 0);
		commState = pref.getInt("Command", 0);
		inputState = pref.getInt("Input", 0);
		if (menuCall ==  0) {
			startSpeechSetup();
		}
		if (menuCall == 1) {
			showInstructions();
		}
		
		bt1.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick( View view ) {   
				changeCommand();
			}});
		
		bt2.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick( View view ) {
				// permit 1 speaks only when commands are on. With a null tts, for example after a
				// failed voice check, nothing is spoken.
				speak("Back", 1, 1);
				exitProg();
			}});
		
	}
	
	//Exit options page
	@Override
	public void onBackPressed() {
		exitProg();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		//Set up the Text-to-speech engine
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// This runs on every start, including after returning from the install screen, so each
		// pass may create a new TextToSpeech in place of the one before.
		startActivityForResult(checkIntent, VOICE_DATA_CHECK);
	}
	
	//=========================================================================================
	
	public void InitiateScreen() {
		cap1 = findViewById(R.id.caption);
		tv1 = findViewById(R.id.commands);
		tv1.setVisibility(View.GONE);
		ins = findViewById(R.id.instructions);
		ins.setVisibility(View.GONE);
		bt1 = findViewById(R.id.onoff1);
		bt1.setVisibility(View.GONE);
		bt2 = findViewById(R.id.back);
		
	}
	
	//=========================================================================================
	
	@Override
	public void onInit(int status) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled check brings no voice list; tts then stays null.
		if (requestCode == VOICE_DATA_CHECK && data != null
				&& data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES) != null) {
			ArrayList<String> availableLanguages =
					data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
			// With no voices, tts stays null. Spoken calls in this class then say nothing.
			if (availableLanguages.isEmpty()) {
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			} else {
				// Every start runs a fresh check, so the previous engine is shut down before the
				// new one replaces it.
				if (tts != null) tts.shutdown();
				tts = new TextToSpeech(this, this);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		if (tts != null) tts.shutdown();
		super.onDestroy();
	}
	
	//=========================================================================================
	
	public void speak(String say,int kind,int permit) {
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
		if (allowed == 1 && tts != null) {
			if (kind == 0) {
				tts.speak(say, TextToSpeech.QUEUE_FLUSH, null);
			}
			else
			if (kind == 1) {
				tts.speak(say, TextToSpeech.QUEUE_ADD, null);
			}
			else
			if (kind == 2) {
				tts.speak(say, TextToSpeech.QUEUE_FLUSH, null);
				while(tts.isSpeaking() == true){
				}
			}
		}
	}
	
	//=========================================================================================
	
	public void showInstructions() {
		cap1.setText(R.string.inst);
		ins.setVisibility(View.VISIBLE);
	}
	
	//=========================================================================================
	
	public void startSpeechSetup() {
		cap1.setText(R.string.spchsett);
		tv1.setVisibility(View.VISIBLE);
		bt1.setVisibility(View.VISIBLE);
		setUpButtons();
	}
	
	//=========================================================================================
	
	public void setUpButtons() {
		// Reflects only commState: 0 shows OFF, and any other value shows ON.
		if (commState == 0) {
			bt1.setText("OFF");
			bt1.setBackgroundResource(R.drawable.mainround2);
		}
		else {
			bt1.setText("ON");
			bt1.setBackgroundResource(R.drawable.mainround3);
		}
	}
	
	//=========================================================================================
	
	public void changeCommand() {
		// XOR with 1 flips between 0 and 1. The new value stays in memory until exitProg saves it.
		commState ^= 1;
		setUpButtons();
	}
	
	//=========================================================================================
	
	public void changeInput() {
		// setUpButtons reflects only commState, so the button does not change here.
		inputState ^= 1;
		setUpButtons();
	}

	//=========================================================================================
	
	public void exitProg() {
	    // commit writes synchronously before finish. isitnew is written back exactly as it was
	    // read.
	    SharedPreferences pref = getSharedPreferences("Speech", MODE_PRIVATE);
    	Editor edit = pref.edit();
		edit.putInt("IsItNew",isitnew);
		edit.putInt("Command",commState);
		edit.putInt("Input",inputState);
		edit.commit();
		setResult( Activity.RESULT_OK, new Intent());       
		finish();
	}
	
	//=========================================================================================
	
}
