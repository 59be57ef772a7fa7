/*
 * Dialog-style activity that shows the title of a pushed article. OK forwards the url and title
 * extras to MainActivity, and No just closes.
 */
package com.example.sofokleousin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import hr.lanlelin.n206867938.R;

public class alertbox extends Activity{
	private String urljs;
	private String titleps;
	
	protected void onCreate(Bundle savedInstanceState) {

		// Set up the window layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertbox);

		Intent intent = getIntent();
		urljs = intent.getStringExtra("urldata");
		titleps = intent.getStringExtra("titleps");
		TextView title = findViewById(R.id.title);
		title.setText(titleps);

		findViewById(R.id.dialogButtonOK).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Passes on the same extras this activity received, then finishes so the dialog
				// does not stay in the back stack.
				Intent myIntent = new Intent(alertbox.this, MainActivity.class);
				myIntent.putExtra("urldata", urljs);               
				myIntent.putExtra("titleps", titleps);

				startActivity(myIntent);
				finish();
			}
		});
		
		findViewById(R.id.dialogButtonNo).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

	}
}
