/*
 * Builds the preferences screen: a fixed list of twelve rows (section headers, editable entries
 * and one checkbox) filled from AppPrefs, plus the dialogs that edit those values with a live
 * preview. The rows live in the static rows array: loadRows fills it, PrefsAdapter draws it, and
 * refreshRows rewrites its summaries. Each dialog inflates a layout and builds the same kind of
 * preview: the chosen background bitmap, adjusted by the stored contrast, brightness, saturation
 * and hue and tiled, behind sample text styled from AppPrefs. It then passes its seek bars, labels
 * and preview views to separate listener classes built with this activity. onCreate first checks
 * settingsReady and leaves at once when it is false. The static font and colour fields are working
 * copies that the dialogs seed from AppPrefs.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PrefsActivity extends AppCompatActivity {
	
	/**
	 * Looks up ab_ll_home in the activity's content view, so it only works once setContentView has
	 * run and the custom action bar has been added; before that findViewById returns null and
	 * setOnClickListener throws.
	 */
	private void setupActionBar() {
		LinearLayout actionBarView = findViewById(R.id.ll_ab);
		LinearLayout actionBar = findViewById(R.id.ab_ll_home);
		actionBar.setOnClickListener(new PrefsFinishClickListener(this));
    }
    
    	/**
    	 * Working copy of the font face, seeded from AppPrefs.fontFace each time the font dialog
    	 * opens.
    	 */
    	static String fontFace;
    	/**
    	 * Working copy of the bold flag, seeded together with fontFace when the font dialog opens.
    	 */
    	static boolean fontBold;
    	/**
    	 * Sets both the size of rows and the adapter's count, and loadRows writes indices 0 to 11
    	 * by hand, so adding a row means changing this number and loadRows together.
    	 */
    	private static int rowCount = 12;
    	/**
    	 * Static, so the array is shared by every instance of this activity. Positions have fixed
    	 * meanings: 0, 4 and 7 are headers, 1 to 3 font, 5 and 6 verse, 8 to 11 display.
    	 */
    	static PrefItem[] rows = new PrefItem[rowCount];
	    /**
	     * Holds the adapter created by the most recent onCreate.
	     */
	    static PrefsAdapter adapter;
	    /**
	     * Checked at the top of onCreate; while false the screen does not build itself.
	     */
	    public static boolean settingsReady = false;
	    /**
	     * Working copies for the background dialog. Contrast starts at 1.0, the value at which the
	     * previews skip the contrast step (together with brightness 0).
	     */
	    public static float contrast = 1.0f;
	    public static float brightness;
	    public static float hue;
	    public static int saturation;
	    
	     /**
	      * Rewrites only the value-dependent parts of rows 1, 2, 3, 5, 6, 8, 10 and 11 from
	      * AppPrefs, and leaves titles and headers as loadRows set them, so loadRows must have run
	      * first. It does not notify the adapter, so the list shows the new text only after
	      * notifyDataSetChanged or another redraw.
	      */
	     void refreshRows() {
	    	
	        rows[1].summary = AppPrefs.fontFace  + ", " + AppPrefs.fontSize + "sp";
	        // The cast truncates toward zero, so a brightness of 0.857 is shown as 85 %.
	        rows[2].summary = Integer.toString((int) (AppPrefs.fontBrightness * 100f)) + " %";
	        rows[3].summary = Integer.toString((int) (AppPrefs.lineSpacing * 100f)) + " %";
	        rows[5].summary = Integer.toString((int) (AppPrefs.verseInterval * 100f)) + "%";
	        // The style is cast to an int and used directly as an index into the label array, so
	        // it must lie inside that array.
	        rows[6].summary = this.getVerseNumStyleName((int)AppPrefs.verseNumStyle);
	        rows[8].summary = getThemeLabel(AppPrefs.background);
	        rows[10].summary = getAnimationName(AppPrefs.animation);
	        // Row 11 is the checkbox row; only its checked state follows the stored value, and its
	        // summary text stays fixed.
	        rows[11].checked = AppPrefs.keepScreenOn;
	      }
	     
	     /**
	      * Linear search that returns the index of the first element equal to search when case is
	      * ignored, or -1 when none matches or the array is empty. A null element throws, while a
	      * null search never matches, because equalsIgnoreCase returns false for null.
	      */
	     public int indexOfIgnoreCase(String[] array, String search) {
	        for (int i = 0; i < array.length; i++) {
	            if (array[i].equalsIgnoreCase(search)) {
	                return i;
	            }
	        }
	        return -1;
	    }
	    
	    
	    /**
	     * Maps a theme key to its display label through two parallel resource arrays: the key's
	     * position in the values array picks the label at the same position. Matching is exact and
	     * case-sensitive, a null themeId throws, and an unknown key gives an empty string.
	     */
	    String getThemeLabel (String themeId) {
	    	final Resources r = this.getResources();
	    	String[] keys = r.getStringArray(R.array.fThemePrefsValues);
		    String[] labels = r.getStringArray(R.array.fThemePrefsArray);
	    	int index = 0;
	    	boolean found = false;
	    	for (index = 0; index < keys.length; index++) {
	    		if (themeId.equals(keys[index])) {
	    			found = true;
	    			break;
	    		}
	    	}
	    	// The found flag is needed because after a full loop without a match, index equals
	    	// keys.length and would point past the end of labels.
	    	return found?labels[index]:"";
	    }
    
	     /**
	      * Opens the combined font face and size dialog. dialogContext builds the dialog and
	      * supplies its strings, context goes to the face picker's listener, and the inflater uses
	      * main.activeContext.
	      */
	     public void showFontDialog(Activity context, Context dialogContext)   {
	    	 
	          fontFace = AppPrefs.fontFace;
	          // AppPrefs.fontBold is a Boolean object (booleanValue is called on it below), so
	          // this line unboxes it into the primitive copy.
	          fontBold = AppPrefs.fontBold;
	          // Pixels per one sp, used below to turn the verse interval into a pixel height.
	          int singleSpacing = FontUtils.spToPx(1);
	          	
	          	
	          AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);  
	          LayoutInflater inflater = LayoutInflater.from(main.activeContext);
	          View layout = inflater.inflate(R.layout.alerts_fontsize, null);
	          builder.setView(layout);
	          
	          LinearLayout fontBlock = layout.findViewById(R.id.fontblock);
	          // alerts_fontsize is also used by showSizeDialog, which never touches this block, so
	          // only this dialog forces it visible.
	          fontBlock.setVisibility(View.VISIBLE);
	          SeekBar seekBar = layout.findViewById(R.id.seekbar);
	          TextView textLabel = layout.findViewById(R.id.text);
	          LinearLayout fontFaceClicker = layout.findViewById(R.id.fontFaceClicker);
	          TextView fontFaceLabel = layout.findViewById(R.id.fontface);
	          CheckBox fontBoldBox = layout.findViewById(R.id.fontbold);
	          TextView sampleText = layout.findViewById(R.id.sampleText);
	          TextView sampleText2 = layout.findViewById(R.id.sampleText2);
	          LinearLayout previewLayout = layout.findViewById(R.id.layout);
	          View interval = layout.findViewById(R.id.interval);

	          
	          LinearLayout fontPanel = layout.findViewById(R.id.font_panel);
	          fontPanel.setVisibility(View.VISIBLE);
	          LinearLayout fontSizeSmall = layout.findViewById(R.id.font_size_0);
	          LinearLayout fontSizeMedium = layout.findViewById(R.id.font_size_1);
	          LinearLayout fontSizeLarge = layout.findViewById(R.id.font_size_2);
	          LinearLayout fontSizeXLarge = layout.findViewById(R.id.font_size_3);  
	          LinearLayout fontSizeXXLarge = layout.findViewById(R.id.font_size_4);  
	          
	          
	          builder.setTitle(dialogContext.getResources().getString(R.string.app_prefs_font_face_and_size));
	          
	          
	          // Shows the face name without its file extension, cutting at the first dot:
	          // "Serif.ttf" becomes "Serif". A name with no dot is shown as is.
	          if(fontFace.indexOf(".") != -1)
	          {
	             fontFaceLabel.setText(fontFace.substring(0, fontFace.indexOf(".")));
	          }
	          else
	          {
	              fontFaceLabel.setText(fontFace);
	          }
	        
	          
	          fontBoldBox.setChecked(fontBold);
	          
	          // The bold toggle gets both sample texts so it can restyle the preview.
	          fontBoldBox.setOnCheckedChangeListener(new FontToggleListener
	        		  (this,
	        				  sampleText,
	        				  sampleText2));
	          
	          // The face picker gets the face label and the bold box as well as the previews, so
	          // it can update the label and the styling after a new face is picked.
	          fontFaceClicker.setOnClickListener(new FontFaceClickListener
	        		  (this,
	        				  dialogContext,
	        				  context, 
	        				  fontFaceLabel, 
	        				  fontBoldBox, 
	        				  sampleText,
	        				  sampleText2
	        				  ));
	          
	          // Each of the five preset size rows gets its own listener class with the same four
	          // views: the seek bar and size label it can move, and the two previews.
	          fontSizeSmall
	              .setOnClickListener(
	            		  new SmallFontSizeListener
	            		  (this,
	            				  seekBar, 
	            				  textLabel,
	            				  sampleText,
	            				  sampleText2
	            				  ));	            
	            
	          fontSizeMedium
	          .setOnClickListener(
	        		  new MediumFontSizeListener
	        		  (this,
	        				  seekBar, 
	        				  textLabel,
	        				  sampleText,
	        				  sampleText2
	        				  ));

	          fontSizeLarge
	          .setOnClickListener(
	        		  new LargeFontSizeListener
	        		  (this,
	        				  seekBar, 
	        				  textLabel,
	        				  sampleText,
	        				  sampleText2
	        				  ));

	          fontSizeXLarge
	          .setOnClickListener(
	        		  new XLargeFontSizeListener
	        		  (this,
	        				  seekBar, 
	        				  textLabel,
	        				  sampleText,
	        				  sampleText2
	        				  ));
	          fontSizeXXLarge
	          .setOnClickListener(
	        		  new XXLargeFontSizeListener
	        		  (this,
	        				  seekBar, 
	        				  textLabel,
	        				  sampleText,
	        				  sampleText2
	        				  ));
	          
	          // The preview background is the drawable resource named by the stored background key
	          // plus "_x", found by name through getIdentifier in main.activeContext's package.
	          Bitmap bmpOriginal = BitmapFactory.decodeResource(
	  				main.activeContext.getResources(), main.activeContext.getResources().getIdentifier("drawable/" + AppPrefs.background+"_x", null, main.activeContext.getPackageName()));
	  				
	  				
	  				// Each adjustment runs only when its stored value differs from neutral
	  				// (brightness 0, contrast 1, saturation 0, hue 0). The steps run in a fixed
	  				// order: contrast and brightness, then saturation, then hue. Each step
	  				// replaces bmpOriginal with its result.
	  				if (AppPrefs.backgroundBrightness != 0f || AppPrefs.backgroundContrast != 1f )
	  				bmpOriginal = FontUtils.scaleAndShift(
	  				bmpOriginal,
	  				AppPrefs.backgroundContrast,
	  				AppPrefs.backgroundBrightness);
	  				
	  				// Saturation is stored with 0 as neutral, while FontUtils.saturate receives it
	  				// plus 100. A stored -40 is therefore passed as 60.
	  				if (AppPrefs.backgroundSaturation != 0) bmpOriginal = FontUtils.saturate(bmpOriginal, AppPrefs.backgroundSaturation + 100 );
	  				if (AppPrefs.backgroundHue != 0f) bmpOriginal = FontUtils.hueRotate(bmpOriginal, AppPrefs.backgroundHue );
	  				
	  			  BitmapDrawable bd = new BitmapDrawable(bmpOriginal);
	  				
	  			  // REPEAT on both axes tiles the bitmap to fill the preview instead of stretching
	  			  // it.
	  			  bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	  	           
	  			  previewLayout.setBackground(bd);


	          // The preview starts from the stored AppPrefs values, not from the working copies
	          // fontFace and fontBold.
	          FontUtils.applyFont(sampleText, AppPrefs.fontFace, AppPrefs.fontBold.booleanValue());
	          FontUtils.applyFont(sampleText2, AppPrefs.fontFace, AppPrefs.fontBold.booleanValue());


	  		  /**
	  		   * resize the font preview
	  		   */
	  				sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.fontSize);
	  				sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.fontSize);
	  				

	  				/**
	  				 * set line spacing for preview Text
	  				 */
	  				sampleText.setLineSpacing(0f, AppPrefs.lineSpacing);
	  				// Line spacing is a multiplier with no extra pixels added, so a stored 1.2
	  				// gives 120 % spacing.
	  				sampleText2.setLineSpacing(0f, AppPrefs.lineSpacing);

	  				/**
	  				 * set text color
	  				 */
	  				sampleText.setTextColor(FontUtils.grey(true, AppPrefs.fontBrightness));
	  				// grey maps the stored font brightness to the sample text colour.
	  				sampleText2.setTextColor(FontUtils.grey(true, AppPrefs.fontBrightness));

	  				/**
	  				 * set verse interval
	  				 */

	  				interval.setMinimumHeight( (int) (AppPrefs.verseInterval * AppPrefs.fontSize * singleSpacing));

	        	    // The gap view above is given a height of verseInterval × fontSize × pixels
	        	    // per sp: 0.5 × 20 × 3 gives 30 px. The seek bar covers sizes 1 to 96 sp,
	        	    // because progress is size minus one: 18 sp sits at progress 17.
	        	    seekBar.setMax(95);		            
	        	    seekBar.setProgress(AppPrefs.fontSize - 1);  	            
	        	    fontPanel.setVisibility(View.VISIBLE);
	        	    textLabel.setText(AppPrefs.fontSize + " sp");

	          
					builder.setCancelable(true);

					builder.setInverseBackgroundForced(true);

					// The save listener gets the seek bar so it can read the final position when
					// OK is pressed.
					builder.setPositiveButton(R.string.app_item_ok, new FontSizeSaveListener
							(this, seekBar));

					builder.setNegativeButton(R.string.app_item_cancel, new CancelDialogListener
							(this));

					// The neutral button offers the default setting through its own listener.
					builder.setNeutralButton(R.string.app_item_default, new LibertineDialogListener
							(this));

					// The cancel listener handles back presses and outside touches, which do not
					// go through the negative button; it also gets the seek bar.
					builder.setOnCancelListener(new FontSizeCancelListener
							(this, seekBar));

					// Moving the slider updates the size label and both previews while dragging.
					seekBar.setOnSeekBarChangeListener(new FontSizePreviewListener
							(this, textLabel,
									sampleText, 
									sampleText2));

					builder.create();
					
					builder.show();
	    	      
	          }
	     
	     	/**
	     	 * Uses the stored animation number directly as an index into array_animation; there is
	     	 * no bounds check, so a value outside the array throws.
	     	 */
	     	String getAnimationName(int animation) {
	        	final Resources r = this.getResources();
			    String[] labels = r.getStringArray(R.array.array_animation);
		    	return labels[animation];	
		    }
	     	
	     	/**
	     	 * Same direct lookup as getAnimationName, in the verse number style array.
	     	 */
	     	String getVerseNumStyleName(int verseNumStyle) {
	        	final Resources r = this.getResources();
			    String[] labels = r.getStringArray(R.array.fVerseNumStylePrefsArray);
		    	return labels[verseNumStyle];	
		    } 
	     	
	     	/**
	     	 * One dialog for the slider-based settings. The viewType values 1, 2, 3 and 5 match
	     	 * the row positions whose titles they set. Any other value matches no branch of the
	     	 * switch, so the seek bar keeps its layout defaults and the dialog has no title. The
	     	 * listeners still receive that viewType.
	     	 */
	     	protected void showSizeDialog(int viewType)
			{
				FontUtils.spToPx(1);
				// Pixels per one sp; final because it is passed into the listeners below.
				final int singleSpacing =FontUtils.spToPx(1);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    LayoutInflater inflater = LayoutInflater.from(this);
			    View layout = inflater.inflate(R.layout.alerts_fontsize, null);
			    builder.setView(layout);

			          SeekBar seekBar = layout.findViewById(R.id.seekbar);
			          TextView textLabel = layout.findViewById(R.id.text);
			          TextView sampleText = layout.findViewById(R.id.sampleText);
			          TextView sampleText2 = layout.findViewById(R.id.sampleText2);
			          LinearLayout previewLayout = layout.findViewById(R.id.layout);
			          View interval = layout.findViewById(R.id.interval);


			          // The font panel is made visible only in case 1 below; for other types it
			          // keeps the layout's own visibility.
			          LinearLayout fontPanel = layout.findViewById(R.id.font_panel);

			          LinearLayout fontSizeSmall = layout.findViewById(R.id.font_size_0);
			          LinearLayout fontSizeMedium = layout.findViewById(R.id.font_size_1);
			          LinearLayout fontSizeLarge = layout.findViewById(R.id.font_size_2);
			          LinearLayout fontSizeXLarge = layout.findViewById(R.id.font_size_3);  
			          LinearLayout fontSizeXXLarge = layout.findViewById(R.id.font_size_4);  

			          // These preset listeners also receive the gap view and the pixel scale,
			          // unlike those in showFontDialog, so they can resize the verse gap as well.
			          fontSizeSmall
			          .setOnClickListener(
			        		  new	SmallFontClickListener	(this,							
								        		  seekBar,								
								        		  textLabel,
								        		  sampleText,
								        		  sampleText2,
								        		  interval,
								        		  singleSpacing
								        		  ));
			          
			        
		        	  fontSizeMedium
					  .setOnClickListener(new com.raldanex.pearbible.basicenglish.lite.MediumFontClickListener
							 	(this,
								    		  seekBar,
								    		  textLabel,
								    		  sampleText,
								    		  sampleText2,
								    		  interval,
								    		  singleSpacing
								    		  ));

		        	  fontSizeLarge
					  .setOnClickListener(new LargeFontClickListener
							  (this,
									  seekBar,
									  textLabel, 
									  sampleText,
									  sampleText2,
									  interval,
									  singleSpacing
									  ));

			          fontSizeXLarge
			          .setOnClickListener(new XLargeFontClickListener
							  (this,
									  seekBar,
									  textLabel,
									  sampleText,
									  sampleText2,
									  interval,
									  singleSpacing
									  ));

			          fontSizeXXLarge
			          .setOnClickListener(
			        		  
			        		  new XXLargeFontClickListener
								(this,
										seekBar,
										textLabel,
										sampleText,
										sampleText2,
										interval,
										singleSpacing
										));	

			          
			          
			      // Builds the same adjusted, tiled background preview as showFontDialog, from the
			      // stored values.
			      Bitmap bmpOriginal = BitmapFactory.decodeResource(
			  				main.activeContext.getResources(), main.activeContext.getResources().getIdentifier("drawable/" + AppPrefs.background + "_x", null, main.activeContext.getPackageName()));
			  				
			  				
			  				if (AppPrefs.backgroundBrightness != 0f || AppPrefs.backgroundContrast != 1f )
								bmpOriginal = FontUtils.scaleAndShift(
			  				bmpOriginal,
			  				AppPrefs.backgroundContrast,
			  				AppPrefs.backgroundBrightness);
			  				
			  				if (AppPrefs.backgroundSaturation != 0) bmpOriginal = FontUtils.saturate(bmpOriginal, AppPrefs.backgroundSaturation + 100 );
			  				if (AppPrefs.backgroundHue != 0f) bmpOriginal = FontUtils.hueRotate(bmpOriginal, AppPrefs.backgroundHue );
			  				
			  			  BitmapDrawable bd = new BitmapDrawable(bmpOriginal);
			  				
			  			  bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			  	           
			  			  previewLayout.setBackground(bd);
			      
			      
			      
				  // The sample text is styled from AppPrefs exactly as in showFontDialog.
				  FontUtils.applyFont(sampleText, AppPrefs.fontFace, AppPrefs.fontBold.booleanValue());
				  FontUtils.applyFont(sampleText2, AppPrefs.fontFace, AppPrefs.fontBold.booleanValue());


		  		  /**
		  		   * resize the font preview
		  		   */
		  				sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.fontSize);
		  				sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.fontSize);
		  				

		  				/**
		  				 * set line spacing for preview Text
		  				 */
		  				sampleText.setLineSpacing(0f, AppPrefs.lineSpacing);
		  				sampleText2.setLineSpacing(0f, AppPrefs.lineSpacing);

		  				/**
		  				 * set text color
		  				 */
		  				sampleText.setTextColor(FontUtils.grey(true, AppPrefs.fontBrightness));
		  				sampleText2.setTextColor(FontUtils.grey(true, AppPrefs.fontBrightness));

		  				/**
		  				 * set verse interval
		  				 */

		  				interval.setMinimumHeight( (int) (AppPrefs.verseInterval * AppPrefs.fontSize * singleSpacing));


			    // Each case maps the stored value onto a seek bar range and sets the matching
			    // label and title.
			    switch(viewType){
			    case 1:
			    	  
			        	    	// Same mapping as the font dialog: progress is the size minus one,
			        	    	// for sizes 1 to 96 sp.
			        	    	seekBar.setMax(95);		            
			        	    	seekBar.setProgress(AppPrefs.fontSize - 1);  	            
			        	    	fontPanel.setVisibility(View.VISIBLE);
			        	    	textLabel.setText(AppPrefs.fontSize + " sp");

		       		 builder.setTitle(getString(R.string.app_prefs_font_face_and_size));
		            break;
			    case 2:
			    	 // Brightness runs from 0.0 to 1.0 and is shown as 0 to 100: a stored 0.75
			    	 // sets progress 75.
			    	 seekBar.setMax(100);	
			         seekBar.setProgress((int)(AppPrefs.fontBrightness * 100f));
			         textLabel.setText((int)(AppPrefs.fontBrightness * 100f) + " %");
			         builder.setTitle(getString(R.string.app_prefs_font_brightness));
			            break; 
			                	    
			    case 3: 	    
			    	 // Progress is spacing × 100 minus 70, so the bar spans 70 % to 200 %: a
			    	 // stored 1.2 sets progress 50.
			    	 seekBar.setMax(130);	
			         seekBar.incrementProgressBy(10);
			         seekBar.setProgress((int)(AppPrefs.lineSpacing * 100f - 70));	
			         textLabel.setText((int)(AppPrefs.lineSpacing * 100f) + " %");
			         builder.setTitle(getString(R.string.app_prefs_font_line_spacing));            
		            break;
			            
			    case 5: 	    
			    	 // Interval runs from 0.0 to 2.0 as progress 0 to 200: a stored 0.5 sets
			    	 // progress 50.
			    	 seekBar.setMax(200);	
			         seekBar.incrementProgressBy(10);
			         seekBar.setProgress((int)(AppPrefs.verseInterval * 100f));	
			         textLabel.setText((int)(AppPrefs.verseInterval * 100f) + " %");
			         builder.setTitle(getString(R.string.app_prefs_verse_interval));
		            break;
			                	    
			    
			    }
			          builder.setCancelable(true);

			    builder.setInverseBackgroundForced(true);

			    // The save listener receives the type and the seek bar so it can turn the final
			    // progress back into the matching setting.
			    builder.setPositiveButton(R.string.app_item_ok, new PrefsSaveListener
					    (this, viewType, seekBar));

			    builder.setNegativeButton(R.string.app_item_cancel, new PrefsCancelListener
			    		(this));

			    // The default button is told which setting the dialog shows.
			    builder.setNeutralButton(R.string.app_item_default, new SizeDialogDefaultListener
			    		(this, viewType));

			    builder.setOnCancelListener(new SizeDialogCancelListener
			    		(this));

			    // The slider listener gets the gap view and pixel scale as well as the previews,
			    // so it can update the label, the text and the verse gap live.
			    seekBar.setOnSeekBarChangeListener(new PrefsSeekBarListener
			    		(this,
							viewType,
							textLabel,
							sampleText, 
							sampleText2,
							interval,
							singleSpacing
							));

			    builder.create();

			    builder.show();
			
			}

	     	
	     	
	 		@Override
	 		protected void onCreate(Bundle savedInstanceState) {
	 			super.onCreate(savedInstanceState);
	 			
	 			// Cleared on every entry to this screen.
	 			main.needsRefresh = false;
	 			
	 			// When settings are not loaded yet the screen never builds. If the main activity
	 			// is not running the splash screen is started first. Either way this activity
	 			// finishes, and the return stops the rest of onCreate from reading AppPrefs.
	 			if (!settingsReady) {
	 				if (!main.isRunning) { 
			 			try {
										
			 				Intent intent = new Intent(this, SplashActivity.class);
			 		        // The result code 1001 is set before the splash screen starts; any
			 		        // exception from starting it is ignored.
			 		        this.setResult(1001, intent);
			 		        this.startActivity(intent);
			 		    } catch (Exception e) {};
	 				}
		        	finish();
		        	return;
		        }
	 			
	 			// The support action bar is hidden because a custom bar layout is inserted into
	 			// ll_ab below.
	 			getSupportActionBar().hide();

	 			LayoutInflater inflater = (LayoutInflater)main.activeContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 			LinearLayout actionBarView = (LinearLayout) inflater.inflate(R.layout.action_bar_prefs, null);
	 			
	 			if (main.currentBook != null)
		 			if (AppPrefs.recUid != -1) actionBarView = (LinearLayout) inflater.inflate(R.layout.action_bar_prefs, null);
	 			
	 			// Must come before the findViewById calls, which search this content view.
	 			this.setContentView(R.layout.activities_prefs);
	 			
	 			LinearLayout actionBarLayout = findViewById(R.id.ll_ab);
	 			actionBarLayout.addView(actionBarView);
	 			
	 			setupActionBar();
	 			
	 			// Rows have to be filled before the adapter is attached, because getView reads
	 			// them directly.
	 			loadRows();    

	 	        final ListView list = findViewById(R.id.prefsList);
	 	        FontUtils.setupListView(list);
	 	        // The new adapter also replaces the static reference.
	 	        adapter = new PrefsAdapter(this);
	 	       list.setAdapter(adapter);
		 	        
			 	adapter.notifyDataSetChanged();
		 	        
		 	            
	 			// itemClickListener is a field, created when the activity object is constructed,
	 			// before onCreate.
	 			list.setOnItemClickListener(itemClickListener);
	 			
	 			LinearLayout actionBarReset = findViewById(R.id.ab_ll_reset);
	 	        actionBarReset.setOnClickListener(new ResetButtonClickListener(this));
	 			
	 		}

	   /**
	    * Built in a field initializer, so it holds a reference to this activity from construction
	    * on.
	    */
	   private AdapterView.OnItemClickListener itemClickListener=new PrefsRowClickListener
			   (this);
	    
	    /**
	     * Resets every row to a plain, unchecked entry.
	     */
	     void initRows() {
	        // Each row's id equals its position. Title and summary stay null until loadRows sets
	        // them.
	        for (int v = 0; v < rowCount; v++) {
	            rows[v] = new PrefsActivity.PrefItem();
	            rows[v].id = v;
	            rows[v].isHeader = false;
	            rows[v].hasCheckbox = false;
	            rows[v].isTitle = false;
	            rows[v].checked = false;            
	        }
	    }
	    
	    /**
	     * Rebuilds every row from scratch and then sets titles and current values. Rows flagged
	     * isTitle are the section headers, which the adapter draws with the title layout and makes
	     * unclickable.
	     */
	    void loadRows() {

	        initRows();
	        
	        rows[0].isHeader = true;
	        rows[0].isTitle = true;
	        rows[0].title = this.getResources().getString(R.string.app_prefs_title_font);
	        rows[0].summary = "";

	        rows[1].title = this.getResources().getString(R.string.app_prefs_font_face_and_size);
	        // Summaries here match the formats used by refreshRows, so both must change together.
	        rows[1].summary = AppPrefs.fontFace  + ", " + AppPrefs.fontSize + "sp";
	        
	        rows[2].title = this.getResources().getString(R.string.app_prefs_font_brightness);
	        rows[2].summary = Integer.toString((int) (AppPrefs.fontBrightness * 100f)) + " %";

	         rows[3].title = this.getResources().getString(R.string.app_prefs_font_line_spacing);
	         rows[3].summary = Integer.toString((int) (AppPrefs.lineSpacing * 100f)) + " %";
	         
	         rows[4].isHeader = true;
	         rows[4].isTitle = true;
	         rows[4].title = this.getResources().getString(R.string.app_prefs_title_verse);
	         rows[4].summary = "";

	         
	         rows[5].title = this.getResources().getString(R.string.app_prefs_verse_interval);
	         rows[5].summary = Integer.toString((int) (AppPrefs.verseInterval * 100f)) + "%";
	         
	         rows[6].title = this.getResources().getString(R.string.app_prefs_verse_numstyle);
	         rows[6].summary = getVerseNumStyleName((int)AppPrefs.verseNumStyle);

	         
	         
	         rows[7].isHeader = true;
	         rows[7].isTitle = true;
	         rows[7].title = this.getResources().getString(R.string.app_prefs_title_display);
	         rows[7].summary = "";
	        
	         rows[8].title = this.getResources().getString(R.string.app_prefs_display_backgrounds);
	         rows[8].summary = getThemeLabel(AppPrefs.background);
	         
	         rows[9].title = this.getResources().getString(R.string.app_prefs_display_bk_brightness);
	         // Row 9 shows a fixed description rather than a stored value.
	         rows[9].summary = this.getResources().getString(R.string.app_prefs_display_bk_brightness_additional);
	         
	         rows[10].title = this.getResources().getString(R.string.app_pager_animation);
	         rows[10].summary = getAnimationName(AppPrefs.animation);
	         
	         rows[11].title = this.getResources().getString(R.string.app_prefs_display_keepscreenon);
	         rows[11].summary = this.getResources().getString(R.string.app_prefs_display_keepscreenon_summary);
	         // The only checkbox row, so it is the only row with view type 2.
	         rows[11].hasCheckbox = true;
	         rows[11].checked = AppPrefs.keepScreenOn;

	     }
	    
	     
	    /**
	     * Opens the background adjustment dialog with four sliders: brightness, contrast, hue and
	     * saturation. Its preview starts from the stored values.
	     */
	    protected void showBrightnessDialog()
		{
			FontUtils.spToPx(1);
			final int singleSpacing = FontUtils.spToPx(1);
			
			// Working copies start from the stored values.
			brightness = AppPrefs.backgroundBrightness;
			contrast = AppPrefs.backgroundContrast;
			hue = AppPrefs.backgroundHue;
			saturation = AppPrefs.backgroundSaturation;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    LayoutInflater inflater = LayoutInflater.from(this);
		    View layout = inflater.inflate(R.layout.alerts_brightness, null);
		    builder.setView(layout);

		          // These views are final; each slider and label is passed to its own listener
		          // further down.
		          final SeekBar brightnessBar = layout.findViewById(R.id.seekb);
		          final TextView brightnessLabel = layout.findViewById(R.id.textb);
		          final SeekBar contrastBar = layout.findViewById(R.id.seekc);
		          final TextView contrastLabel = layout.findViewById(R.id.textc);
		          final SeekBar hueBar = layout.findViewById(R.id.seekd);
		          final TextView hueLabel = layout.findViewById(R.id.textd);
		          final SeekBar saturationBar = layout.findViewById(R.id.seeke);
		          final TextView saturationLabel = layout.findViewById(R.id.texte);
		          TextView sampleText = layout.findViewById(R.id.sampleText);
		          TextView sampleText2 = layout.findViewById(R.id.sampleText2);
		          LinearLayout previewLayout = layout.findViewById(R.id.layout);
		          View interval = layout.findViewById(R.id.interval);
		          
		          
		          // The preview is built in the same way as in the other dialogs.
		          Bitmap bmpOriginal = BitmapFactory.decodeResource(
						  				main.activeContext.getResources(), main.activeContext.getResources().getIdentifier("drawable/" + AppPrefs.background + "_x", null, main.activeContext.getPackageName()));
						  				
						  				
		    				if (AppPrefs.backgroundBrightness != 0f || AppPrefs.backgroundContrast != 1f )
		    				bmpOriginal = FontUtils.scaleAndShift(
		    				bmpOriginal,
		    				AppPrefs.backgroundContrast,
		    				AppPrefs.backgroundBrightness);
		    				
		    				if (AppPrefs.backgroundSaturation != 0) bmpOriginal = FontUtils.saturate(bmpOriginal, AppPrefs.backgroundSaturation + 100 );
		    				if (AppPrefs.backgroundHue != 0f) bmpOriginal = FontUtils.hueRotate(bmpOriginal, AppPrefs.backgroundHue );
		    				
		    			  BitmapDrawable bd = new BitmapDrawable(bmpOriginal);
		    				
		    			  bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		    	           
		    			  previewLayout.setBackground(bd);


			          FontUtils.applyFont(sampleText, AppPrefs.fontFace, AppPrefs.fontBold.booleanValue());
			          FontUtils.applyFont(sampleText2, AppPrefs.fontFace, AppPrefs.fontBold.booleanValue());


			  		  /**
			  		   * resize the font preview
			  		   */
			  				sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.fontSize);
			  				sampleText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.fontSize);
			  				

			  				/**
			  				 * set line spacing for preview Text
			  				 */
			  				sampleText.setLineSpacing(0f, AppPrefs.lineSpacing);
			  				sampleText2.setLineSpacing(0f, AppPrefs.lineSpacing);

			  				/**
			  				 * set text color
			  				 */
			  				sampleText.setTextColor(FontUtils.grey(true, AppPrefs.fontBrightness));
			  				sampleText2.setTextColor(FontUtils.grey(true, AppPrefs.fontBrightness));

			  				/**
			  				 * set verse interval
			  				 */

			  				interval.setMinimumHeight( (int) (AppPrefs.verseInterval * AppPrefs.fontSize * singleSpacing));

		        	    	

		          	 brightnessBar.setMax(200);	
		        	 // Brightness is stored on a doubled scale and shown halved: a stored 60 gives
		        	 // 30, which sets progress 130 and the label "30 %". Progress 0 to 200 covers
		        	 // stored values from -200 to 200.
		        	 int calcVal = Math.round((AppPrefs.backgroundBrightness)/2);
		             brightnessBar.setProgress(calcVal + 100);          
		             brightnessLabel.setText(Integer.toString(calcVal) + " %");
		          
		             contrastBar.setMax(200);	
		         	 // Progress is contrast × 100, so 1.0 sits at 100. The label shows the signed
		         	 // difference from 100: 0.8 gives "-20 %", 1.25 gives "25 %", and exactly 1
		         	 // leaves rawVal at 0.
		         	 calcVal = Math.round(AppPrefs.backgroundContrast*100);
		         	 int rawVal = 0;
		         	 if (AppPrefs.backgroundContrast < 1f) rawVal = (100 - calcVal)*-1;
		         	 else
		         	 if (AppPrefs.backgroundContrast > 1f) rawVal = calcVal-100;
		             contrastBar.setProgress(calcVal);          
		             contrastLabel.setText(Integer.toString(rawVal) + " %");
		           		  
		 	    	 hueBar.setMax(360);	
			    	 // Hue from -180 to 180 degrees is shifted to progress 0 to 360: -30 sets
			    	 // progress 150 and the label "-30".
			    	 calcVal = Math.round(AppPrefs.backgroundHue + 180f);
			         hueBar.setProgress(calcVal);          
			         hueLabel.setText(Integer.toString(calcVal - 180));
			          
			    	 saturationBar.setMax(200);	           
					 // Saturation from -100 to 100 is shifted to progress 0 to 200: -40 sets
					 // progress 60 and the label "-40 %".
					 calcVal = Math.round(AppPrefs.backgroundSaturation );
					 saturationBar.setProgress(100 + calcVal);          
					 saturationLabel.setText(Integer.toString(calcVal) + " %");				 

					 builder.setTitle(getString(R.string.app_prefs_display_bk_brightness));
		            
			            
					builder.setCancelable(true);
				
					builder.setInverseBackgroundForced(true);
				
					// Unlike the size dialog's save listener, this one receives no seek bar, only
					// the activity.
					builder.setPositiveButton(R.string.app_item_ok, new BrightnessSaveListener
							(this));
				
					builder.setNegativeButton(R.string.app_item_cancel, new PrefsDialogNoOpListener
							(this));
				
					builder.setNeutralButton(R.string.app_item_default, new ResetPrefsDialogListener
							(this));
				
					builder.setOnCancelListener(new BrightnessDialogCancelListener
							(this));
			
					// Each slider listener gets its own label and the preview layout, the view
					// whose tiled background was built above.
					brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener
							(this, brightnessLabel, previewLayout));

					contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener
							(this, contrastLabel, previewLayout));			          
				            
					hueBar.setOnSeekBarChangeListener(new HueSeekListener
							(this, hueLabel, previewLayout));

					saturationBar.setOnSeekBarChangeListener(new SaturationSeekListener
							(this, saturationLabel, previewLayout));
			    
					builder.create();
				
					builder.show();
			
		}
	    
	    /**
	     * Asks for confirmation before a reset. The positive, negative and cancel paths each have
	     * their own listener, so a back press is handled apart from the No button.
	     */
	    protected void showResetDialog()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    LayoutInflater inflater = LayoutInflater.from(this);
		    View layout = inflater.inflate(R.layout.alerts_resetprefs_warning, null);
			builder.setView(layout);
		    
			builder.setTitle(getString(R.string.app_item_reset));
		   
			builder.setCancelable(true);
			
			builder.setInverseBackgroundForced(true);
			
			builder.setPositiveButton(R.string.app_item_yes, new LibertineThemeDialogListener
					(this));
			
			builder.setNegativeButton(R.string.app_item_no, new ResetDialogNoListener
					(this));

			builder.setOnCancelListener(new ResetDialogCancelListener
					(this));
			
			builder.create();
		    
			builder.show();
			
		}
	    
	    /**
	     * One list row. The constructor is private, so only code inside PrefsActivity can create
	     * rows.
	     */
	    static class PrefItem {
	        boolean hasCheckbox;
	        boolean isHeader;
	        String title;
	        String summary;
	        boolean checked;
	        long id;
	        boolean isTitle;

	        private PrefItem() {}
	    }
	    
	    /**
	     * Inner class that reads the static rows array directly; its count is always rowCount,
	     * whatever the array holds.
	     */
	    public class PrefsAdapter extends BaseAdapter {
	        Context context;

	        LayoutInflater inflater;
	         
	        PrefsAdapter(Context c) {
	            context = c;
	            inflater = (LayoutInflater) context
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }
	 
		    @Override
		    public int getViewTypeCount() {
		        // Three layouts: the default row, the section title and the checkbox row, numbered
		        // 0, 1 and 2 by getItemViewType.
		        return 3;
		    }
		    
	        @Override
	        public int getItemViewType(int position) {
	            PrefItem item = (PrefItem) getItem(position);
	            // The checkbox flag is tested first, so a row that is both a checkbox and a title
	            // gets type 2. Every return value must stay below getViewTypeCount.
	            return item.hasCheckbox ? 2 : item.isTitle ? 1 : 0 ;
	            
	        }
	         
		    @Override
		    public boolean isEnabled(int position) {
		        PrefItem item = (PrefItem) getItem(position);
		        // Title rows are disabled, so tapping a header does nothing.
		        return !item.isTitle;
		    }
	        
	        @Override
	        public int getCount() {
	            return rowCount;
	        }
	 
	        @Override
	        public Object getItem(int position) {
	            return rows[position];
	        }
	         
	        @Override
	        public long getItemId(int position) {
	            return rows[position].id;
	        }
	 
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View row = null;
	            RowHolder holder = null;
	            PrefItem rowData = (PrefItem) getItem(position);
	            if (convertView == null) {
	                // Picks the layout for the row's type. Because the list reuses a view only for
	                // a row of the same type, a recycled view's holder always matches its layout.
	                row = (getItemViewType(position) == 0)?inflater.inflate(R.layout.row_prefs_default, null):(getItemViewType(position) == 1)?inflater.inflate(R.layout.row_prefs_title, null):(getItemViewType(position) == 2)?inflater.inflate(R.layout.row_prefs_checkbox, null):null;
	                holder = new RowHolder();
	                holder.nameView = (TextView) row
                            .findViewById(R.id.name);

	                // Title layouts have no summary view, so the holder keeps null there, and the
	                // null checks below skip it.
	                holder.summaryView = getItemViewType(position) != 1 ? (TextView) row
	                        .findViewById(R.id.summary) : null;
	                
	                holder.checkBox = getItemViewType(position) == 2 ? (CheckBox) row
	                            .findViewById(R.id.checkbox) : null;
	              
	                // The holder is stored on the view so a recycled row skips the findViewById
	                // lookups.
	                row.setTag(holder);
	            } else {
	                row = convertView;
	                holder = (RowHolder) row.getTag();
	            }
	 
	            // Every layout has a name view, so the title is always set.
	            holder.nameView.setText(rowData.title);

	            if(holder.summaryView != null) {holder.summaryView.setText(rowData.summary);}

	            if(holder.checkBox != null) {holder.checkBox.setChecked(rowData.checked);}

	            return row;
	        }
	 
	        /**
	         * Caches the three child views of a row; fields a layout lacks stay null.
	         */
	        private class RowHolder {
	            TextView nameView;
	            TextView summaryView;
	            CheckBox checkBox;
	        }

	    }
	    
	  }
