/*
 * Wires the about layout once in onCreate: the version text comes from the package manager, and
 * each button hands off to BillingManager, BugReportActivity or FinishOnClickListener without
 * keeping any state here.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and version, offers removing ads and the bug report screen; the close
 * button finishes the screen.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_about);
		// A failed package lookup leaves the version view with the layout's own text.
		try {
			((TextView) findViewById(R.id.about_version)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		findViewById(R.id.about_removeads).setOnClickListener(v -> BillingManager.showBuyDialog(this));
		findViewById(R.id.about_contactus).setOnClickListener(v -> startActivity(new Intent(this, BugReportActivity.class)));
		findViewById(R.id.about_close).setOnClickListener(new FinishOnClickListener(this));
	}
}
