/*
 * Shows the page named by the "urldata" extra in a WebView inside a FlyOutContainer layout, with a
 * header for back, share and save and a fly-out menu of links to other screens. onCreate reads the
 * extras, configures the WebView and its client, loads either the page or a bundled error page
 * depending on two connectivity checks, then wires every button. The save and saved views act as
 * alternatives: each handler that touches them shows one and hides the other, starting from the
 * "savedflag" extra. menuflag mirrors whether the fly-out menu is open; toggleMenu updates it and
 * onBackPressed reads it. The lifecycle overrides pause and resume the WebView, its JavaScript and
 * its timers together.
 */
package com.example.sofokleousin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.flyoutmenuexample.view.viewgroup.FlyOutContainer;

import hr.lanlelin.n206867938.R;

import java.net.InetAddress;

public class historyweb extends Activity {

	private WebView myWebView;
	/**
	 * 1 means the page was opened as already saved; any other value, including the default 0 when
	 * the extra is missing, is treated as unsaved.
	 */
	private int savedflag;
    private txthandler txt;
    /**
     * Set in onCreate before any handler can run; every menu open or close goes through its
     * toggleMenu.
     */
    FlyOutContainer root;
    /**
     * 0 for closed and 1 for open, starting at 0 as a field default; it only stays accurate if
     * root.toggleMenu is called solely through toggleMenu or onBackPressed.
     */
    private int menuflag;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove Title Bar
		super.onCreate(savedInstanceState);
		// The cast requires the root element of the historyweb layout to be a FlyOutContainer.
		root=(FlyOutContainer) this.getLayoutInflater().inflate(R.layout.historyweb, null);
	    this.setContentView(root);
		Intent intent = getIntent();
		String urlfn = intent.getStringExtra("urldata");
		txt = new txthandler(); 
		savedflag = intent.getIntExtra("savedflag", 0);
		
		myWebView = findViewById(R.id.webview);
		final View header = findViewById(R.id.header);
		myWebView.setVisibility(View.VISIBLE);
		header.setVisibility(View.VISIBLE);
		
		// With savedflag 1 the page starts showing the saved button; otherwise it starts showing
		// save.
		if(savedflag==1)
		{
			findViewById(R.id.save).setVisibility(View.INVISIBLE);
		}
		else
		{
			findViewById(R.id.saved).setVisibility(View.INVISIBLE);
		}

		// Together with the wide viewport, the page is laid out at its own width and then zoomed
		// out to fit the screen.
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setUseWideViewPort(true);
		final WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// pauseTimers in onPause stops timers for every WebView in the process, so they are
		// resumed here before loading.
		myWebView.resumeTimers();
		myWebView.setWebViewClient(new WebViewClient() {
			// Also runs for the bundled error page, so the header controls appear whether or not
			// the real page loaded.
			public void onPageFinished(WebView view, String url) {
				findViewById(R.id.loadingPanel).setVisibility(View.GONE);
				findViewById(R.id.header).setVisibility(View.VISIBLE);
				findViewById(R.id.menu).setVisibility(View.VISIBLE);
                findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                findViewById(R.id.share).setVisibility(View.VISIBLE);     
			}
			/*
			 * When an Error in the connection is detected
			 * the myerrorpage.html will be loaded
			 */
			public void onReceivedError(
					WebView view,
					int errorCode,
					String description,
					String failingUrl) {
				// Replaces the failing page with the bundled error page and shows a long toast.
				view.loadUrl("file:///android_asset/myerrorpage.html");
				Toast.makeText(
						historyweb.this,
						"Η σύνδεση σας δεν είναι ενεργή, πρόβλημα σύνδεσης.",
						Toast.LENGTH_LONG).show();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                findViewById(R.id.saved).setVisibility(View.INVISIBLE);
                findViewById(R.id.save).setVisibility(View.VISIBLE);
				// Returning false lets the WebView follow the link itself; any followed link is
				// treated as a new, unsaved page, which is why save is shown again.
				return false;
			}
		});
		webSettings.setPluginState(PluginState.ON);
		
