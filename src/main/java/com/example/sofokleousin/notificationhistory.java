/*
 * Fetches the notification server's push history on a background task and fills the list with one
 * row per push, showing title and time. Each push's url is kept in urls at the same index, so a
 * tap opens that push in historyweb. onCreate wires the list, the back arrow and every flyout menu
 * item. All menu items share one listener, which first toggles the menu back and then starts the
 * matching screen or intent. menuflag mirrors the FlyOutContainer's open state, so the back key
 * closes an open menu before it finishes the screen.
 */
package com.example.sofokleousin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.example.flyoutmenuexample.view.viewgroup.FlyOutContainer;

import hr.lanlelin.n206867938.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Screen listing the pushes that the portal sent, newest first, as its notification server keeps
 * them: title and time a row, a tap opens the article. menuflag tracks whether the flyout menu is
 * open (1) or closed (0).
 */
public class notificationhistory extends Activity {

	FlyOutContainer root;
	/**
	 * 1 while the flyout menu is open, 0 while closed. It starts at 0 to match FlyOutContainer,
	 * which hides the panel on inflate, and only toggleMenu and onBackPressed change it.
	 */
	private int menuflag;
	private ListView listView;
	/**
	 * One url per list row, at the same index as the adapter's titles. It stays null until the
	 * history has been fetched.
	 */
	private String[] urls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Inflating the layout here keeps a reference to the FlyOutContainer root, whose
		// toggleMenu opens and closes the panel.
		root = (FlyOutContainer) this.getLayoutInflater().inflate(R.layout.notificationhistory, null);
		setContentView(root);
		listView = findViewById(R.id.pushhistory);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent myIntent = new Intent(notificationhistory.this, historyweb.class);
				// position indexes the urls filled in onPostExecute. savedflag 0 marks the article
				// as not opened from the saved list; pushsaved passes 1.
				myIntent.putExtra("urldata", urls[position]);
				myIntent.putExtra("savedflag", 0);
				startActivity(myIntent);
			}
		});
		// The fetch runs off the main thread; the list stays without an adapter until
		// onPostExecute hides loadingPanel and sets one.
		new JsoupAsyncTask().execute();

		findViewById(R.id.arrow).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		/* ##################FLYOUT MENU################# */
		OnClickListener menuItem = new OnClickListener() {
			public void onClick(View v) {
				// Every item first flips the menu back, so menuflag stays in step with the panel
				// before another screen opens.
				toggleMenu(v);
				int id = v.getId();
				Intent myIntent = null;
				if (id == R.id.feedback) {
					// The mail intent is wrapped in createChooser, so what is started is an
					// ACTION_CHOOSER intent rather than the send intent itself.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@newsportal.example" });
					i.putExtra(Intent.EXTRA_SUBJECT, "Bug Report");
					i.setType("message/rfc822");
					myIntent = Intent.createChooser(i, null);
				} else if (id == R.id.terms) {
					myIntent = new Intent(notificationhistory.this, historyweb.class);
					myIntent.putExtra("urldata", "http://www.newsportal.example/app/privacy.html");
					myIntent.putExtra("savedflag", 0);
				} else if (id == R.id.pushsaved) {
					myIntent = new Intent(notificationhistory.this, pushsaved.class);
				} else if (id == R.id.notset) {
					myIntent = new Intent(notificationhistory.this, pushsettings.class);
				} else if (id == R.id.about) {
					myIntent = new Intent(notificationhistory.this, about.class);
				} else if (id == R.id.fb || id == R.id.tw) {
					// The app-scheme link first; with no app to handle it, the web page.
					try {
						// This is started directly, not through myIntent, so a missing handler's
						// exception lands in the catch below.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(id == R.id.fb
								? "fb://page/FACEBOOK_PAGE_ID" : "twitter://user?user_id=TWITTER_USER_ID")));
					} catch (Exception e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(id == R.id.fb
								? "https://www.facebook.com/newsportal" : "https://twitter.com/newsportal")));
					}
				}
				// myIntent is null for nothist, because this screen is the history screen itself.
				// It is also null for fb and tw, which started their own intent above.
				if (myIntent != null) {
					startActivity(myIntent);
				}
			}
		};
		// nothist gets the listener too, so on this screen tapping it only toggles the menu.
		for (int id : new int[] { R.id.feedback, R.id.terms, R.id.pushsaved, R.id.notset, R.id.nothist,
				R.id.about, R.id.fb, R.id.tw }) {
			findViewById(id).setOnClickListener(menuItem);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu and keeps the screen; only a back with the menu closed finishes
		// it.
		if (menuflag == 1) {
			root.toggleMenu();
			menuflag = 0;
		} else {
			finish();
		}
	}

	public void toggleMenu(View v) {
		root.toggleMenu();
		// Flips between 0 and 1 in step with root.toggleMenu, which decides open or close from the
		// panel's visibility, not from this flag.
		menuflag = menuflag == 0 ? 1 : 0;
	}

	/**
	 * Reads the pushes from the notification server, a JSON array of {"alert", "url", "time"};
	 * null when the server can't be reached.
	 */
	private class JsoupAsyncTask extends AsyncTask<Void, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(Void... params) {
			try {
				// ignoreContentType lets Jsoup return a body that is not HTML. Any failure here
				// gives null, whether in the connection or in parsing the JSON.
				return new JSONArray(Jsoup.connect("http://www.stats.example/notification/pushhistory.php")
						.ignoreContentType(true).execute().body());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONArray pushes) {
			// The spinner is hidden on both outcomes, so this comes before the null check.
			findViewById(R.id.loadingPanel).setVisibility(View.GONE);
			if (pushes == null) {
				Toast.makeText(notificationhistory.this, "Η σύνδεση σας δεν είναι ενεργή, πρόβλημα σύνδεσης.",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Three parallel arrays of pushes.length(). For example, two pushes give rows 0 and 1,
			// whose taps open urls[0] and urls[1]. optString gives a default instead of throwing
			// when a key is missing.
			String[] title = new String[pushes.length()];
			String[] time = new String[pushes.length()];
			urls = new String[pushes.length()];
			for (int j = 0; j < pushes.length(); j++) {
				JSONObject push = pushes.optJSONObject(j);
				title[j] = push.optString("alert");
				time[j] = push.optString("time");
				urls[j] = push.optString("url");
			}
			// The adapter gets titles and times only; urls stays in this activity for onItemClick.
			listView.setAdapter(new CustomList(notificationhistory.this, title, R.drawable.apple, time, 0));
		}
	}
}
