/*
 * Custom view that paints a black fill, a background image, a wheel image centred on the screen
 * and three lines of white text below the wheel. The constructors read the default display before
 * calling init, which uses that display's size to choose the text size and place the wheel. Both
 * bitmaps are decoded once in init and reused by every onDraw.
 */
package com.nordenex.PenaltyWheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class GraphicsView  extends View {

	/**
	 * Wheel centre in pixels; init replaces these defaults with half the display width and height.
	 */
	int x = 180;// position of wheel;
	int y = 150; // position of wheel
	int textSize = 10;
	Bitmap levelBitmap; // bitmap for wheel
	Bitmap backgroundBitmap; // bitmap for background

    Display display;
    
	public GraphicsView(Context context) {
		super(context); 
		 // The display must be set before init runs, because init reads its size.
		 WindowManager w = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
	        display = w.getDefaultDisplay();
		init();
	}

	public GraphicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		 WindowManager w = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
	        display = w.getDefaultDisplay();
		init();
	}

	private void init() {
		
		setFocusableInTouchMode(true);
        setFocusable(true);
     
        // Only displays exactly 800 or 854 pixels tall get 15-pixel text; any other height, larger
        // ones included, gets 10.
        if(display.getHeight() == 800) {
        	textSize= 15;
        } else if(display.getHeight() == 854) {
        	textSize= 15;
        } else {
        	textSize= 10;
        }
        // set x and y coordinate of wheel using screen width and height 
        x = display.getWidth() / 2;
        y = display.getHeight() / 2;
        
        // load wheel image
        levelBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.gls3);
        // load background image
        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.main_bg);
        
				
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		// Each draw covers the one before, so the black fill shows only where the background
		// bitmap does not reach.
		canvas.drawRect(0, 0,display.getWidth(), display.getHeight(), mPaint);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		// Subtracting half the bitmap size centres it on x,y; on a 480x800 display a 200x200 wheel
		// is drawn from (140, 300).
		canvas.drawBitmap(levelBitmap,  x-levelBitmap.getWidth()/2, y-levelBitmap.getHeight()/2, null);
		
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.SANS_SERIF);
		mPaint.setColor(Color.WHITE);
		
		// The lines sit 140, 160 and 180 pixels below the wheel centre and 2 pixels from the left
		// edge.
		canvas.drawText(" Example Company does not condone or promote excessive drinking.", 2, y + 140, mPaint);
		canvas.drawText("   Please remember to drink responsibly and never perform ", 2, y + 160, mPaint);
		canvas.drawText("                  any acts that endanger you or anyone else. ", 2, y + 180, mPaint);
	}

	
}