		// The page is loaded if either check succeeds; the error page is shown only when both
		// fail.
		if (isInternetAvailable() || isNetworkConnected()) {
			myWebView.loadUrl(urlfn); //We have connection
		} else {
			myWebView.loadUrl("file:///android_asset/myerrorpage.html");
			Toast.makeText(
					historyweb.this,
					"Η σύνδεση σας δεν είναι ενεργή, πρόβλημα σύνδεσης.",
					Toast.LENGTH_LONG).show();
		}
        findViewById(R.id.feedback).setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                /* Opens a mail chooser for sending a bug report */
            	
            	toggleMenu(v);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@newsapp.example" });
                i.putExtra(Intent.EXTRA_SUBJECT, "Bug Report");
                // This second setType replaces text/plain, so the chooser filters on
                // message/rfc822.
                i.setType("message/rfc822");
                Intent emailer=Intent.createChooser(i, null); 
                    startActivity(emailer);
            }
        });
        

        findViewById(R.id.terms).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                toggleMenu(v);
                // Opens a new instance of this same screen for the privacy page, with savedflag 0
                // so it starts with save showing.
                Intent myIntent = new Intent(historyweb.this, historyweb.class);
                myIntent.putExtra("urldata", "http://www.newsapp.example/app/privacy.html");
                myIntent.putExtra("savedflag", 0);
                startActivity(myIntent); 
            }
        });
		
		findViewById(R.id.saved).setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				appremove rmv = new appremove();
				// When app_rmv returns "no" for the current URL, a toast is shown and nothing is
				// deleted; in both cases the buttons switch back to save.
				if(rmv.app_rmv(myWebView.getUrl()).equals("no"))	
					Toast.makeText(historyweb.this, "Η διαγραφή επιτρέπεται μόνο σε άρθρα", Toast.LENGTH_SHORT).show();			
				else
					txt.deleterow("push.txt", myWebView.getUrl(), historyweb.this);
				findViewById(R.id.save).setVisibility(View.VISIBLE);
				findViewById(R.id.saved).setVisibility(View.INVISIBLE);
		}});
		
		findViewById(R.id.save).setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				appremove rmv = new appremove(); 
				if(rmv.app_rmv(myWebView.getUrl()).equals("no"))
					Toast.makeText(historyweb.this, "Η αποθήκευση επιτρέπεται μόνο σε άρθρα", Toast.LENGTH_SHORT).show();
				else	
				{
					// A nonzero result skips writing and only switches to the saved button, so a
					// repeated tap does not add a duplicate entry.
					if (txt.cheker("push.txt", myWebView.getUrl(),historyweb.this)==0){ //0 means the url is not saved yet
						//save to file 
						
						txt.Writesave("push.txt", rmv.sofo_rmv(myWebView.getTitle()), myWebView.getUrl(), historyweb.this);	
						Toast.makeText(historyweb.this, "Το άρθρο αποθηκεύτηκε", Toast.LENGTH_SHORT).show();
						findViewById(R.id.saved).setVisibility(View.VISIBLE);
						findViewById(R.id.save).setVisibility(View.INVISIBLE);
					}
					else{
						findViewById(R.id.saved).setVisibility(View.VISIBLE);
						findViewById(R.id.save).setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		
        findViewById(R.id.notset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	toggleMenu(v);
                Intent myIntent = new Intent(historyweb.this, pushsettings.class);
                startActivity(myIntent);
            }
        });
        
        findViewById(R.id.arrow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	finish(); //closes this webpage view
            }
        });
        
        /* Share Button */
        findViewById(R.id.share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	appremove rmv = new appremove(); 
    			if(rmv.app_rmv(myWebView.getUrl()).equals("no"))
    				Toast.makeText(historyweb.this, "Η κοινοποίηση επιτρέπεται μόνο σε άρθρα", Toast.LENGTH_LONG).show();
    			else{

    			
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is what app_rmv returns for the current URL, not the raw URL.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, rmv.app_rmv(myWebView.getUrl()));
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
    			}
			
                }
            });
        
		
        findViewById(R.id.fb).setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                // If no app handles the fb: scheme, startActivity throws and the page opens in
                // this WebView instead, with the menu closed.
                try {
                	
                	toggleMenu(v);
                    Intent fbabout = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/"+"YOUR_FACEBOOK_PAGE_ID"));
                    startActivity(fbabout);
                } catch(Exception e) {
                	
                	myWebView.loadUrl("https://www.facebook.com/newsapp?fref=ts");
                }
            }
               
        });
        
        findViewById(R.id.tw).setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                // Same fallback as the fb button: an unhandled twitter: link loads the web profile
                // here.
                try {
                	toggleMenu(v); 
                    Intent twabout = new Intent(Intent.ACTION_VIEW,Uri.parse("twitter://user?user_id="+"YOUR_TWITTER_USER_ID"));
                    
                    startActivity(twabout);
                } catch(Exception e) {
                	
                	myWebView.loadUrl("https://twitter.com/newsapp");
                }
            }
               
        });

		findViewById(R.id.about).setOnClickListener(new OnClickListener(){
           public void onClick(View v) {
        	   toggleMenu(v);
               Intent myIntent = new Intent(historyweb.this, about.class);
               startActivity(myIntent);   
           }
       });
        
		findViewById(R.id.nothist).setOnClickListener(new OnClickListener(){
			 public void onClick(View v) {
				 
				 toggleMenu(v);
	               Intent myIntent = new Intent(historyweb.this, notificationhistory.class);
	               startActivity(myIntent);    
			 }
	       });
		
        findViewById(R.id.pushsaved).setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				toggleMenu(v);
	               Intent myIntent = new Intent(historyweb.this, pushsaved.class);
	               startActivity(myIntent);    
			}
		});
    
	} //end of oncreate
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public void onBackPressed(){
        // Back first closes an open menu, then steps back in WebView history, and only finishes
        // when neither applies.
        if(menuflag==1)
        {
            root.toggleMenu();
            menuflag=0;
        }
        else if(myWebView.canGoBack()){
            myWebView.goBack();
            // The saved state of the previous page is not checked, so save is shown after going
            // back.
            findViewById(R.id.save).setVisibility(View.VISIBLE);
			findViewById(R.id.saved).setVisibility(View.INVISIBLE);
        	}
        else
    {
        	 finish();
    }
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* isInternetAvailable checks whether a host name can be resolved */
	public boolean isInternetAvailable() {
		// Stays false when the lookup throws, so any resolution failure reports no connection.
		boolean isAvailable = false;

		try {
			InetAddress address = InetAddress.getByName("google.com");
			if (!address.equals("")) {
				isAvailable = true;
			}
		} catch (Exception e) {
		}

		return isAvailable;

	}

	/* isNetworkConnected just check for an active connection status */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network means the device has no connection at all.
		return cm.getActiveNetworkInfo() != null;
	}
	
    public void toggleMenu(View v){ //Menu toggle
    	root.toggleMenu();
    	
    	// Flips between 0 and 1 on each call, so two calls leave menuflag where it started.
    	if (menuflag==0) //if menu is not open then open
    	{
    		menuflag=1;
    	}
    	else  //if menu is open then close it
    	menuflag=0;
    	
    }
    
	/*
	 * The lifecycle methods below keep the WebView's state in step with the activity
	 *
	 */
	@Override
	public void onStart() {
	    super.onStart();
	    // The same three steps as onResume; on a fresh start both run, which only repeats the
	    // resume.
	    myWebView.onResume();
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.resumeTimers();
	  }
	
	@Override
	  public void onPause(){
	    super.onPause();
	    // WebView.onPause is only called on Honeycomb (API 11) and later.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	          myWebView.onPause();
        }
		// Disabling JavaScript and pausing timers stops page scripts while the screen is in the
		// background; onStart and onResume turn both back on.
		myWebView.getSettings().setJavaScriptEnabled(false);
		myWebView.pauseTimers();
	  }
	
	@Override
	  public void onDestroy(){
	    super.onDestroy();
	    // Runs after super.onDestroy; the WebView cannot be used again afterwards.
	    myWebView.destroy();
	  }
	
	@Override
	  public void onResume(){
	    super.onResume();
	    myWebView.onResume();
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.resumeTimers();
	  }
}
