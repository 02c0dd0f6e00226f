/*
 * Activity where the user picks one of three levels and either the bar or the party option, then
 * spins to fetch a text from a web address and show it on the display button. Selection clicks set
 * levelId or barId and swap the highlighted images. A spin click combines the two into queryId,
 * appends it to the base address and starts a DownloadFilesTask. That task starts a frame
 * animation and an optional sound, then restores the wheel image and shows the downloaded text or
 * an error message. The static flag keeps the sound setting across activity instances.
 */
package com.nordenex.PenaltyWheel;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class PenaltyWheel extends Activity implements OnClickListener{
   
	/**
	 * The query id, 1 to 6, is appended directly to this address.
	 */
	static String url = "http://app.example/index.php/android/viewRespose/";
    ImageButton  level1;
    ImageButton level2;
    ImageButton level3;
    ImageButton bar;
    ImageButton party;
    Button display;
    ImageButton spin;
    ImageButton musicBox;
    /**
     * levelId runs from 1 to 3 and barId is 1 or 2; setId derives queryId from both.
     */
    int levelId = 1;
    int barId = 1;
    int queryId = 1;

    private boolean isAnimate = false;
    Music music;
    boolean clickable = true;
    /**
     * Static fields are set before instance fields, so a mute chosen in an earlier instance is
     * already in effect here.
     */
    boolean isPlay = flag == 0;
    private AnimationDrawable frameAnimation;
    
    // 0 = sound on, 1 = muted
    private static int flag = 0;
    
    
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        music = new Music(this);
        display = 	(Button) findViewById(R.id.display);
    	display.setBackgroundResource(R.drawable.picker_wheel);
        
    	musicBox = (ImageButton) findViewById(R.id.music);
    	musicBox.setBackgroundResource(flag == 0 ? R.drawable.vol : R.drawable.mute);
    	musicBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Muting stops any sound at once; unmuting calls playSound, which plays only while
				// a spin animation is running.
				if(flag == 0) {
					musicBox.setBackgroundResource(R.drawable.mute);
					isPlay=false;
					music.stop();
					flag = 1;
				} else if(flag == 1) {
					musicBox.setBackgroundResource(R.drawable.vol);
					isPlay=true;
					playSound();
					flag = 0;
				}
				
			}
		});
    	
    	
        level1 = (ImageButton) findViewById(R.id.level1);
        level1.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        level1.setOnClickListener(this);
        
        level2 = (ImageButton) findViewById(R.id.level2);
        level2.setOnClickListener(this);
        level2.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        
        level3 = (ImageButton) findViewById(R.id.level3);
        level3.setOnClickListener(this);
        level3.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        
        bar = (ImageButton) findViewById(R.id.bar);
        bar.setOnClickListener(this);
        bar.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        
        party = (ImageButton) findViewById(R.id.party);
        party.setOnClickListener(this);
        party.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        
		spin = (ImageButton) findViewById(R.id.spin);
		spin.setOnClickListener(this);
       
		// Highlights the buttons that match the default selection, levelId 1 and barId 1.
		bar.setImageResource(R.drawable.bar_hvr);
		level1.setImageResource(R.drawable.gls1_hvr);
	}

	@Override
	public void onClick(View v) {
		
		// Every click is ignored while clickable is false, from the spin click until
		// onPostExecute.
		if(clickable) {
		if(v.getId() == R.id.level1) {
		 			updateLevel1();
		} else if(v.getId() == R.id.level2) {
			updateLevel2();
		}else if(v.getId() == R.id.level3) {
			updateLevel3();
		}else if(v.getId() == R.id.bar) {
			updateBar();
		}else if(v.getId() == R.id.party) {
			updateParty();
		}else if(v.getId() == R.id.spin) {
			// queryId is recomputed here so the address reflects the current selection.
			setId();
			URL updateUrl = null;
			try {
				// If this throws, the task runs with a null URL; getWebData's catch then returns
				// its error text.
				updateUrl = new URL(url+getId());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			{
		    	DownloadFilesTask task = new DownloadFilesTask();
		    	// Clearing clickable before execute makes every later click, another spin
		    	// included, do nothing until onPostExecute sets it back.
		    	clickable = false;
		    	task.execute(updateUrl);
		    }
		}
		}
	}
	@SuppressWarnings("deprecation")
	private void updateBar()
	{
		barId = 1;
		 bar.setImageResource(R.drawable.bar_hvr);
		 party.setImageResource(R.drawable.party);
	}
	
	@SuppressWarnings("deprecation")
	private void updateParty()
	{
		// With barId 2, setId adds 3 to the level, giving query ids 4 to 6.
		barId = 2;
		 bar.setImageResource(R.drawable.bar);
		 party.setImageResource(R.drawable.party_hvr);
	}
	
	@SuppressWarnings("deprecation")
	private void updateLevel1()
	{
		levelId = 1;
		level1.setImageResource(R.drawable.gls1_hvr);
		 level2.setImageResource(R.drawable.gls2);
		 level3.setImageResource(R.drawable.gls3);
	}

	@SuppressWarnings("deprecation")
	private void updateLevel2()
	{
		levelId = 2;
		 level1.setImageResource(R.drawable.gls1);
		level2.setImageResource(R.drawable.gls2_hvr);
		 level3.setImageResource(R.drawable.gls3);
	}
	
	@SuppressWarnings("deprecation")
	private void updateLevel3()
	{
		levelId = 3;
		 level1.setImageResource(R.drawable.gls1);
		 level2.setImageResource(R.drawable.gls2);
		level3.setImageResource(R.drawable.gls3_hvr);
	}
	
	private void displayPenalty()
	{		
			setBlurEffect();
	}

	
	private void playSound()
	{
		// Both conditions must hold: a spin is animating and sound is not muted.
		if(isAnimate && isPlay){
			
			 music.play(R.raw.nice_effect);
		}
	}
	
	private void setId()
	{
		// Bar maps levels 1 to 3 onto ids 1 to 3, and party maps them onto 4 to 6; party with
		// level 2 gives 3 + 2 = 5.
		if(barId==1)
		{
				queryId = levelId;
		}
		else if(barId ==2)
		{
			queryId = 3+levelId;
		}
		else
		{
			//not possible
			queryId = 1;
		}
	}
	
	public int getId(){
		return queryId;
	}

	  @SuppressWarnings("deprecation")
	private void displayText(String msg) {
	      display.setText(msg);
    }
    
    private void setBlurEffect(){
    	 
		 	// The animation resource replaces the background so it can be cast to
		 	// AnimationDrawable and started; setNormalEffect later stops it.
		 	display.setBackgroundResource(R.anim.animation);
			frameAnimation = (AnimationDrawable) display.getBackground();
			frameAnimation.start();
		
   }
    
    @SuppressWarnings("deprecation")
	private void setNormalEffect(){
    	// Stops the animation kept in frameAnimation, then puts the still wheel image back.
    	frameAnimation.stop();
    	display.setBackgroundResource(R.drawable.picker_wheel);
   }
    
    
    private String getWebData(URL url) {
    	// Returned unchanged when opening or reading the connection throws, because the catch
    	// leaves str as it is.
    	String str = "Oops! Internet Error.... \n Press Spin Again";
    	InputStream is = null;
    	try {
    		   URLConnection conn = url.openConnection();
    		   is = conn.getInputStream();
    		   BufferedInputStream bis = new BufferedInputStream(is);
    		   ByteArrayBuffer baf = new ByteArrayBuffer(50);
    		  
    		   int current = 0;
    		   // Reads one byte at a time until end of stream; the buffer starts at 50 bytes and
    		   // grows as needed.
    		   while((current = bis.read()) != -1){
    		      baf.append((byte)current);
    		   }

    		   // The bytes are decoded with the platform default charset.
    		   str = new String(baf.toByteArray());
    		      	
    	  } catch (Exception e) {
    		 
    		 
    	  } finally {
    		  // Errors from closing are ignored, so they cannot replace the result.
    		  try { if(is != null) is.close(); } catch (Exception e) { }
    	  }
    	return str;
    }
    
    private class DownloadFilesTask extends AsyncTask<URL, Integer, String> {
        @Override
		protected String doInBackground(URL... url) {
            // Calling publishProgress with no values runs onProgressUpdate on the UI thread, so
            // the spin effects start while the download continues here.
            publishProgress();
            return getWebData(url[0]);
           
        }

         @Override
		protected void onProgressUpdate(Integer... progress) {
        	 displayText("");
        	 // isAnimate must be true before playSound runs, because playSound checks it.
        	 isAnimate = true;
        	 displayPenalty();
        	 playSound();
        	 
        }

        
        @Override
        protected void onPostExecute(String result) {
        	// Every outcome, the error text included, ends here, so clicks are always re-enabled.
        	clickable = true;
        	music.stop();
        	isAnimate =false;
            setNormalEffect();
            displayText(result);
        }
    }

 
    
}
