/*
 * Shows the contact form from activities_bugreport, with the send button given focus and wired to
 * SendBugReportListener, and closes on either the back key or the action bar's up arrow.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class BugReportActivity extends AppCompatActivity {
	
	/**
	 * Created with this activity instance at construction and reused for every click on send.
	 */
	private View.OnClickListener sendListener = new SendBugReportListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.app_item_contactus));
		
		setContentView(R.layout.activities_bugreport);
		
        Button send = findViewById(R.id.send);
        send.requestFocus();
        send.setOnClickListener(sendListener);
        
    	LinearLayout llMain = findViewById(R.id.ll_main);
    	llMain.setBackgroundColor(getResources().getColor(R.color.white80_color));
    	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed here and simply finishes the activity; every other key goes to the
	    // default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case android.R.id.home:
			    finish();
			    return true;
		}
	    return super.onOptionsItemSelected(item);

	}

}
