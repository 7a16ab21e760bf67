/*
 * Draws a custom on-screen keyboard with a letter layout and a symbol layout, and around each it
 * adds a fixed bottom row and side keys for shift, enter, mode change and delete. Every key is
 * built from three bitmaps: a left cap, a stretchable middle and a right cap. onSizeChanged loads
 * and sizes these, and the draw methods re-stretch the middle slice before each key. Each onDraw
 * clears keyPositions and rebuilds it as keys are drawn, so findKeyAtXY reflects the last drawn
 * frame. SelectedKey and mIsShifted only change how keys are painted, and setting either through
 * its method triggers a redraw.
 */
package com.ixvivia.calendarlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

public class PortsetKeyboardView extends View {

DisplayMetrics dm = new DisplayMetrics();

    /**
     * Hit-test record for one drawn key: its top-left corner, total width and code. The height is
     * not stored, so findKeyAtXY uses the current middle slice height for every key.
     */
    private class KeyPosition {
        public int x, y, keyWidth, code;

        public KeyPosition(int x, int y, int keyWidth, int code) {
            this.x = x;
            this.y = y;
            this.keyWidth = keyWidth;
            this.code = code;
        }
    }

    /**
     * Callback contract for key actions. Nothing in this class calls it; it is exposed through the
     * public mKeyboardActionListener field.
     */
    public interface OnKeyboardActionListener {
        void onKey(int primaryCode, int[] keyCodes);
        void onText(CharSequence text);
        void onPress(int code);
        void onRelease(int code);
    }

    public static final int KEYBOARD_QWERTY = 0;
    public static final int KEYBOARD_SYMBOLS = 1;

    /**
     * Equal to Integer.MIN_VALUE. findKeyAtXY returns it when no key matches, and it is the
     * starting value of mLastSpoken.
     */
    public static final int NOT_A_KEY = 0x80000000;

    /**
     * These custom codes are negative, like the Keyboard.KEYCODE_* constants mixed with them, so
     * they cannot clash with the character codes that drawKey casts to char for labels.
     */
    public static final int KEYCODE_DPAD_UP = -113;
    public static final int KEYCODE_DPAD_LEFT = -114;
    public static final int KEYCODE_DPAD_CENTER = -115;
    public static final int KEYCODE_DPAD_RIGHT = -116;
    public static final int KEYCODE_DPAD_DOWN = -117;
    public static final int KEYCODE_NEW = -120;
    public static final int KEYCODE_SPEAK = -121;
    public static final int KEYCODE_SAVE = -122;
    public static final int KEYCODE_MENU = -123;

    // Maps the keyboard's own DPAD codes to Android key codes; 0 for anything else
    static int getKeyCode(int keyboardCode) {
        int keyCode = 0;
        // Only the five DPAD codes are mapped; NEW, SPEAK, SAVE, MENU and every character code
        // fall through and return 0.
        switch (keyboardCode) {
        case PortsetKeyboardView.KEYCODE_DPAD_CENTER:
        	keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        	break;
        case PortsetKeyboardView.KEYCODE_DPAD_UP:
      	    keyCode = KeyEvent.KEYCODE_DPAD_UP;
      	    break;
        case PortsetKeyboardView.KEYCODE_DPAD_DOWN:
      	    keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
      	    break;
        case PortsetKeyboardView.KEYCODE_DPAD_LEFT:
        	keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        	break;
        case PortsetKeyboardView.KEYCODE_DPAD_RIGHT:
      	    keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
      	    break;
        }
        return keyCode;
    }
    
    /**
     * Filled by drawKey during each draw pass and cleared at the start of drawKeyboard, so it only
     * describes keys after the view has been drawn at least once.
     */
    private ArrayList<KeyPosition> keyPositions;
    
    private int mKeyboard = KEYBOARD_QWERTY;
    /**
     * Code of the highlighted key, compared with each key's code in drawKey. It may hold a
     * character or one of the negative special codes.
     */
    public int SelectedKey=0;

