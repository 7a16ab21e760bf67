/*
 * Lets the user type a new title for a picture passed in by the calling activity and save the
 * picture under that title. It uses an on-screen keyboard and can give spoken feedback. Each
 * touch-down on the keyboard view becomes a key code. utterKey announces the key, and then
 * ManageKey acts on it by editing the shared TitleMessage and TitleCurPos and redrawing the text
 * line and the cursor image. Saving scales the picture and writes it as a PNG named after the
 * title. Closing returns the new name and the picture only after a successful save. Speech is
 * gated by the "Command" value in the "Speech" preferences and can only start once the voice data
 * check has come back.
 */
package com.ixvivia.calendarlite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * onInit is called by each TextToSpeech engine this activity creates, once that engine is ready.
 */
public class EditPictureTitle extends Activity implements OnInitListener {

	public static final int KEYBOARD_QWERTY = 0;
	
	/**
	 * Request code passed with the voice data check and matched again in onActivityResult.
	 */
	public int VOICE_DATA_CHECK = 2;
	public boolean ttsIsInit = false;
	public TextToSpeech tts;
	public int setListItem = -1;
	
	/**
	 *  Keycode: up
	 */
	public static final int KEYCODE_DPAD_UP = -113;
	/**
	 *  Keycode: left
	 */
	public static final int KEYCODE_DPAD_LEFT = -114;
	/**
	 *  Keycode: center
	 */
	public static final int KEYCODE_DPAD_CENTER = -115;
	/**
	 *  Keycode: right
	 */
	public static final int KEYCODE_DPAD_RIGHT = -116;
	/**
	 *  Keycode: down
	 */
	public static final int KEYCODE_DPAD_DOWN = -117;
	
	public int GridSize;
	public int Pages2;
	public int Pages4;
	public int Pages6;
	public int Pages8;
	int gridIndex;
	
	/**
	 * These keep the values below and 2 columns in portrait; GetScreenDims changes them only in
	 * landscape.
	 */
	public int horizSpace = 0;
	public int vertSpace = 0;
	public int margLeft = 0;
	public int margRight = 0;
	public int margTop = 0;
	public int numCols = 2;
	
	public ImageView iv1, iv2;
	public TextView tv4, tv2, tv3, tv7;
	public int height,width;
	public Button rotate;
	
	PortsetKeyboardView pkv;
	/**
	 * Both are read from the "Speech" preferences in onCreate. Every speak call in this class uses
	 * permit 1, so commState = 1 is what allows speech here.
	 */
	int inputState, commState;
	/**
	 * Starts as the caller's picture and is replaced by each rotation. It is sent back on close at
	 * its own size, not as the scaled copy that is saved.
	 */
	Bitmap editPict;
	/**
	 * editName is the incoming title shown in tv4. newTitle holds the title returned by the last
	 * save, or null if that save failed.
	 */
	String editName, newTitle;
	int editFlag, editType;
	
	int imageCount = 0;
	int imageWidth = 200;
	int imageHeight = 200;
	
	String[] fileNames = new String[20];
	String[] dataStreams = new String[20];
	String imagedir = System.getenv("EXTERNAL_STORAGE").toString() + "/DCIM/Camera";
	String imagefile = "";
	Bitmap[] picts = new Bitmap[20];
	int savedData = 0;
	
	long keydown = 0;
	int keydownflag = 0;
	long keyup = 0;
	public int selectedBox = 0;
	
	public int numberOfPages = 0;
	public int PageNumber = 1;
	
	 public int selectedImage = 0;

	/**
	 * Always begins with one space that can neither be deleted nor have the cursor moved before
	 * it. The typed title is everything after index 0, and it can be at most 14 characters long.
	 */
	public String TitleMessage = " ";
	/**
	 * Trimmed text of the last save attempt. It is compared with the current text so that saving
	 * the same title twice does not write again.
	 */
	public String newMessage = "";
	
