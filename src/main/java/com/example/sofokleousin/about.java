/*
 * Shows a contact screen whose views each start an outside action: the arrow closes it, and the
 * other views open a mail chooser, a phone call, the website and the Facebook and Twitter pages.
 * Each listener builds an implicit Intent. The social links first try their app URI schemes and
 * fall back to https pages when no app can handle them.
 */
package com.example.sofokleousin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import hr.lanlelin.n206867938.R;

/**
 * checkSelfPermission and requestPermissions need API 23, and both are called only behind an
 * SDK_INT check.
 */
@SuppressLint("NewApi")
public class about extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		 
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about); 
		
		findViewById(R.id.arrow).setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	 finish();
	        	
	        }
	      });
		
		findViewById(R.id.aboutemail).setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    		sharingIntent.setType("text/plain");
	    		sharingIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"info@newsdesk.example"});
	    		// This second setType replaces "text/plain", so the chooser lists apps that handle
	    		// message/rfc822.
	    		sharingIntent.setType("message/rfc822");
	    		// A null title leaves the chooser with the system's default heading.
	    		Intent mailer = Intent.createChooser(sharingIntent, null);
	    		startActivity(mailer);
	        	
	        }
	      });
		
		findViewById(R.id.call).setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	 Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
    	          callIntent.setData(Uri.parse("tel:5550100000"));

    	             // From Android M, ACTION_CALL needs CALL_PHONE granted at runtime; without
    	             // it, this tap only requests the permission with code 123 and places no call.
    	             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    	                int hasCallPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
    	                if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
    	                    requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
    	                            123);
    	                } else {
    	                    startActivity(callIntent);
    	                }	
    	             }else {
	            startActivity(callIntent);
    	             }
	        }
	      });

		findViewById(R.id.sofomain).setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	Intent sofomain = new Intent(Intent.ACTION_VIEW);
	            sofomain.setData(Uri.parse("http://newsdesk.example/"));
	            startActivity(sofomain);
	        	
	        }
	      });
		
		findViewById(R.id.fbabout).setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	// startActivity throws ActivityNotFoundException when no installed app handles the
	        	// scheme, which sends control to the web fallback.
	        	try {
	                Intent fbabout = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000"));
	                startActivity(fbabout);
	            } catch(Exception e) {
	                   
	                Intent fb = new Intent(Intent.ACTION_VIEW);
	                fb.setData(Uri.parse("https://www.facebook.com/newsdesk"));
	                startActivity(fb);
	            }
	        	
	        }
	      });
		
		findViewById(R.id.twabout).setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	try {
	                Intent twabout = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=100000000"));
	                startActivity(twabout);
	            } catch(Exception e) {

	                Intent fb = new Intent(Intent.ACTION_VIEW);
	                fb.setData(Uri.parse("https://twitter.com/newsdesk"));
	                startActivity(fb);
	            }
	        	
	        }
	      });
		
}
}
