/*
 * Reads a locally stored, tag-delimited configuration file in the background and spreads its
 * values into shared static state. That state covers prompt intervals in AppPrefs, prices and
 * links in AppConstants and BillingManager, an alert record and a chosen cross-promotion record on
 * main. doInBackground must finish writing these before onPostExecute reads them on the UI thread.
 * onPostExecute refreshes the views and then shows one prompt in a fixed order of precedence:
 * developer alert, cross-promotion, promo dialog, buy dialog, update dialog. The response field
 * gathers the file text and is cut down as the cross records are parsed.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

 public class UpdateCheckTask extends AsyncTask <Void, Integer, Integer>
	{
		protected Context context = null;
		protected Activity activity = null;
				
		/**
		 * startTime is compared with the clock in onPostExecute; prompts are skipped if more than
		 * 7000 ms have passed since it.
		 */
		UpdateCheckTask(Activity activity, Context context, long startTime)
		{
			this.activity = activity;
			this.context = context;
			this.startTime = startTime;
		}
		
		/**
		 * Starts empty, so a missing or unreadable file leaves it empty for the validity check to
		 * judge.
		 */
		protected String response = "";
		protected boolean failed = false;
		protected long startTime;
		
		protected void onPreExecute()
		{
		}
		
		/**
		 * Stays -1 unless the config parses, which keeps the update prompt off.
		 */
		int currentVersion = -1;
		
		@Override
		protected Integer doInBackground(Void... p)
		{
			File checkFile = new File (AppConstants.databasePath + "/check.txt");
			
			if (checkFile.exists())
			{
				try
				{
					FileInputStream fs = new FileInputStream (checkFile);
					BufferedReader br = new BufferedReader(new InputStreamReader(fs));
					String line = null;
					// Lines are joined with no separator, so tags may span line breaks in the
					// file.
					while ((line = br.readLine()) != null) { response += line; }
					br.close();
					fs.close();
				}
				catch (IOException e) { e.printStackTrace(); }
			}
			
			// An invalid config deletes the file. onPostExecute then only refreshes the views.
			failed = FontUtils.isInvalidConfig(response);			
			if (!failed)
			{
				// Starts right after a leading "<main>" rather than searching for it, so the main
				// block must open the file: "<main>a</main><price>b</price>" gives "a".
				String mainBlock = response.substring("<main>".length(), response.indexOf("</main>"));				
				// The price, sale and alert blocks are found by indexOf anywhere in the text, each
				// up to its first closing tag.
				String priceBlock = response.substring(response.indexOf("<price>") + "<price>".length(), response.indexOf("</price>"));
				String saleBlock = response.substring(response.indexOf("<sale>") + "<sale>".length(), response.indexOf("</sale>"));
				String alertBlock = response.substring(response.indexOf("<alert>") + "<alert>".length(), response.indexOf("</alert>"));
				
				currentVersion = FontUtils.getIntTag(mainBlock, "current_version");
				AppPrefs.downloadEvery = FontUtils.getIntTag(mainBlock, "check_every");
				AppPrefs.showUpdateEvery = FontUtils.getIntTag(mainBlock, "show_update_alert_every");
				AppPrefs.showUpdateAfterDays = FontUtils.getIntTag(mainBlock, "show_update_alert_after_days");
				AppPrefs.showBuyEvery = FontUtils.getIntTag(mainBlock, "show_buy_alert_every");
				AppPrefs.showBuyAfterDays = FontUtils.getIntTag(mainBlock, "show_buy_alert_after_days");
				AppPrefs.showCrossAfterDays = FontUtils.getIntTag(mainBlock, "show_cross_alert_after_days");
				AppPrefs.showCrossEveryStandard = FontUtils.getIntTag(mainBlock, "show_cross_alert_if_not_pressed_every");
				AppPrefs.showCrossEveryIfSuccessful = FontUtils.getIntTag(mainBlock, "show_cross_alert_if_pressed_every");
				
				AppConstants.restrictedUrl = FontUtils.getTag(mainBlock, "alternative_link_content");
				AppConstants.shnorrImageUrl = FontUtils.getTag(mainBlock, "alternative_link_images");
				
				// If a price fails to parse, it and any later prices keep their earlier
				// AppConstants values. Those values are still copied to BillingManager below.
				try
				{
					AppConstants.fullPrice = FontUtils.getFloatTag(priceBlock, "price_full");
					AppConstants.midPrice = FontUtils.getFloatTag(priceBlock, "price_year");
					AppConstants.lowPrice = FontUtils.getFloatTag(priceBlock, "price_month");
				}
				catch (Exception ignore)
				{
				}
				
				// Base prices are copied first. Sale prices parsed below overwrite them one by
				// one.
				BillingManager.fullPrice = AppConstants.fullPrice;
				BillingManager.yearPrice = AppConstants.midPrice;
				BillingManager.monthPrice = AppConstants.lowPrice;
				
				BillingManager.discountDisabled = FontUtils.getBooleanTag(saleBlock, "sale_disabled");					
				BillingManager.discountPercent = FontUtils.getIntTag(saleBlock, "sale_id");
				BillingManager.discountActive = FontUtils.getBooleanTag(saleBlock, "sale_notify");
				
				String startString = FontUtils.getTag(saleBlock, "sale_start");
				String endString = FontUtils.getTag(saleBlock, "sale_end");
				
				// Dates are day.month.year with two-digit day and month, parsed to milliseconds at
				// local midnight.
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					
				try
				{
					// Start and end share one try, so a bad start date leaves the end date
					// unparsed as well.
					Date startDate = sdf.parse(startString);
					BillingManager.discountStart = startDate.getTime();
				
					Date endDate = sdf.parse(endString);
					BillingManager.discountEnd = endDate.getTime();
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				
				// Each sale price replaces its base price only if it and the earlier ones parse.
				// If sale_year fails, the full price is already replaced but the year and month
				// prices stay at base.
				try
				{
					BillingManager.fullPrice = FontUtils.getFloatTag(saleBlock, "sale_full");
					BillingManager.yearPrice = FontUtils.getFloatTag(saleBlock, "sale_year");
					BillingManager.monthPrice = FontUtils.getFloatTag(saleBlock, "sale_month");
				}
				catch (Exception ignore)
				{
				}
				
				// Each localized caption and text variant is read separately; a missing tag gives
				// whatever getTag returns for absent tags.
				main.alertRecord.alertDisabled = FontUtils.getBooleanTag(alertBlock, "alert_disabled");
				main.alertRecord.id = FontUtils.getIntTag(alertBlock, "alert_id");
				main.alertRecord.title = FontUtils.getTag(alertBlock, "alert_caption");
				main.alertRecord.titlePt = FontUtils.getTag(alertBlock, "alert_caption-pt");
				main.alertRecord.titleEs = FontUtils.getTag(alertBlock, "alert_caption-es");
				main.alertRecord.titleFr = FontUtils.getTag(alertBlock, "alert_caption-fr");
				main.alertRecord.titleRu = FontUtils.getTag(alertBlock, "alert_caption-ru");
				main.alertRecord.text = FontUtils.getTag(alertBlock, "alert_text");
				main.alertRecord.textPt = FontUtils.getTag(alertBlock, "alert_text-pt");
				main.alertRecord.textEs = FontUtils.getTag(alertBlock, "alert_text-es");
				main.alertRecord.textFr = FontUtils.getTag(alertBlock, "alert_text-fr");
				main.alertRecord.textRu = FontUtils.getTag(alertBlock, "alert_text-ru");
				main.alertRecord.link = FontUtils.getTag(alertBlock, "alert_link");
				main.alertRecord.imageUrl = FontUtils.getTag(alertBlock, "alert_image_link");
				
				String alertStartString = FontUtils.getTag(alertBlock, "alert_start");
				String alertEndString = FontUtils.getTag(alertBlock, "alert_end");					
					
				try
				{
					Date alertStartDate = sdf.parse(alertStartString);
					main.alertRecord.startTime = alertStartDate.getTime();
				
					Date alertEndDate = sdf.parse(alertEndString);
					main.alertRecord.endTime = alertEndDate.getTime();
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				
				// Without a <cross> tag no record is read.
				response = response.indexOf("<cross>") != -1 ? response.substring(response.indexOf("<cross>"), response.length()) : "";
				
				ArrayList<main.CrossPromoRecord> crossRecords = new ArrayList<main.CrossPromoRecord>();
				
				// Each pass reads the first complete cross block and then drops text up to and
				// including its closing tag. An unmatched trailing <cross> ends the loop.
				while (response.indexOf("<cross>") != -1 && response.indexOf("</cross>") != -1)
				{
					// The block runs from after the opening tag through the end of the closing
					// tag.
					String crossBlock = response.substring(
							response.indexOf("<cross>") + "<cross>".length(),
							response.indexOf("</cross>") + "</cross>".length()
						);
						
					main.CrossPromoRecord crossRecord = new main.CrossPromoRecord();
					crossRecord.id = FontUtils.getIntTag(crossBlock, "id");
					crossRecord.app = FontUtils.getTag(crossBlock, "app");
					crossRecord.appPt = FontUtils.getTag(crossBlock, "app-pt");
					crossRecord.appEs = FontUtils.getTag(crossBlock, "app-es");
					crossRecord.appFr = FontUtils.getTag(crossBlock, "app-fr");
					crossRecord.appRu = FontUtils.getTag(crossBlock, "app-ru");
					crossRecord.description = FontUtils.getTag(crossBlock, "description");
					crossRecord.descriptionPt = FontUtils.getTag(crossBlock, "description-pt");
					crossRecord.descriptionEs = FontUtils.getTag(crossBlock, "description-es");
					crossRecord.descriptionFr = FontUtils.getTag(crossBlock, "description-fr");
					crossRecord.descriptionRu = FontUtils.getTag(crossBlock, "description-ru");
					crossRecord.link = FontUtils.getTag(crossBlock, "link");
					crossRecord.icon = FontUtils.getTag(crossBlock, "icon");
					crossRecord.screen1 = FontUtils.getTag(crossBlock, "screen1");
					crossRecord.screen2 = FontUtils.getTag(crossBlock, "screen2");
					crossRecord.screen3 = FontUtils.getTag(crossBlock, "screen3");
					
					crossRecords.add(crossRecord);
					
					response = response.substring(response.indexOf("</cross>") + "</cross>".length(), response.length());
				}
				
				// Picks the first record whose id is above lastShowedCrossId, else the first
				// record. With ids 3, 5, 8 and last shown 5 the choice is 8; with last shown 9 it
				// is 3. With no records main.crossPromoRecord is left as it was.
				if (crossRecords.size() > 0)
				{
					int itemIndex = -1;
					for (int i = 0; i < crossRecords.size(); i++)
					{
						if (AppPrefs.lastShowedCrossId < crossRecords.get(i).id)
						{
							itemIndex = i;
							break;
						}
					}
					
					main.crossPromoRecord = crossRecords.get(itemIndex == -1 ? 0 : itemIndex);							
				}
			}
			else
			{
				try { checkFile.delete(); } catch (Exception ignore) {} 
			}
			
			// onPostExecute does not read this value.
			return 10000;
		}

		@Override
		protected void onProgressUpdate(Integer... p)
		{
		}


		@Override
		protected void onPostExecute(Integer p)
		{
			// Views are refreshed before any gate, even when parsing failed.
			try { main.updateViews(false); } catch (Exception ignore) {}
			
			if (failed) return;
			if (wasPromptShownRecently()) return;
			// Prompts are shown only within 7 seconds of startTime.
			if (System.currentTimeMillis() - startTime > 7000) return;
			
			// An active, enabled sale not yet shown records its sale id so the same sale is not
			// handled again.
			if (!BillingManager.discountDisabled
					&& AppPrefs.lastShowedSaleId != BillingManager.discountPercent
					&& BillingManager.discountStart < System.currentTimeMillis()
					&& System.currentTimeMillis() < BillingManager.discountEnd)
			{
				AppPrefs.lastShowedSaleId = BillingManager.discountPercent;
				try {
					Date endDate = new Date(BillingManager.discountEnd);
					DateFormat.getDateInstance(DateFormat.MEDIUM).format(endDate);
					}
					catch (Exception ignore) {}
			}
			
			boolean showCross = false;
			// When enabled and it reports being shown, the developer alert suppresses all other
			// prompts. The cross-promotion check below needs main.crossPromoRecord to be non-null.
			// It also needs enough whole days since first launch and every text field of the
			// record non-empty.
			if (!main.alertRecord.alertDisabled && AlertDialogs.showDeveloperAlert()) return;
            else if (!AppPrefs.dontShowCross
            		&& Math.round((System.currentTimeMillis() - AppPrefs.firstLaunch) / (1000 * 60 * 60 * 24)) >= AppPrefs.showCrossAfterDays
                    && main.crossPromoRecord.app != null && main.crossPromoRecord.description != null && main.crossPromoRecord.link != null && main.crossPromoRecord.icon != null
                    && main.crossPromoRecord.screen1 != null && main.crossPromoRecord.screen2 != null && main.crossPromoRecord.screen3 != null
                    && main.crossPromoRecord.app.length() > 0 && main.crossPromoRecord.description.length() > 0 && main.crossPromoRecord.link.length() > 0 && main.crossPromoRecord.icon.length() > 0 && main.crossPromoRecord.screen1.length() > 0 && main.crossPromoRecord.screen2.length() > 0 && main.crossPromoRecord.screen3.length() > 0)
            {
                // The wait depends on whether a cross-promotion was clicked before. With
                // showCrossEveryStandard = 3 and no click, 3 × 86,400,000 ms must have passed
                // since lastShowCrossDate.
                if (AppPrefs.crossSuccessfulClick
                		? System.currentTimeMillis() - AppPrefs.lastShowCrossDate < 1000L * 60 * 60 * 24 * AppPrefs.showCrossEveryIfSuccessful
                	    : System.currentTimeMillis() - AppPrefs.lastShowCrossDate < 1000L * 60 * 60 * 24 * AppPrefs.showCrossEveryStandard)
                {
                	showCross = false;
                }
                else
                {
                    showCross = true;
                }
            }
            // The cross-promotion replaces the rest. Otherwise the buy and update prompts are
            // tried only when the promo dialog reports it was not shown.
            if (showCross)
            {
            	AlertDialogs.showCrossPromoAlert();
            }
            else if (!AlertDialogs.showPromoDialog(context, false))
            {
            	boolean buyShown = false;
            	// Whole days come from integer division by 86,400,000 ms: 10 days and 5 hours
            	// since first launch gives 10.
            	if (Math.round((System.currentTimeMillis() - AppPrefs.firstLaunch) / (1000 * 60 * 60 * 24)) >= AppPrefs.showBuyAfterDays)
            	{
            		// Strictly more than showBuyEvery days must have passed since the last buy
            		// prompt.
            		if (System.currentTimeMillis() - AppPrefs.lastShowBuyDate > 1000L * 60 * 60 * 24 * AppPrefs.showBuyEvery)
                	{
            			BillingManager.showBuyDialog(activity);
            			buyShown = true;
                	}
            	}
            	// The update prompt is considered only if the buy dialog was not shown.
            	if (!buyShown)
            	{
            		if (!AppPrefs.dontShowUpdate)
            		{
                    	// Needs a parsed version above 93; an unparsed config leaves it at -1.
                    	if (Math.round((System.currentTimeMillis() - AppPrefs.firstLaunch) / (1000 * 60 * 60 * 24)) >= AppPrefs.showUpdateAfterDays && currentVersion > 93)
                    	{
                    		if (System.currentTimeMillis() - AppPrefs.lastShowUpdateDate > 1000L * 60 * 60 * 24 * AppPrefs.showUpdateEvery)
                        	{
                    			AlertDialogs.showUpdateDialog();
                        	}
                    	}
            		}
            	}
            }		
		}
		
		/**
		 * True when any of the five prompt kinds was shown within the last 24 hours, so
		 * onPostExecute shows none.
		 */
		protected boolean wasPromptShownRecently()
		{
			long dayRange = 1000 * 60 * 60 * 24; // 1 day
			long now = System.currentTimeMillis();
			try
			{
				if ((now - AppPrefs.lastShowCrossDate < dayRange)
	            	|| (now - AppPrefs.lastShowRateusDate < dayRange)
	      	    	|| (now - AppPrefs.lastShowBuyDate < dayRange)
	      	    	|| (now - AppPrefs.lastShowDeveloperDate < dayRange)
	      	    	|| (now - AppPrefs.lastShowUpdateDate < dayRange))
				{
					return true;
				}
			}
			catch (Exception ignore) {}
			
			return false;
		}
	}