    private float mTextSize = 20;
    private boolean mIsShifted = false;

    private Paint mPaint;

    private int mLastSpoken = NOT_A_KEY;

    public OnKeyboardActionListener mKeyboardActionListener;

    int newXPos = 0;
    int newYPos = 0;
    
    int oldXPos = 0;
    int oldYPos = 0;
    	
	// Image
	Bitmap iconDelete = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_delete);	
	Bitmap iconShift = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_shift);	
	Bitmap iconToggleSymbols = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_123);	
	Bitmap iconToggleABC = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_abc);
	Bitmap iconLeft = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_left);
	Bitmap iconRight = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_right);
	Bitmap iconUp = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_up);
	Bitmap iconDown = BitmapFactory.decodeResource(getResources(), R.drawable.sym_keyboard_down);
	
	Bitmap SelSquare = BitmapFactory.decodeResource(getResources(), R.drawable.block2);
	
	Bitmap SelSquare2 = BitmapFactory.decodeResource(getResources(), R.drawable.block3);
	Bitmap SelSquare3 = BitmapFactory.decodeResource(getResources(), R.drawable.block5);

	Bitmap GreenSquare = BitmapFactory.decodeResource(getResources(), R.drawable.green);
	Bitmap GreenSquare1 = BitmapFactory.decodeResource(getResources(), R.drawable.green1);
	Bitmap YellowSquare = BitmapFactory.decodeResource(getResources(), R.drawable.yellow);

	// Menu
	Bitmap MenuSquare = BitmapFactory.decodeResource(getResources(), R.drawable.menu);

	/**
	 * The three slices of a key, decoded and sized in onSizeChanged. keyMiddle is later replaced
	 * with copies of different widths, and its current width decides the size of the next key
	 * drawKey paints.
	 */
	Bitmap keyLeft;
	Bitmap keyMiddle;
	Bitmap keyRight;
	
	int padding;
	int keyboardHeight;
	int keyHeight;
	int screenHeight;

    /**
     * This constructor creates the list shared by drawing and hit-testing after the three-argument
     * constructor has returned.
     */
    public PortsetKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        keyPositions = new ArrayList<KeyPosition>();
    }

    public PortsetKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAlpha(255);
    }

    public int getLastSpokenChar() {
        return mLastSpoken;
    }
    
    /**
     * Scans keys in draw order and returns the first one containing the point. The bounds are
     * strict, so a key at x=10 with width 50 matches x from 11 to 59, and its exact edges miss.
     */
    public int findKeyAtXY(int x, int y) {
        for (int i = 0; i < keyPositions.size(); i++) {
            KeyPosition p = keyPositions.get(i);
            if (x > p.x && y > p.y
                && x < p.x + p.keyWidth && y < p.y + keyMiddle.getHeight()) {
                return p.code;
            }
        }
        return NOT_A_KEY;
    }

    /**
     * Reassigning the current layout through setKeyboard only serves to call invalidate, so the
     * highlight moves on the next draw.
     */
    public void selectKey(int code) {
        SelectedKey = code;
        setKeyboard(getKeyboard());
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        drawKeyboard(canvas);
    }

    
    private void drawKeyboard(Canvas canvas) {
    	// Views shorter than 270 px get 8 px gaps between keys; taller ones get 10 px.
    	if (getHeight() < 270) {
			padding = 8;
    	} else {
			padding = 10;
    	}

		// set background color
		mPaint.setColor(Color.rgb(25, 39, 44));
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		
		// Cleared before any key is drawn, so hit targets from a previous frame or layout do not
		// stay behind.
		keyPositions.clear();

        if (mKeyboard == KEYBOARD_QWERTY) {
        	drawAlphabet(canvas);
        } else {
        	drawSymbols(canvas);
        }
        
        // Drawn last because the letter and symbol rows only use one-unit keys, while this method
        // stretches keyMiddle for wider keys.
        drawOtherKeys(canvas);
    }

    
    
    private void drawOtherKeys(Canvas canvas) {
    	// keys at the bottom
        int startX = 0;

		// Each key slot is one twelfth of the view width. The key fills the slot minus the padding
		// gap, and the middle slice is whatever the two caps leave. With width 720, padding 10 and
		// caps 8 px wide, the key is 50 and the middle is 34.
		keyMiddle = scaleBitmap(
				keyMiddle,
				((getWidth() / 12) - padding)
						- (keyLeft.getWidth() + keyRight.getWidth()),
				keyMiddle.getHeight(), false);

        int leftkey = keyLeft.getWidth();
        int middlekey = keyMiddle.getWidth();
        int rightkey = keyRight.getWidth();
        int keyWidth = 0;
        
        int [] codes = {Keyboard.KEYCODE_CANCEL, KEYCODE_NEW, KEYCODE_SPEAK, KEYCODE_SAVE, ' ', KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN};

        // The bottom row sits flush with the view's bottom edge and is drawn 3 px higher than this
        // value.
        int startY = getHeight() - keyMiddle.getHeight();
        
        // Nine keys fill twelve units: eight one-unit keys plus the space bar at four units.
        // keyMiddle is reset to one unit each time round because the space bar leaves it
        // stretched.
        for (int i = 0; i < 9; i++) {
    		// resize the middle key
    		keyMiddle = scaleBitmap(
    				keyMiddle,
    				((getWidth() / 12) - padding)
    						- (keyLeft.getWidth() + keyRight.getWidth()),
    				keyMiddle.getHeight(), false);

            // Calculate keyWidth
            keyWidth = keyLeft.getWidth() + keyMiddle.getWidth()	 + keyRight.getWidth();

            // The space bar's width is 4*(width/12) minus padding, so with width 720 and padding
            // 10 it is 230 px and advances startX by 240.
            if (codes[i] == ' ') {
        		// resize the middle key
        		keyMiddle = scaleBitmap(
        				keyMiddle,
        				(4 * (getWidth() / 12) - padding)
        						- (keyLeft.getWidth() + keyRight.getWidth()),
        				keyMiddle.getHeight(), false);

                // Calculate keyWidth
                keyWidth = keyLeft.getWidth() + keyMiddle.getWidth()	 + keyRight.getWidth();
            }
            
            // drawKey measures the key from the current keyMiddle, so the resize above must come
            // first.
            drawKey(canvas, startX + padding , startY - 3, codes[i]);
			startX += padding + keyWidth;
        }

        // Moves up two rows (the bottom row plus the lowest letter row) to the row holding a to l,
        // which leaves room at both ends for the wider shift and enter keys.
        startY -= keyMiddle.getHeight() + padding + keyMiddle.getHeight() + padding;
        
		// resize the middle key
		keyMiddle = scaleBitmap(
				keyMiddle,
				(int) Math.round((1.5 * (getWidth() / 12) - padding)
						- (keyLeft.getWidth() + keyRight.getWidth())),
				keyMiddle.getHeight(), false);
		
        // 1.5 units: width/12 is an integer division first, so with width 720 and padding 10 the
        // key is round(1.5*60-10) = 80 px. It spans x 10 to 90, and the a-l row starts at 100.
        keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();

        drawKey(canvas, padding, startY, Keyboard.KEYCODE_SHIFT);
        // The newline key, labelled Select, is aligned 5 px in from the right edge instead of by
        // the slot grid.
        drawKey(canvas, getWidth() - keyWidth - 5, startY, '\n');
        
        // One more row up, to the q-p row, where mode change and delete take the first and last
        // slots.
        startY -= keyMiddle.getHeight() + padding;
        
        // right keys
		// resize the middle key
		keyMiddle = scaleBitmap(
				keyMiddle,
				((getWidth() / 12) - padding)
						- (keyLeft.getWidth() + keyRight.getWidth()),
				keyMiddle.getHeight(), false);

        leftkey = keyLeft.getWidth();
        middlekey = keyMiddle.getWidth();
        rightkey = keyRight.getWidth();
        keyWidth = leftkey + middlekey + rightkey;

        drawKey(canvas, padding, startY, Keyboard.KEYCODE_MODE_CHANGE);
        // With width 720 and keyWidth 50 this key spans 665 to 715, just right of the last q-p
        // key, which ends at 660.
        drawKey(canvas, getWidth() - keyWidth - 5, startY, Keyboard.KEYCODE_DELETE);

    }
    

    /**
     * Lays out three symbol rows in the same positions as drawAlphabet's three letter rows, so the
     * side keys from drawOtherKeys fit around both layouts.
     */
    private void drawSymbols(Canvas canvas) {

		keyMiddle = scaleBitmap(
				keyMiddle,
				((getWidth() / 12) - padding)
						- (keyLeft.getWidth() + keyRight.getWidth()),
				keyMiddle.getHeight(), false);

        int leftkey = keyLeft.getWidth();
        int middlekey = keyMiddle.getWidth();
        int rightkey = keyRight.getWidth();
        int keyWidth = leftkey + middlekey + rightkey;

        char[] symbolsLine1 = { '?', '!', '"', '\'', ':', ';', '/', '&', '^', ',', '.' };
        char[] symbolsLine2 = { '\ufffd', '$', '\ufffd', '%', '*', '-', '=', '(', ')' };
        char[] symbolsLine3 = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        
        int startX = 0;

        // The lowest row of the layout sits one key height plus one gap above the bottom row.
        int startY = getHeight() - keyMiddle.getHeight() - keyMiddle.getHeight() - padding;
        for (int i = 0; i < 11; i++) {
            drawKey(canvas, startX + padding , startY, symbolsLine1[i]);
			startX += padding + keyWidth;
        }

		// After eleven symbols, the twelfth slot of this row holds the Menu key.
		drawKey(canvas, startX + padding, startY, KEYCODE_MENU);
		
		// Indents the second row by one and a half keys plus 15 px, matching the letter layout.
		startX = keyWidth + 15 + keyWidth / 2;
        startY -=  keyMiddle.getHeight() + padding;

        for (int i = 0; i < 9; i++) {
            drawKey(canvas, startX + padding, startY, symbolsLine2[i]);         
            startX += padding + keyWidth;
        }

        // The top row is indented by one key width so that the mode change key fits in the first
        // slot.
        startX = padding + keyWidth;
        startY -= keyMiddle.getHeight() + padding;

        for (int i = 0; i < 10; i++) {
            drawKey(canvas, startX + padding, startY, symbolsLine3[i]);         
            startX += padding + keyWidth;
        }
    }
    
    
   
    /**
     * Lays out the three letter rows from the bottom up: z to m with punctuation, then a to l,
     * then q to p. Each key advances by padding plus keyWidth.
     */
    private void drawAlphabet(Canvas canvas) {
    	
		keyMiddle = scaleBitmap(
				keyMiddle,
				((getWidth() / 12) - padding)
						- (keyLeft.getWidth() + keyRight.getWidth()),
				keyMiddle.getHeight(), false);

        int leftkey = keyLeft.getWidth();
        int middlekey = keyMiddle.getWidth();
        int rightkey = keyRight.getWidth();
        int keyWidth  = leftkey + middlekey + rightkey;
        
        // Twelve entries fill all twelve slots of the lowest letter row, so it runs the full
        // width.
        char[] alphaLine1 = { '?', '!', 'z', 'x', 'c', 'v', 'b', 'n', 'm', ',', '.', '@'};
        char[] alphaLine2 = { 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l'};
        char[] alphaLine3 = { 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p'};

        int startX = 0;     
        // With view height H and key height h, the rows land at H-2h-pad, H-3h-2pad and H-4h-3pad,
        // the same values drawOtherKeys reaches by stepping up from the bottom.
        int startY = getHeight() - keyMiddle.getHeight() - keyMiddle.getHeight() - padding;

        for (int i = 0; i < 12; i++) {
            drawKey(canvas, startX + padding , startY, alphaLine1[i]);
			startX += padding + keyWidth;
        }

     
        // With keyWidth 50 and padding 10, the a-l row starts at 50+15+25+10 = 100 px, clear of
        // the 80 px shift key.
        startX = keyWidth + 15 + keyWidth / 2;
        startY -=  keyMiddle.getHeight() + padding;

        for (int i = 0; i < 9; i++) {
            drawKey(canvas, startX + padding, startY, alphaLine2[i]);        	
            startX += padding + keyWidth;
        }

        // Starts this row one slot in, which leaves the first slot for the mode change key drawn
        // later.
        startX = padding + keyWidth;
        startY -= keyMiddle.getHeight() + padding;

        for (int i = 0; i < 10; i++) {
            drawKey(canvas, startX + padding, startY, alphaLine3[i]);
            startX += padding + keyWidth;
        }
    }

    /**
     * Paints one key at (x, y) at the width given by the current keyMiddle, then adds an overlay
     * that depends on the code: a highlight or colour block, a text label or an icon. The key is
     * then recorded for hit-testing. Each overlay bitmap is rescaled into a new copy on every call
     * and stored back in its field.
     */
    private void drawKey(Canvas canvas, int x, int y, int code) {
		// Half the middle slice height. It serves both as the label text size and in the label's
		// vertical offset.
		int centerY = keyMiddle.getHeight() / 2;

		int keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();

		canvas.drawBitmap(keyLeft, x, y, mPaint);

		canvas.drawBitmap(keyMiddle, x + keyLeft.getWidth(), y, mPaint);

		canvas.drawBitmap(keyRight, x + keyLeft.getWidth() + keyMiddle.getWidth(), y, mPaint);

		// Puts the label's top a sixth of the key height below the key's top edge. With height 80,
		// y + 40 - 33.33 rounds to y + 7, and the text is 40 px.
		int textY = (int) Math.round(keyMiddle.getHeight() / 2 + y - (centerY / 1.2));
       
        if (code == '\n') {
        	// The newline key always gets a coloured block: the selected variant or the green one.
        	if (SelectedKey == code) {
        		SelSquare2 = scaleBitmap(SelSquare2, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare2, x , y, mPaint);
        		drawWrappedText(canvas, x , textY, centerY, keyWidth, "Select");
        	} else {
        		GreenSquare1 = scaleBitmap(GreenSquare1, keyWidth, keyHeight, false);
                canvas.drawBitmap(GreenSquare1, x , y, mPaint);
        		drawWrappedText(canvas, x , textY, centerY, keyWidth, "Select");
        	}
        } else if (code == Keyboard.KEYCODE_CANCEL) {
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Exit");
        	} else {
        		GreenSquare = scaleBitmap(GreenSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(GreenSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Exit");        		
        	}
        } else if (code == KEYCODE_NEW) {
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "New");
        	} else {
        		GreenSquare = scaleBitmap(GreenSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(GreenSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "New");
        	}
        } else if (code == KEYCODE_SPEAK) {
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Spk");
        	} else {
        		GreenSquare = scaleBitmap(GreenSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(GreenSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Spk");
        	}
        } else if (code == KEYCODE_SAVE) {
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Save");
        	} else {
        		GreenSquare = scaleBitmap(GreenSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(GreenSquare, x , y, mPaint);
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Save");
        	}
        } else if (code == KEYCODE_MENU) {
        	// Unlike the other special keys, the Menu label is drawn after either background,
        	// because it sits outside both branches.
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        	} else {
        		MenuSquare = scaleBitmap(MenuSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(MenuSquare, x , y, mPaint);
        	}
        	drawWrappedText(canvas, x, textY, centerY, keyWidth, "Menu");

        // delete key
        } else if (code == Keyboard.KEYCODE_DELETE) {
        	// The unselected delete key draws its yellow block with no Paint, so it is drawn
        	// without anti-aliasing.
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);        		
        	} else {
        		YellowSquare = scaleBitmap(YellowSquare, keyWidth, keyHeight, false);
        		canvas.drawBitmap(YellowSquare, x, y, null);        		
        	}
 
    		// resize the delete button icon
    		iconDelete = scaleBitmap(iconDelete,
    				keyMiddle.getWidth(),   						// width of iconDelete equals to resized width of key
    				keyMiddle.getHeight(), false);					// height of iconDelete equals to height of the middle key
    		                 
    		// insert delete image on canvas at correct position
    		canvas.drawBitmap(iconDelete, x + (keyWidth / 2 - iconDelete.getWidth() / 2), keyMiddle.getHeight() / 2 + y - (iconDelete.getHeight() / 2), mPaint);
            
        // shift key
        } else if (code == Keyboard.KEYCODE_SHIFT) {
        	// Shift gets no block unless it is selected, and its icon appears only in the letter
        	// layout. In the symbol layout it shows as a bare key.
        	if (SelectedKey == code) {
        		SelSquare2 = scaleBitmap(SelSquare2, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare2 , x , y, mPaint);
        	}
			if (mKeyboard == KEYBOARD_QWERTY) {
				// resize the shift button icon
				iconShift = scaleBitmap(
						iconShift,
						keyMiddle.getWidth(), // width of iconShift equals to
												// resized width of key
						keyMiddle.getHeight(), false); // height of iconShift
														// equals to height of
														// the middle key

				// insert shift image on canvas at correct position
				canvas.drawBitmap(iconShift,
								x + (keyWidth / 2 - iconShift.getWidth() / 2),
								keyMiddle.getHeight() / 2 + y
										- (iconShift.getHeight() / 2), mPaint);
			}

         // DPAD_UP key
        } else if (code == KEYCODE_DPAD_UP) { 
        	// Each arrow icon is half the middle slice in both dimensions and is centred on the
        	// whole key.
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        	}
    		// resize the up arrow icon to half the middle key
    		iconUp = scaleBitmap(iconUp,
    				keyMiddle.getWidth()/2,
    				keyMiddle.getHeight()/2, false);
    		// insert up arrow image on canvas at correct position
    		canvas.drawBitmap(iconUp, x + (keyWidth / 2 - iconUp.getWidth() / 2), keyMiddle.getHeight() / 2 + y - (iconUp.getHeight() / 2), mPaint);

        // DPAD_RIGHT key
        } else if (code == KEYCODE_DPAD_RIGHT) { 
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        	}
    		// resize the right arrow icon to half the middle key
    		iconRight = scaleBitmap(iconRight,
    				keyMiddle.getWidth()/2,
    				keyMiddle.getHeight()/2, false);
    		// insert right arrow image on canvas at correct position
    		canvas.drawBitmap(iconRight, x + (keyWidth / 2 - iconRight.getWidth() / 2), keyMiddle.getHeight() / 2 + y - (iconRight.getHeight() / 2), mPaint);

         // DPAD_LEFT key
        } else if (code == KEYCODE_DPAD_LEFT) { 
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        	}
    		// resize the left arrow icon to half the middle key
    		iconLeft = scaleBitmap(iconLeft,
    				keyMiddle.getWidth()/2,
    				keyMiddle.getHeight()/2, false);
    		// insert left arrow image on canvas at correct position
    		canvas.drawBitmap(iconLeft, x + (keyWidth / 2 - iconLeft.getWidth() / 2), keyMiddle.getHeight() / 2 + y - (iconLeft.getHeight() / 2), mPaint);

        // DPAD_DOWN key
        } else if (code == KEYCODE_DPAD_DOWN) { 
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare, x , y, mPaint);
        	}
    		// resize the down arrow icon to half the middle key
    		iconDown = scaleBitmap(iconDown,
    				keyMiddle.getWidth()/2,
    				keyMiddle.getHeight()/2, false);
    		// insert down arrow image on canvas at correct position
    		canvas.drawBitmap(iconDown, x + (keyWidth / 2 - iconDown.getWidth() / 2), keyMiddle.getHeight() / 2 + y - (iconDown.getHeight() / 2), mPaint);

        // symbols / ABC toggle key
        } else if (code == Keyboard.KEYCODE_MODE_CHANGE) {
			// The toggle icon shows the layout the key switches to: the 123 icon on letters and
			// the ABC icon on symbols.
			if (mKeyboard == KEYBOARD_QWERTY) {
	        	if (SelectedKey == code) {
	        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
	                canvas.drawBitmap(SelSquare, x , y, mPaint);
	        	}
	        	iconToggleSymbols = scaleBitmap(iconToggleSymbols, keyMiddle.getWidth(),keyMiddle.getHeight(), false);
	        	canvas.drawBitmap(iconToggleSymbols, x + (keyWidth / 2 - iconToggleSymbols.getWidth() / 2), keyMiddle.getHeight() / 2 + y- (iconToggleSymbols.getHeight() / 2), mPaint);
	        } else {
	        	if (SelectedKey == code) {
		        	SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
		            canvas.drawBitmap(SelSquare, x , y, mPaint);
	        	}
	        	iconToggleABC = scaleBitmap(iconToggleABC, keyMiddle.getWidth(),keyMiddle.getHeight(), false);
	        	canvas.drawBitmap(iconToggleABC, x + (keyWidth / 2 - iconToggleABC.getWidth() / 2), keyMiddle.getHeight() / 2 + y- (iconToggleABC.getHeight() / 2), mPaint);
	        }        

        // space bar
        } else if (code == ' ') {
         	// Space shows its label in both states, and it has the highlight only when selected.
         	if (SelectedKey == code) {
         		SelSquare3 = scaleBitmap(SelSquare3, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare3, x , y, mPaint);
             	drawWrappedText(canvas, x, textY, centerY, keyWidth, "Space");        		             	
         	} else {
         		drawWrappedText(canvas, x, textY, centerY, keyWidth, "Space");        		 
         	}

        // draw rest of the keys
        } else if (isShifted()) {
        	// Ordinary keys are labelled with their code cast to a char. Case follows mIsShifted,
        	// and Locale.ENGLISH keeps the case mapping the same whatever the device locale is.
        	if (SelectedKey == code) {
        		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare , x , y, mPaint);        		        	
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, String.valueOf((char)code).toUpperCase(Locale.ENGLISH));        		
        	} else {
        		drawWrappedText(canvas, x, textY, centerY, keyWidth, String.valueOf((char)code).toUpperCase(Locale.ENGLISH));
        	}
         } else {
         	// Unshifted labels are lower-cased, so both layouts display letters in lower case
         	// unless shift is on.
         	if (SelectedKey == code) {
         		SelSquare = scaleBitmap(SelSquare, keyWidth, keyHeight, false);
                canvas.drawBitmap(SelSquare , x , y, mPaint);
          		drawWrappedText(canvas, x, textY, centerY, keyWidth, String.valueOf((char)code).toLowerCase(Locale.ENGLISH));         		         		
         	} else {
         		drawWrappedText(canvas, x, textY, centerY, keyWidth, String.valueOf((char)code).toLowerCase(Locale.ENGLISH));
         	}
        }
        // Recorded after drawing, in draw order, so findKeyAtXY resolves overlaps in favour of the
        // earliest key drawn.
        KeyPosition p = new KeyPosition(x, y, keyWidth, code);
        keyPositions.add(p);
    }

    
    /**
     * Only changes how labels are drawn; the stored key codes stay the same.
     */
    public void setShifted(boolean shifted) {
        mIsShifted = shifted;
        invalidate();
    }
    
    public boolean isShifted() {
        return mIsShifted;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

		// The slices are decoded fresh on every size change, so earlier scaling does not build up
		// on already scaled copies.
		keyLeft = BitmapFactory.decodeResource(getResources(),
				R.drawable.keyboardleft);
		keyMiddle = BitmapFactory.decodeResource(getResources(),
				R.drawable.keyboardkeymiddle);
		keyRight = BitmapFactory.decodeResource(getResources(),
				R.drawable.keyboardright);

	// This local dm hides the field of the same name; its height in pixels sets the keyboard size.
	DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

		screenHeight = dm.heightPixels;
		keyboardHeight = dm.heightPixels / 2;
		// The keyboard height is half the display height, not half the view's, and a key is that
		// divided by 4.5. A 1280 px display gives 640 and then a key height of 142.
		keyHeight = (int) Math.round((double) keyboardHeight / 4.5);

		// A width of 0 together with aspect scaling lets the height ratio decide, so each cap
		// keeps its proportions at the new key height.
		keyLeft = scaleBitmap(keyLeft, 0, keyHeight, true);

		keyRight = scaleBitmap(keyRight, 0, keyHeight, true);

		// The middle slice gets its final height here. Its width of 1 is replaced by each draw
		// method before any key is painted.
		keyMiddle = scaleBitmap(keyMiddle,
				1, keyHeight, false);

		// Records the current width together with keyboardHeight as this view's measured size.
		setMeasuredDimension(getWidth(), keyboardHeight);

		invalidate();

}

