/*
 * Shows the user's saved articles from "push.txt" in a list, and can first add one article to that
 * file when it is opened with the extra "savedbar" set to 1. In that case the passed url and title
 * are written only if txthandler.cheker returns 0 for the url, and the notification with the
 * passed "id" is cancelled. accessWebService rebuilds the list from the file on every onCreate,
 * onResume and onRestart, so changes show whenever the screen returns. A flyout menu is opened and
 * closed through toggleMenu, which keeps menuflag in step so that Back closes an open menu before
 * it leaves the screen.
 */
package com.example.sofokleousin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.example.flyoutmenuexample.view.viewgroup.FlyOutContainer;

import hr.lanlelin.n206867938.R;

import java.util.List;

/**
 * The NewApi suppression covers checkSelfPermission and requestPermissions, which run only behind
 * the Build.VERSION.SDK_INT check in onCreate.
 */
@SuppressLint("NewApi") public class pushsaved extends Activity {

	
	
	// for menu actions
	FlyOutContainer root;
	/**
	 * Is 1 while the flyout menu is open and 0 while it is closed; toggleMenu and onBackPressed
	 * are the only writers.
	 */
	private int menuflag;
	/**
	 * Stay null when the device is offline, and hold the placeholders "NO" and "User" when online
	 * with no cached fix.
	 */
	private String latitude, longitude;

	/**
	 * Each row holds a title in column 0 and a url in column 1, as read by accessWebService and by
	 * the item click handler.
	 */
	private String[][] savedRows;
	private ListView listView;
	/**
	 * Set to 1 by accessWebService as soon as the file returns at least one row, and never reset.
	 */
	private int flag = 0;
	
	/**
	 * The same drawable is passed to CustomList for every row.
	 */
	Integer ImageId = R.drawable.apple;
    @Override
	public void onCreate(Bundle savedInstanceState) {
	
    	// Must run before super.onCreate and setContentView, or the window feature request fails.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	super.onCreate(savedInstanceState);
	
	// root container access for flyout menu
	root = (FlyOutContainer) this.getLayoutInflater().inflate(
			R.layout.pushsaved, null);
	setContentView(root);
	listView = findViewById(R.id.pushhistory);

	// Enabling Search Filter
	listView.setTextFilterEnabled(true);
	Intent intent = getIntent();

	int barflag = intent.getIntExtra("savedbar", 0);
	
	int id = intent.getIntExtra("id", 0);
	String urlsave = intent.getStringExtra("savedurl");
	String titlesave = intent.getStringExtra("savedtitle");
	
	if (barflag == 1) {
		txthandler txt = new txthandler();

		// A duplicate url is not written again, and no toast is shown.
		if (txt.cheker("push.txt", urlsave, this) == 0) {
			txt.Writesave("push.txt", titlesave, urlsave, this);
				Toast.makeText(this, "Το άρθρο αποθηκεύτηκε",
						Toast.LENGTH_SHORT).show();
				
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Log.e("Place support ", "YES");

				// The request is asynchronous, so on this pass the location read below may still
				// find no permission and take the placeholders.
				int hasLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
				if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
							123);
				}
			}