	 public Bitmap ImageID = null;
	
	/**
	 * Number of characters to the left of the cursor, kept between 1 and TitleMessage.length(). A
	 * value of 1 means the cursor sits just after the leading space.
	 */
	public int TitleCurPos = 1;
	
	String selectedFileName = "";
	public String savedDataStream;
	
	int picNumber = 0;
	
	int deletedImageFlag = 0;
	
	//The saveFlag is set once the new title has been saved, so that closing the page
	//returns the renamed picture.
	int saveFlag = 0;
	boolean testFileAvail;
	
	//The smFlag is used to hold back the exit out of the page the first time so that the
	//user can still save the title if they wish to.
	int smFlag = 0;
	
	ToneGenerator beep;
	
	//Photo String Data
	public String photoData = "";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.edit );
		
		// Speech permissions are loaded before anything can reach speak.
		SharedPreferences pref = getSharedPreferences("Speech", MODE_PRIVATE);
		commState = pref.getInt("Command", 0);
		inputState = pref.getInt("Input", 0);
		
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The TextToSpeech engine is only created once this check comes back. Until then tts is
		// null, and nothing is spoken.
		startActivityForResult(checkIntent, VOICE_DATA_CHECK);
		
		//Get selected image and title from the calling page
		Intent incoming = getIntent();
		editPict = incoming.getParcelableExtra( "photo" );
		editName = incoming.getStringExtra( "title" );
		
		GetScreenDims();
		
		// Must run before the listeners below are attached, since pkv, tv3 and rotate are only
		// assigned here.
		InitiateViews();
		
		pkv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {

				int i = me.getAction();
				int x = Math.round(me.getX());
				int y = Math.round(me.getY());
				int keycode = GetKeyAt( x, y );
				
				// Only the press acts. Moves and releases are consumed but ignored, so one touch
				// gives one key.
				switch ( i & MotionEvent.ACTION_MASK ) {
				
					case MotionEvent.ACTION_DOWN:
						// The key is announced before ManageKey changes any state, so the shift
						// and mode-change phrases describe the state before the switch.
						utterKey( keycode, "" );
						pkv.selectKey(keycode);
						ManageKey(keycode);
						break;

					default:
						break;
				}
				return true;
			}

		});
		
		// Touching the text line highlights it, shows the cursor image and places it at the
		// current TitleCurPos.
		tv3.setOnTouchListener(new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 if(event.getAction() == MotionEvent.ACTION_DOWN){
				 tv2.setTextColor(Color.RED);
				 tv3.setTextColor(Color.BLACK);
				 iv2.setVisibility(View.VISIBLE);
				 setCursorPosition(0,TitleMessage,TitleCurPos);
			 }
			 return true;
		}
		});
		

		rotate.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			speak("Rotate", 0,1);
			rotatePhoto();
		}});
	}

	//End of onCreate
	
	//=========================================================================================
	
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			speak("Edit Symbol Title; then save and close",0,1);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A check that returns no data or no voice list leaves tts null.
		if (requestCode == VOICE_DATA_CHECK && data != null
				&& data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES) != null) {
			ArrayList<String> availableLanguages =
					data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
			// An empty voice list opens the installer. Otherwise a new engine is created with this
			// activity as listener, and onInit then speaks the greeting.
			if (availableLanguages.isEmpty()) {
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			} else {
				tts = new TextToSpeech(this, this);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Also leaving with the back button releases the engine and the beep.
		if (tts != null) tts.shutdown();
		if (beep != null) beep.release();
		super.onDestroy();
	}
	
	//=========================================================================================
	
	public void speak(String say,int kind,int permit) {
		// permit chooses the gate: 1 needs commState 1, 2 needs inputState 1, and 3 always speaks.
		// kind 0 replaces whatever is queued, 1 queues behind it, and 2 replaces it and then loops
		// until speech ends, so the caller waits. Any other permit or kind speaks nothing.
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
	
	public void InitiateViews() {
		pkv = findViewById(R.id.pkview);
		rotate = findViewById(R.id.rotate);
		iv1 = findViewById(R.id.selectedImage);
		iv1.setImageBitmap(editPict);
		iv2 = findViewById(R.id.cursor1);
		tv2 = findViewById(R.id.imageTitle1);
		tv3 = findViewById(R.id.imageTitle2);
		tv4 = findViewById(R.id.selectedTitle);
		tv4.setText(editName);
		tv7 = findViewById(R.id.info1);
		tv7.setText("Enter Symbol Title,\n\rthen Save and Close");
	}
	
	//=========================================================================================
	
	private void GetScreenDims() {
	
			
		height = getResources().getDisplayMetrics().heightPixels;
		width = getResources().getDisplayMetrics().widthPixels;
		
		// In landscape, the spacing and side margins become width/80 by integer division (a 1280
		// px width gives 16), and the column count becomes 5.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			horizSpace = Math.round(width/80);
			vertSpace = 0;
			margLeft = Math.round(width/80);
			margRight = Math.round(width/80);
			margTop = 0;
			numCols = 5;
		}
		
	}
	
	public void rotatePhoto() {
		// Each press turns the picture a further 90° and swaps its width and height. The rotated
		// bitmap is the one later saved and returned.
		editPict = rotate(editPict, 90);
		iv1.setImageBitmap(editPict);
	}
	
	//Create photo rotate Method
	public static Bitmap rotate(Bitmap in, int angle) {
		// An angle of 0 or a null bitmap returns the input unchanged, with no copy made.
		if(angle == 0 || in == null) {
			return in;
		}
		Matrix mat = new Matrix();
		// Rotates about the centre; createBitmap then sizes the result to the rotated bounds.
		mat.setRotate(angle, in.getWidth()/2.0f, in.getHeight()/2.0f);
		Bitmap result = Bitmap.createBitmap(in, 0, 0, in.getWidth(), in.getHeight(), mat, true);
		// The input is recycled only when a new bitmap came back, so callers must switch to the
		// returned reference, as rotatePhoto does.
		if (in != result) {
			in.recycle();
		}
		return result;

	}
	
	//=========================================================================================
	
	public int GetKeyAt( int x, int y ) {
	
		// Find key at coordinates
		return pkv.findKeyAtXY( x, y );
		
	}
	
	//=========================================================================================
	
	public void ManageKey( int k ) {
		// Keys are tested in a fixed order: navigation and command keys first, then space, then
		// the length limit, then plain characters. This order means commands still work on a full
		// title.
		if (k == KEYCODE_DPAD_UP) {
			return;
		}
		if (k == KEYCODE_DPAD_DOWN) {
			return;
		}
		if (k == KEYCODE_DPAD_LEFT) {
			moveCursorLeft();
			return;
		}
		if (k == KEYCODE_DPAD_RIGHT) {
			moveCursorRight();
			return;
		}
		if (k == Keyboard.KEYCODE_DELETE) {
			handleBackspace();
			return;
		}
		// The speak key reads the title aloud and the save key saves it. utterKey stays silent for
		// both, so that each gives only its own message.
		if (k == PortsetKeyboardView.KEYCODE_SPEAK) {
			//Read out the current title
			// TitleMessage always starts with a space, so a length under 2 means nothing typed.
			if (TitleMessage.length() < 2) {
				speak("Text is blank",0,1);
				return;
			}
			speak(TitleMessage,0,1);
			return;
		}
		if (k == PortsetKeyboardView.KEYCODE_SAVE) {
			if (TitleMessage.length() < 2) {
				speak("You must first enter a title",0,1);
				return;
			}
			else 
			if (saveFlag == 1 && TitleMessage.trim().equals(newMessage)) {
				speak("New Title has been saved",0,1);
				return;				
			}
			else {
				//Save the picture under the new title
				newMessage = TitleMessage.trim();
				newTitle = savePictureToFile(editPict, newMessage, editName);
				// A failed write sets saveFlag back to 0, so closing will warn again.
				if (newTitle == null) {
					saveFlag = 0;
					speak("Image could not be saved",0,1);
					return;
				}
				tv4.setText(newMessage);
				speak("Image has been renamed",0,1);
				// This flag is what lets closeKeys return the renamed picture.
				saveFlag = 1;
				return;
			}
		}
		if (k == Keyboard.KEYCODE_SHIFT) {
			handleShift();
			return;
		}
		if (k == Keyboard.KEYCODE_MODE_CHANGE) {
			modeChange();
			return;
		}
		if (k == Keyboard.KEYCODE_CANCEL) {
			closeKeys();
			return;
		}
		// Enter behaves exactly like the save key.
		if (k == '\n') {
			if (TitleMessage.length() < 2) {
				speak("You must first enter a title",0,1);
				return;
			}
			else 
			if (saveFlag == 1 && TitleMessage.trim().equals(newMessage)) {
				speak("New Title has been saved",0,1);
				return;				
			}
			else {
				//Save the picture under the new title
				newMessage = TitleMessage.trim();
				newTitle = savePictureToFile(editPict, newMessage, editName);
				if (newTitle == null) {
					saveFlag = 0;
					speak("Image could not be saved",0,1);
					return;
				}
				tv4.setText(newMessage);
				speak("Image has been renamed",0,1);
				saveFlag = 1;
				return;
			}
		}
		// A space is refused until at least one character follows the initial space, which
		// prevents leading blanks. At full length it falls through to the length check below.
		if ( k == ' ' && TitleMessage.length() <= 14 ) {
			if ( TitleMessage.length() > 1 ) {
					speak( "Space", 0, 1 );
					charToWindow( k );
				}
				else {
					makeBeep();
			}
			return;
		}
		// Because of the leading space, a length of 15 means 14 typed characters. For example, at
		// length 14 a letter is inserted, giving 15, and the next letter is refused here.
		if (TitleMessage.length() > 14) {
			speak("Maximum length has been reached",0,1);
			return;
		}
		// Any remaining positive code is inserted as a character. Unmatched negative codes do
		// nothing.
		if (k > 0) {
			charToWindow( k );
			return;
		}
		
	}
	
	
	public void handleShift() {
		// Shift is only toggled here; charToWindow reads the shift state for each character it
		// inserts.
		if (pkv == null) {
			return;
		}
		pkv.setShifted(!pkv.isShifted());
	}
	
	//=========================================================================================
	
	public void modeChange() {
		// Switches between the symbols keyboard and KEYBOARD_QWERTY (0). Any mode other than
		// symbols goes to symbols.
		int keyboardMode = pkv.getKeyboard();
		if (keyboardMode == PortsetKeyboardView.KEYBOARD_SYMBOLS) {
			keyboardMode = KEYBOARD_QWERTY;
		}
		else {
			keyboardMode = PortsetKeyboardView.KEYBOARD_SYMBOLS;
		}
		pkv.setKeyboard(keyboardMode);
	}
	
	//=========================================================================================
	
	public int closeKeys() {
		// The first close without a save only warns and returns 0. Once smFlag is set, the next
		// unsaved close finishes with RESULT_CANCELED. After a save, closing returns RESULT_OK
		// with type 0, the new name and the picture as held in editPict.
		if (saveFlag == 0 && smFlag == 0) {
			speak("Are you sure, text has not been saved",0,1);
			//Don't yet close page, see code below that sets the flag 'smFlag = 1'.
			//Further below the 'smFlag = 0' in the 'if' statement will alow the user to
			//change the text and then click on 'Save and Close' for the text to be saved.
			smFlag = 1;
			return 0;
		}
		else
		if (saveFlag == 1) {
			saveFlag = 0;
			// tts is shut down before finish. A null tts here means the voice check failed.
			if (tts != null) tts.shutdown();
			//Exit edit activity
			Intent intent = new Intent();     
		    intent.putExtra( "type", 0 );
		    intent.putExtra("name", newTitle);
		    intent.putExtra("photo", editPict);
		    setResult( Activity.RESULT_OK, intent );
		    finish();             
		}
		else {
			saveFlag = 0;
			if (tts != null) tts.shutdown();
			//Exit edit activity
			Intent intent = new Intent();    
		    setResult( Activity.RESULT_CANCELED, intent );
		    finish(); 
		}
		// Returns 1 once finish has been called.
		smFlag = 0;
		return 1;
	}
	
	//=========================================================================================
	
	public int handleBackspace() {	
		// Deletes the character just left of the cursor, never the leading space. It needs at
		// least one typed character and the cursor past index 1. For example, " abc" with the
		// cursor at 2 loses "a", giving " bc" with the cursor at 1. Returns 1 after a deletion and
		// 0 otherwise.
		int txtLen = TitleMessage.length();
		int chNum = 0;	
		String sayText = "";
		
		if ((txtLen > 1) && (TitleCurPos >= 2)) {
			// With the cursor at the end, the last character is dropped.
			if (txtLen == TitleCurPos) {
				chNum = txtLen - 1;
				sayText = TitleMessage.substring(chNum,txtLen);
				TitleMessage = TitleMessage.substring(0,TitleCurPos - 1);
				TitleCurPos = TitleCurPos - 1;		
				tv3.setText(TitleMessage);
				setCursorPosition(0,TitleMessage,TitleCurPos);
				speak("delete " + sayText + "..",0,1);
				return 1;
			}
			else {
				if (txtLen > 1) {
					chNum = TitleCurPos - 1;
					sayText = TitleMessage.substring(chNum,chNum + 1);
					TitleMessage = TitleMessage.substring(0,TitleCurPos - 1)
					+ TitleMessage.substring(TitleCurPos,txtLen);
				}
				TitleCurPos = TitleCurPos - 1;		
				tv3.setText(TitleMessage);
				setCursorPosition(0,TitleMessage,TitleCurPos);
				speak("delete " + sayText + "..",0,1);
				return 1;
			}
		}
		else {
			speak("nothing to delete",0,1);
		}
		return 0;
	}

	public void moveCursorLeft() {
		// Clamped at 1 so the cursor never moves before the leading space.
		TitleCurPos = TitleCurPos - 1;
		if (TitleCurPos < 1) {
			TitleCurPos = 1;
			speak("Start of text",0,1);
		}
		tv3.setText(TitleMessage);
		setCursorPosition(0,TitleMessage,TitleCurPos);
	}
	
	//=========================================================================================
	
	public void moveCursorRight() {
		// Clamped at the text length, which places the cursor after the last character.
		TitleCurPos = TitleCurPos + 1;
		int sLen = TitleMessage.length();	
		if (TitleCurPos > sLen) {
			TitleCurPos = sLen;
			speak("End of text",0,1);
		}
		tv3.setText(TitleMessage);
		setCursorPosition(0,TitleMessage,TitleCurPos);
	}
	
	//=========================================================================================

	public void charToWindow( int charVal ) {
		
		String start = "";
		String mid = "";
		String end = "";
		String temp = "";
		int sLen = 0;
		
		
		// Shift turns letters to upper case; Character.toUpperCase leaves other code points as
		// they are.
		charVal = (pkv.isShifted()) ? Character.toUpperCase( charVal ) : charVal;
		
		sLen = TitleMessage.length();
		// With the cursor inside the text, the character is inserted at TitleCurPos; otherwise it
		// is appended. For example, " ac" with the cursor at 2 and "b" gives " abc" with the
		// cursor at 3.
		if (TitleCurPos < sLen) {
			start = TitleMessage.substring(0,TitleCurPos);
			end = TitleMessage.substring(TitleCurPos,sLen);
			mid = String.valueOf(( char ) charVal);
			TitleMessage = start + mid + end;
			TitleCurPos = TitleCurPos + 1;
			tv3.setText(TitleMessage);
			setCursorPosition(0,TitleMessage,TitleCurPos);
		}
		else {
			temp = String.valueOf(( char ) charVal);
			TitleMessage = TitleMessage + temp;	
			TitleCurPos = TitleCurPos + 1;
			tv3.setText(TitleMessage);	
			setCursorPosition(0,TitleMessage,TitleCurPos);
		}
		
	}
	
	//=========================================================================================
	
	public void setCursorPosition(int startPlace, String whichmessage, int cursorPlace) {
		
		// show cursor before current character
		
		String tempS = "";
		// Moves the cursor image by setting its left padding to the pixel width of the text before
		// the cursor, measured with tv3's paint.
		String tempL = "";
		int tempLen = whichmessage.length();
		int lenCheck = 0;
		
		// cursorPlace must be at least 1, because the last character of this prefix is read next.
		// TitleCurPos always meets this.
		tempS = whichmessage.substring(0,cursorPlace);
		
		tempLen = tempS.length();
		tempL = tempS.substring((tempLen - 1), tempLen);
		// A space just before the cursor adds 5 px to the padding.
		if ((tempL.equals(" ") == true) && (tempLen > 0)) {
			lenCheck = 5;
		}
		
		Rect bound = new Rect();
		
		tv3.getPaint().getTextBounds(whichmessage,0,cursorPlace,bound);
		
		// The gap is 3 px, or 5 px on screens taller than 710 px. Example: a 40 px prefix ending
		// in a space, on a screen 800 px tall, gives padding 40 + 5 + 5 = 50.
		int tmp = bound.width() + 3;
		if (height > 710) {
			tmp = bound.width() + 5;
		}
		iv2.setPadding(tmp + lenCheck, 0, 0, 0);
		
		
	}
	
	//=========================================================================================
	
	public void utterKey( int k, String whichMessage ) {
		
		String say = "";
		// The touch handler passes "", so this becomes a single space that prefixes each phrase.
		whichMessage = whichMessage.trim();
		whichMessage = whichMessage + " ";
		int keyMode = pkv.getKeyboard();
		
		// Save, speak, space, delete and enter are silent here, because their handlers in
		// ManageKey or charToWindow do the speaking.
		if (k == PortsetKeyboardView.KEYCODE_SAVE) {
			return;
		}
		if (k == PortsetKeyboardView.KEYCODE_SPEAK) {
			return;
		}
		if (k == KEYCODE_DPAD_DOWN) {
			say = whichMessage + "End";
			speak(say, 0, 1);
			return;
		}
		if (k == KEYCODE_DPAD_LEFT) {
			say = whichMessage + "Left";
			speak(say, 0, 1);
			return;
		}
		if (k == KEYCODE_DPAD_UP) {
			say = whichMessage + "Start";
			speak(say, 0, 1);
			return;
		}
		if (k == KEYCODE_DPAD_RIGHT) {
			say = whichMessage + "Right";
			speak(say, 0, 1);
			return;
		}
		// The shift key is announced only on the letter keyboard.
		if (k == Keyboard.KEYCODE_SHIFT) {
			if (keyMode == KEYBOARD_QWERTY) {
				// isShifted is read before ManageKey toggles it, so the phrase names the change
				// about to happen.
				if (pkv.isShifted() == true) {
					say = "Switch caps lock off";
				}
				else {
					say = "Switch caps lock on";
				}
				say = whichMessage + say;
				speak(say, 0, 1);
			}
			return;
		}
		if (k == '.') {
			say = whichMessage + "full stop";
			speak(say, 0, 1);
			return;
		}
		if (k == '\ufffd') {
			say = whichMessage + "Euro";
			speak(say, 0, 1);
			return;
		}
		if (k == ',') {
			say = whichMessage + "comma";
			speak(say, 0, 1);
			return;
		}
		if (k == '"') {
			say = whichMessage + "Quotation mark";
			speak(say, 0, 1);
			return;
		}
		if (k == '/') {
			say = whichMessage + "Forward slash";
			speak(say, 0, 1);
			return;
		}
		if (k == ' ') {
			return;
		}
			
		if (k == ';') {
			say = whichMessage + "semi colon";
			speak(say, 0, 1);
			return;
		}
		if (k == '(') {
			say = whichMessage + "Open bracket";
			speak(say, 0, 1);
			return;
		}
		if (k == ')') {
			say = whichMessage + "Close bracket";
			speak(say, 0, 1);
			return;
		}
		if (k == '&') {
			say = whichMessage + "and";
			speak(say, 0, 1);
			return;
		}
		if (k == '*') {
			say = whichMessage + "Asterisk";
			speak(say, 0, 1);
			return;
		}
		if (k == '!') {
			say = whichMessage + "exclamation mark";
			speak(say, 0, 1);
			return;
		}
		if (k == '^') {
			// Unlike the other phrases, this one is spoken without the whichMessage prefix.
			say = "top hat";
			speak(say, 0, 1);
			return;
		}
		if (k == '?') {
			say = whichMessage + "question mark";
			speak(say, 0, 1);
			return;
		}
		if (k == ':') {
			say = whichMessage + "colon";
			speak(say, 0, 1);
			return;
		}
		if (k == Keyboard.KEYCODE_CANCEL) {
			say = whichMessage + "Close keyboard";
			speak(say, 0, 1);
			return;
		}
		if (k == Keyboard.KEYCODE_DELETE) {
			return;
		}
		if (k == '\n') {
			return;
		}
		if (k == Keyboard.KEYCODE_MODE_CHANGE) {
			// keyMode is the keyboard before the switch, so the phrase names the keyboard being
			// switched to.
			if (keyMode == KEYBOARD_QWERTY) {
				say = whichMessage + "Switch to numbers and symbols";
			}
			else {
				say = whichMessage + "Switch to alphabetic characters";
			}
			speak(say, 0, 1);
			return;
		}
		// Any other key is spoken as its character followed by "..", for example "a..".
		say = String.valueOf(( char ) k) + "..";
		speak(say, 0, 1);
		
	}
	
	//=========================================================================================
	
	public String savePictureToFile(Bitmap imageBmp, String title, String oldtitle) {
        // write the bitmap to a file
		imageBmp = Bitmap.createScaledBitmap(imageBmp,100,80, true);
		// The picture was scaled to 100×80 whatever its aspect ratio. Only this local copy is
		// written; editPict keeps its size. A title of "Dog" gives Dog.psl, and an existing file
		// of that name is overwritten, because FileOutputStream truncates it.
		String fileName = title + ".psl";
        File externalStorage, testfile;
        FileOutputStream out = null;
        
    	externalStorage = new File(System.getenv("EXTERNAL_STORAGE")
    		+ "/Download/Portset/Calendar/images");	
        
        
		if (externalStorage.isDirectory() == false) {
			// The result of mkdirs is ignored. If it fails, the stream opening below throws, and
			// null is returned.
			externalStorage.mkdirs();
		}
		
		testfile = new File(externalStorage, fileName);
        
        try {
           out = new FileOutputStream(testfile);
            // PNG is a lossless format, the compression factor (90) is ignored
           imageBmp.compress(Bitmap.CompressFormat.PNG, 90, out);
           out.flush();
           out.close();
        } catch (Exception e) {
           return null;
        }
		
		// The title is returned only when the write succeeded.
		return title;
		
	}
	
	//=========================================================================================
	
	public void makeBeep() {
		// A new ToneGenerator is created on every beep; the one before is released. The tone
		// lasts 200 ms at full volume on the alarm stream.
		if (beep != null) beep.release();
		beep = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
		beep.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
	}
	
}
