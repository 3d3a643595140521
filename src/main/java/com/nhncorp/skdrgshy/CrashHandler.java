/*
 * Builds its whole screen in code from the extras of the intent that started it: a vertical column
 * with the version line, then the close button, then the call stack inside a scroll view.
 */
package com.nhncorp.skdrgshy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Opened by Game.onNativeCrashed: shows the game's version and the native call stack it was
 * started with, and closes from its button.
 */
public class CrashHandler extends Activity {
	public static final String TAG = "CrashHandler";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView version = new TextView(this);
		// If the intent has no "version" extra, getStringExtra gives null and the line reads
		// "version : null".
		version.setText("version : " + getIntent().getStringExtra("version"));
		layout.addView(version);

		Button close = new Button(this);
		// Uses the platform's own OK label, so the activity needs no string resources of its own.
		close.setText(android.R.string.ok);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this activity.
				finish();
			}
		});
		layout.addView(close);

		TextView callstack = new TextView(this);
		callstack.setText(getIntent().getStringExtra("nativeCallstack"));
		// The stack goes in a scroll view below the button, so a long stack can be scrolled while
		// the version and button stay at the top.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(callstack);
		layout.addView(scroll);

		setContentView(layout);
	}
}