			// The location is read only when a network is active.
			if (isOnline())			{

				// Each call repeats the provider scan, so one fix is taken here and up to two more
				// are taken for the values below.
				if (this.getLastKnownLocation() != null) {
					latitude = Double.toString(getLastKnownLocation()
							.getLatitude());
					longitude = Double.toString(getLastKnownLocation()
							.getLongitude());
				
				} else {
					Log.e("Place support ", "NO");
					longitude = "User";
					latitude = "NO";
				}
			}
			

		}
		
		 

		
		NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// This runs whenever "savedbar" is 1, even if the article was already saved; without an
		// "id" extra it cancels notification 0.
		mNM.cancel(id);
	}

	// The list is also rebuilt by the onResume that follows, so a first launch reads the file
	// twice.
	accessWebService();
	findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			// custom dialog
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(pushsaved.this);
			myAlertDialog.setTitle("NewsPortal");
			myAlertDialog.setMessage("Έχετε επιλέξει ολική διαγραφή των αποθηκευμένων");
			
			myAlertDialog.setPositiveButton("YES",
			                new DialogInterface.OnClickListener()
			                {
			                    public void onClick(DialogInterface arg0, int arg1) {
			                   
			                    	txthandler txt = new txthandler();
			                    	// Only a YES answer clears the file; the dialog closes on
			                    	// either button, and NO does nothing more.
			                    	txt.deleteall("push.txt",pushsaved.this);
			                	
			                    	Intent myIntent = new Intent(pushsaved.this, MainActivity.class);
			                		// MainActivity is started on top, and this activity is not
			                		// finished.
			                		startActivity(myIntent);
			                    }
			                });
			 
			myAlertDialog.setNegativeButton("NO",
								    new DialogInterface.OnClickListener()
								    {
								        public void onClick(DialogInterface arg0, int arg1) {
								       
								        }
								    });
			myAlertDialog.show();
		}
	});

	/* ##################FLYOUT MENU START################# */

	findViewById(R.id.feedback).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					Intent i = new Intent(
							android.content.Intent.ACTION_SEND);

					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_EMAIL,
							new String[] { "feedback@newsportal.example" });
					i.putExtra(Intent.EXTRA_SUBJECT,
							"Bug Report");					
					// The second setType replaces "text/plain", so the chooser lists apps that
					// handle mail.
					i.setType("message/rfc822");
					
			        Intent mailer = Intent.createChooser(i, null);
			        startActivity(mailer);
				}
			});

	findViewById(R.id.terms).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					Intent myIntent = new Intent(
							pushsaved.this, historyweb.class);
					myIntent.putExtra("urldata",
							"http://www.newsportal.example/app/privacy.html");
					// The saved-article clicks below send 1 here instead.
					myIntent.putExtra("savedflag", 0);
					startActivity(myIntent);
				}
			});
	findViewById(R.id.arrow).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {

					finish();

				}
			});
	findViewById(R.id.about).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					Intent myIntent = new Intent(
							pushsaved.this, about.class);
					startActivity(myIntent);
				}
			});
	findViewById(R.id.pushsaved).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					// Only the menu is closed, since this is already the saved-articles screen.
					toggleMenu(v);
					
				}
			});
	findViewById(R.id.nothist).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					Intent myIntent = new Intent(
							pushsaved.this, notificationhistory.class);
					startActivity(myIntent);
				}
			});
	findViewById(R.id.fb).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					
					// If no installed app handles the fb: scheme, startActivity throws, and the
					// catch opens the web page instead.
					try {// Redirect to mobile app
						Intent fbabout = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID"));
						startActivity(fbabout);
					} catch (Exception e) {
						
						Intent fb = new Intent(Intent.ACTION_VIEW);
						fb.setData(Uri.parse("https://www.facebook.com/newsportal"));
						startActivity(fb);
					}
				}
			});
	findViewById(R.id.notset).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					Intent myIntent = new Intent(
							pushsaved.this, pushsettings.class);
					startActivity(myIntent);
				}
			});
	findViewById(R.id.tw).setOnClickListener(
			new OnClickListener() {
				public void onClick(View v) {
					toggleMenu(v);
					
					// Same fallback as the Facebook item: the twitter: scheme is tried first, then
					// the web profile.
					try {// Redirect to mobile app
						Intent twabout = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=TWITTER_USER_ID"));
						startActivity(twabout);
					} catch (Exception e) {
						
						Intent fb = new Intent(Intent.ACTION_VIEW);
						fb.setData(Uri.parse("https://twitter.com/newsportal"));
						startActivity(fb);
					}
				}
			});

	/* ################FLYOUT MENU END################# */



}

/**
 * Reads the rows with txthandler.ReadPushsave and builds title and img arrays from them. It then
 * shows either the list or the empty-state views and hides the loading panel.
 */
