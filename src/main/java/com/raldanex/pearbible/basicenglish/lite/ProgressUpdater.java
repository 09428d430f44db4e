package com.raldanex.pearbible.basicenglish.lite;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * Posted to the UI thread, so the background thread never sets views itself. It only carries
 * values already computed.
 */
class ProgressUpdater implements Runnable {
	final BookProgressThread thread;
	final Drawable lockDrawable;
	final TextView progressText;
	final ImageView lockImage;
	final NumberFormat nf;
	final float total_a;
	final TextView infoText_a;
	final int cnt_a;
	final TextView cntText_a;
	final int total_all_a;
	final TextView infoText_b;
	final float total_b;
	final TextView cntText_b;
	final int cnt_b;
	final int total_all_b;
	
	ProgressUpdater(BookProgressThread bookProgressThread,
			ImageView lockImage, Drawable lockDrawable,
			TextView progressText, NumberFormat nf, float total_a,
			TextView infoText_a, int cnt_a, int total_all_a, TextView cntText_a,
			float total_b, TextView infoText_b, int cnt_b, int total_all_b) {
		this.thread = bookProgressThread;
		this.lockImage = lockImage;
		this.lockDrawable = lockDrawable;
		this.progressText = progressText;
		this.nf = nf;
		this.total_a = total_a;
		this.infoText_a = infoText_a;
		this.cnt_a = cnt_a;
		this.total_all_a = total_all_a;
		this.cntText_a = cntText_a;
		this.total_b = total_b;
		this.infoText_b = infoText_b;
		this.cnt_b = cnt_b;
		this.total_all_b = total_all_b;
		this.cntText_b = null;
	}

	@Override
	public void run() {
        lockImage.setImageDrawable(lockDrawable);
        // Zero fraction digits round each float, e.g. 42.6 gives "43%". Counts show as "(12/50)".
        progressText.setText(nf.format(total_a)+"%");
        infoText_a.setText("("+cnt_a+"/"+total_all_a+")");
        cntText_a.setText(nf.format(total_b)+"%");
        infoText_b.setText("("+cnt_b+"/"+total_all_b+")");
	}
}