/**
 * Returns a new bitmap scaled by a matrix with filtering on, and the source bitmap is left
 * unchanged. The source must be non-empty, because its size is the divisor.
 */
private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean aspectRatio) {
	int sizeX = bitmap.getWidth();
	int sizeY = bitmap.getHeight();

	float scaleWidth = ((float) newWidth) / sizeX;
	float scaleHeight = ((float) newHeight) / sizeY;

	Matrix matrix = new Matrix();

	// Keeping the aspect ratio uses the larger multiplier for both axes.
	if (aspectRatio) {
		// Taking the larger factor means a zero target on one axis is ignored. A 20x100 cap asked
		// for width 0 and height 142 scales by 1.42 on both axes, to about 28x142.
		float scale = Math.max(scaleWidth, scaleHeight);
		matrix.postScale(scale, scale);
	} else {
		matrix.postScale(scaleWidth, scaleHeight);
	}

	// When aspectRatio is false, the width and height are stretched independently to the requested
	// size.
	return  Bitmap.createBitmap(bitmap, 0, 0, sizeX, sizeY, matrix, true);
}


/**
 * Draws text word-wrapped and centred within the given width, with its top at (x, y), using a
 * fresh bold TextPaint of the given size. Returns the laid-out height, which the callers here
 * ignore.
 */
private int drawWrappedText(Canvas canvas, int x, int y, int textSize, int width, String text) {

	TextPaint textPaint = new TextPaint();
	textPaint.setTextSize(textSize);
	textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	textPaint.setAntiAlias(true);

	// Line spacing multiplier 1 with 1 px extra per line, and font padding included. Words that do
	// not fit in the key width wrap onto further lines.
	StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 1, true);

	// StaticLayout draws from the canvas origin, so the canvas is moved to the key and then moved
	// back. Without the reverse translate, every later draw would be offset.
	canvas.translate(x, y); //position the text
	staticLayout.draw(canvas);
	canvas.translate(-x, -y); //position the text back to it's original state 

	return staticLayout.getHeight();
}
    
    /**
     * KEYBOARD_QWERTY selects the letters; any other value makes drawKeyboard draw the symbol
     * layout.
     */
    public void setKeyboard(int id) {
        mKeyboard = id;
        invalidate();
    }
    
    public int getKeyboard() {
        return mKeyboard;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		dm = this.getContext().getResources().getDisplayMetrics();

        // Takes the offered width but always asks for half the display height, whatever the height
        // spec says, matching keyboardHeight in onSizeChanged.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dm.heightPixels / 2);
    }


}
