/*
 * Settings screen for push notifications, shown inside a FlyOutContainer menu. onCreate reads six
 * stored values from user.txt through txthandler and uses them to set the push, quiet, sound and
 * vibration controls and the two quiet-time fields. Listeners are attached only after that, so
 * restoring the saved state writes nothing back. From then on, each toggle or quiet-time change is
 * written to user.txt under its own key and shows or hides the views that depend on it. Both time
 * fields open a TimePickerDialog with one shared listener, and the startstop field tells it which
 * field to fill.
 */
package com.example.sofokleousin;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import com.example.flyoutmenuexample.view.viewgroup.FlyOutContainer;

import hr.lanlelin.n206867938.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class pushsettings extends Activity {

	FlyOutContainer root;
    /**
     * 1 while the flyout menu is open and 0 while it is closed; toggleMenu flips it and
     * onBackPressed reads it.
     */
    private int menuflag;
	/**
	 * onCreate replaces this array with the read result. Indices 0 to 3 are flags compared with 1
	 * (push, quiet, sound, vibration), and 4 and 5 hold the quiet start and stop texts.
	 */
	private String[] user = new String[6];
	
	/**
	 * H:mm has no leading zero on the hour, so 7:05 shows as 7:05 and 22:30 as 22:30; timetwo
	 * parses the same pattern.
	 */
	SimpleDateFormat format = new SimpleDateFormat( "H:mm" );
	/**
	 * Shared by both pickers, so each dialog opens at the last time picked in either field rather
	 * than at the text the field shows.
	 */
	Calendar dateAndTime = Calendar.getInstance();
	private EditText start,stop;
	/**
	 * Set to 1 by the start field and to 0 by the stop field just before the dialog opens, so the
	 * shared listener t knows which field to fill.
	 */
	private int startstop;
	
	/**
	 * Stores the picked hour and minute in the shared calendar, then writes it into start when
	 * startstop is 1 and into stop otherwise.
	 */
	TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
	    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	        dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
	        dateAndTime.set(Calendar.MINUTE, minute);
	        if(startstop ==1)
	        updateLabel(start);
	        else
	        updateLabel(stop);	
	    }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature must be called before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Kept in root so that toggleMenu and onBackPressed can open and close the flyout.
		root = (FlyOutContainer) this.getLayoutInflater().inflate(
				R.layout.pushsettings, null);
		this.setContentView(root);
		
		final Switch pushrec = findViewById(R.id.receivepush);
		final Switch quiet = findViewById(R.id.quietmode);
		final CheckBox soundpush = findViewById(R.id.soundpush);
		final CheckBox vibrationpush = findViewById(R.id.vibrationpush);
		 start = findViewById(R.id.starttime);
		 stop = findViewById(R.id.stopquiet);
		 final txthandler txt = new txthandler();
		// Integer.parseInt below throws NumberFormatException if any of the first four entries is
		// not a number, and that stops onCreate.
		user = txt.ReadBtn("user.txt", pushsettings.this);
		// All the dependent views start hidden; the checks below reveal only what the stored flags
		// allow.
		findViewById(R.id.startquiet).setVisibility(View.INVISIBLE);
		start.setVisibility(View.INVISIBLE);
		stop.setVisibility(View.INVISIBLE);
		
		findViewById(R.id.TextView01).setVisibility(View.INVISIBLE);
		findViewById(R.id.soundpush).setVisibility(View.INVISIBLE);
		findViewById(R.id.vibrationpush).setVisibility(View.INVISIBLE);
		findViewById(R.id.quietmode).setVisibility(View.INVISIBLE);
		findViewById(R.id.startquiet).setVisibility(View.INVISIBLE);
		findViewById(R.id.TextView01).setVisibility(View.INVISIBLE);
		
		if(Integer.parseInt(user[0])==1){
			pushrec.setChecked(true);
			quiet.setVisibility(View.VISIBLE);
			findViewById(R.id.soundpush).setVisibility(View.VISIBLE);
			findViewById(R.id.vibrationpush).setVisibility(View.VISIBLE);
		}
		
		if(Integer.parseInt(user[1])==1){
			quiet.setChecked(true);
			findViewById(R.id.startquiet).setVisibility(View.VISIBLE);
			start.setVisibility(View.VISIBLE);
			stop.setVisibility(View.VISIBLE);
			findViewById(R.id.TextView01).setVisibility(View.VISIBLE);
		}
		
		if(Integer.parseInt(user[2])==1){
			soundpush.setChecked(true);
		}
		
		if(Integer.parseInt(user[3])==1){
			vibrationpush.setChecked(true);
		}
		
		// With push off, the time views are hidden and then shown again if user[1] is 1, so their
		// visibility follows the quiet flag alone while the quiet switch stays hidden.
		if(Integer.parseInt(user[0])==1){
			pushrec.setChecked(true);
			quiet.setVisibility(View.VISIBLE);
			findViewById(R.id.soundpush).setVisibility(View.VISIBLE);
			findViewById(R.id.vibrationpush).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.startquiet).setVisibility(View.INVISIBLE);
			findViewById(R.id.TextView01).setVisibility(View.INVISIBLE);
			start.setVisibility(View.INVISIBLE);
			stop.setVisibility(View.INVISIBLE);
			if(Integer.parseInt(user[1])==1){
				quiet.setChecked(true);
				findViewById(R.id.startquiet).setVisibility(View.VISIBLE);
				start.setVisibility(View.VISIBLE);
				stop.setVisibility(View.VISIBLE);
				findViewById(R.id.TextView01).setVisibility(View.VISIBLE);
			}
			}
		
		start.setWidth(300);
		stop.setWidth(300);
		// These texts are set before the TextWatchers below are added, so loading the saved times
		// does not write user.txt.
		start.setText(user[4]);
		stop.setText(user[5]);
		
		// Marks the start field as the target, then opens a 24-hour picker at the shared
		// calendar's time.
		start.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				startstop =1;
				new TimePickerDialog(pushsettings.this, t, 
	                    dateAndTime.get(Calendar.HOUR_OF_DAY),
	                    dateAndTime.get(Calendar.MINUTE), 
	                    true).show();
				}});
		
		// Fires on every text change, including the one updateLabel makes after a pick, and saves
		// the whole text under start/.
		start.addTextChangedListener(new TextWatcher() {

			  public void afterTextChanged(Editable s) {
				 // persist the chosen start time
				  txt.WriteBtn("user.txt","start/", start.getText().toString() , pushsettings.this);
			  }

			  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			  public void onTextChanged(CharSequence s, int start, int before, int count) {}
			  
			  });
		
		stop.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				startstop =0;
				new TimePickerDialog(pushsettings.this, t, 
	                    dateAndTime.get(Calendar.HOUR_OF_DAY),
	                    dateAndTime.get(Calendar.MINUTE), 
	                    true).show();
				}});
		// Same as the start watcher, but saves the whole text under stop/.
		stop.addTextChangedListener(new TextWatcher() {

			  public void afterTextChanged(Editable s) {
				 // persist the chosen stop time
				  txt.WriteBtn("user.txt","stop/", stop.getText().toString() , pushsettings.this);
			  }

			  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			  public void onTextChanged(CharSequence s, int start, int before, int count) {}
			  
			  });
		
		// Turning push on shows the quiet switch and the sound and vibration boxes, and shows the
		// time views only if quiet is already checked. Turning it off hides all of them and writes
		// only the push/ key.
		pushrec.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			  public void onCheckedChanged(CompoundButton buttonView,
			    boolean isChecked) {

			   if(isChecked){
				   txt.WriteBtn("user.txt","push/", "1" , pushsettings.this);
					findViewById(R.id.quietmode).setVisibility(View.VISIBLE);
					findViewById(R.id.soundpush).setVisibility(View.VISIBLE);
					findViewById(R.id.vibrationpush).setVisibility(View.VISIBLE);
					// The quiet switch's current state decides whether the quiet times show.
					if(quiet.isChecked()){
						findViewById(R.id.startquiet).setVisibility(View.VISIBLE);
						start.setVisibility(View.VISIBLE);
						stop.setVisibility(View.VISIBLE);
						findViewById(R.id.TextView01).setVisibility(View.VISIBLE);
					}
			   } 
			   else{
				   txt.WriteBtn("user.txt","push/", "0" ,  pushsettings.this);
					findViewById(R.id.soundpush).setVisibility(View.INVISIBLE);
					findViewById(R.id.vibrationpush).setVisibility(View.INVISIBLE);
					findViewById(R.id.quietmode).setVisibility(View.INVISIBLE);
					findViewById(R.id.startquiet).setVisibility(View.INVISIBLE);
					findViewById(R.id.TextView01).setVisibility(View.INVISIBLE);
					start.setVisibility(View.INVISIBLE);
					stop.setVisibility(View.INVISIBLE);
			   }
			   
			  }
			});
		
		// Writes quiet/ and changes only the time-related views.
		quiet.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			  public void onCheckedChanged(CompoundButton buttonView,
			    boolean isChecked) {

			   if(isChecked){
				   txt.WriteBtn("user.txt","quiet/", "1" ,  pushsettings.this);
				   findViewById(R.id.startquiet).setVisibility(View.VISIBLE);
					start.setVisibility(View.VISIBLE);
					stop.setVisibility(View.VISIBLE);
					findViewById(R.id.TextView01).setVisibility(View.VISIBLE);
				   
			   } 
			   else{
				   txt.WriteBtn("user.txt","quiet/", "0" ,  pushsettings.this);
				   findViewById(R.id.startquiet).setVisibility(View.INVISIBLE);
					start.setVisibility(View.INVISIBLE);
					stop.setVisibility(View.INVISIBLE);
					findViewById(R.id.TextView01).setVisibility(View.INVISIBLE);
			   }
			   
			  }
			});
		
		
		// Sound and vibration only store 1 or 0; they change no visibility.
		soundpush.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			  public void onCheckedChanged(CompoundButton buttonView,
			    boolean isChecked) {

			   if(isChecked){
				   txt.WriteBtn("user.txt","sound/", "1" ,  pushsettings.this);
				   
			   } 
			   else{
				   txt.WriteBtn("user.txt","sound/", "0" , pushsettings.this);
				   
			   }
			   
			  }
			});
		
		vibrationpush.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			  public void onCheckedChanged(CompoundButton buttonView,
			    boolean isChecked) {

			   if(isChecked){
				   txt.WriteBtn("user.txt","vibration/", "1" ,  pushsettings.this);
				   
			   } 
			   else{
				   txt.WriteBtn("user.txt","vibration/", "0",  pushsettings.this);
				   
			   }
			   
			  }
			});
		
		// The menu entries here, and terms, pushsaved, about and nothist, close the flyout through
		// toggleMenu before leaving; arrow, fb and tw do not.
		findViewById(R.id.feedback).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				toggleMenu(v);
			      Intent sendMail = new Intent(Intent.ACTION_SEND); 
			      sendMail.setType("text/plain"); 
			      sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"mobile@newsportal.example"});
			      sendMail.putExtra(Intent.EXTRA_SUBJECT, "Bug Report");
			      // setType replaces the earlier text/plain, so the chooser lists apps that handle
			      // message/rfc822.
			      sendMail.setType("message/rfc822");
			      Intent mailer = Intent.createChooser(sendMail, null); 
			      startActivity(mailer);
				}});	
		
		findViewById(R.id.terms).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				toggleMenu(v);
		          Intent myIntent = new Intent(pushsettings.this, historyweb.class); 
				  myIntent.putExtra("urldata", "http://www.newsportal.example/app/privacy.html");
		          myIntent.putExtra("savedflag", 0);
		          startActivity(myIntent);
				
				}});	
		
		findViewById(R.id.pushsaved).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				toggleMenu(v);
		          Intent myIntent = new Intent(pushsettings.this, pushsaved.class); 
		          startActivity(myIntent);
				}});	
		
		// Finishes the activity without touching menuflag or the flyout.
		findViewById(R.id.arrow).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				finish();
				}});	
		findViewById(R.id.fb).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				 
			    // startActivity throws ActivityNotFoundException when no installed app handles the
			    // fb: scheme, and the catch then opens the Facebook page in a browser.
			    try {
			        // get the Facebook app if possible
			    	Intent fbabout = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000"));
			        startActivity(fbabout);
			    } catch (Exception e) {
			    	Intent fb =new Intent(Intent.ACTION_VIEW);
			        fb.setData(Uri.parse("https://www.facebook.com/examplenews"));
			        startActivity(fb);
			    }
			}
		});			
		
		findViewById(R.id.tw).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
			// Same fallback as fb: if no app handles the twitter: scheme, the profile opens over
			// https instead.
			try {
		      // get the Twitter app if possible
		      Intent twabout = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=000000000"));
		      startActivity(twabout);
		    } catch (Exception e) {
		          Intent fb =new Intent(Intent.ACTION_VIEW);
		          fb.setData(Uri.parse("https://twitter.com/examplenews"));
		          startActivity(fb);
		    }
			}});	
		
		findViewById(R.id.about).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				toggleMenu(v);
		          Intent myIntent = new Intent(pushsettings.this, about.class); 
		          startActivity(myIntent);
				}});
		
		findViewById(R.id.nothist).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				toggleMenu(v);
		          Intent myIntent = new Intent(pushsettings.this, notificationhistory.class); 
		          startActivity(myIntent);
				}});
	}

	/**
	 * Writes the shared calendar's time as H:mm into the field; setText triggers that field's
	 * TextWatcher, which saves it.
	 */
	private void updateLabel(EditText mtxt) {
	   mtxt.setText( format.format(dateAndTime.getTime()));
	}

    @Override
    public void onBackPressed() {
        // close the flyout menu if it is open, otherwise exit the activity
        if (this.menuflag == 1) {
            root.toggleMenu();
            this.menuflag = 0;
        } else {
            finish();
        }
    }

    /**
     * The View parameter is unused. menuflag stays in step with the flyout only while every open
     * and close goes through this method or onBackPressed.
     */
    public void toggleMenu(View v) {
        root.toggleMenu();

        // track whether the menu is open (1) or closed (0)
        if (this.menuflag == 0) {
            this.menuflag = 1;
        } else {
            this.menuflag = 0;
        }
    }

    
    
}