public void accessWebService() {

	int k = 0;

	txthandler txt = new txthandler();
	savedRows = txt.ReadPushsave("push.txt", this, 20);

	// Counts the rows with a title; for example, three rows whose titles are "A", null and "B"
	// give k = 2.
	for (int j = 0; j < savedRows.length; j++) 		{
		if (savedRows[j][0] != null)
			k++;
	}

	String[] img = new String[k];
	String[] title = new String[k];

	for (int j = 0; j < savedRows.length; j++) 		{

		if (savedRows[j][0] != null) {
			// Every image string is left empty, so each row shows only its title and ImageId.
			img[j] = "";
			title[j] = savedRows[j][0];
			
		}
		flag = 1;
	}


	// The list is shown when the newest row holds an article; otherwise the empty-state views are
	// shown.
	if (savedRows[0][1] != null)
	{

		findViewById(R.id.splash).setVisibility(View.GONE);
		findViewById(R.id.nosaved).setVisibility(View.GONE);
		//calling custom list for showing items
		CustomList simpleAdapter = new CustomList(this, title, ImageId, img, 1);
		listView.setAdapter(simpleAdapter);

		// listener for on item click
		listView.setOnItemClickListener(new OnItemClickListener() {

			// go full screen web link on click
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent myIntent = new Intent(
						pushsaved.this, historyweb.class);
				// The position indexes savedRows directly, and column 1 supplies the url.
				myIntent.putExtra("urldata", savedRows[position][1]);
				myIntent.putExtra("savedflag", 1);

				// A row without a url shows an invalid-choice toast instead of opening a page.
				if (savedRows[position][1] != null){
					startActivity(myIntent);}
					else Toast.makeText(pushsaved.this, "Μη έγκυρη επιλογή",Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	else{
		findViewById(R.id.splash).setVisibility(View.VISIBLE);
		findViewById(R.id.pushhistory).setVisibility(View.GONE);
		findViewById(R.id.nosaved).setVisibility(View.VISIBLE);
	}
	// The loading panel is hidden once any row was returned, whether or not the list is shown.
	if (flag == 1 ){findViewById(R.id.loadingPanel).setVisibility(View.GONE);}

	
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.main, menu);
	return true;
}

@Override
public void onBackPressed() {

	// if menu is open--- close it instead of back button
	if (menuflag == 1) {
		// root.toggleMenu is called directly here, so the flag has to be reset by hand to stay in
		// step with toggleMenu.
		root.toggleMenu();
		menuflag = 0;

	}     else finish();

}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle action bar item clicks here. The action bar will
	// automatically handle clicks on the Home/Up button, so long
	// as you specify a parent activity in AndroidManifest.xml.

	int id = item.getItemId();

	// noinspection SimplifiableIfStatement
	if (id == R.id.action_settings) {
		// The settings item is consumed with no action.
		return true;
	}

	return super.onOptionsItemSelected(item);
}

// /******************** menu slide *************************/

// activate on click on menu icon
public void toggleMenu(View v) {

	// The container toggles first, and then the flag flips; each click alternates the flag between
	// 0 and 1.
	root.toggleMenu();

	if (menuflag == 0) {
		menuflag = 1;

	} else {
		menuflag = 0;

	}
}

@Override
public void onResume() {
	super.onResume();
	
	
	// Reloads the list after returning from a deletion or from other screens.
	accessWebService();
	

}

@Override
public void onRestart() {
	super.onRestart();
	
	// After a restart, onResume also runs, so the file is read twice.
	accessWebService();

}


/**
 * Picks the most accurate cached fix among the enabled providers, where a lower getAccuracy value
 * means more accurate. It returns null if none has a fix or the location permission is not granted.
 */
private Location getLastKnownLocation() {
    if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        return null;
    LocationManager mLocationManager = (LocationManager) getApplicationContext()
            .getSystemService(LOCATION_SERVICE);
    List<String> providers = mLocationManager.getProviders(true);
    Location bestLocation = null;
    for (String provider : providers) {
        Location l = mLocationManager.getLastKnownLocation(provider);
         
        if (l != null) {
              if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
    }
    	 
    return bestLocation;
}

/**
 * Returns true when the active network is connected or connecting, and false when there is no
 * active network.
 */
public boolean isOnline() {
    ConnectivityManager cm =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        return true;
    }
    return false;
}
}
