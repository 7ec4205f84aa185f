/*
 * Shows the app's information screen. It goes full-screen without a title bar, loads its layout,
 * applies a Verdana font from assets to the title and buttons, and loads an AdMob banner only
 * while a Wi-Fi or mobile network is connected. Button backgrounds are swapped between pressed and
 * normal drawables looked up by name. The home and favourites buttons start MajorActivity or
 * FavouriteActivity, finish this screen and play a zoom transition. The share button opens a
 * plain-text chooser built from string resources, and back writes "1" to the private file
 * "sokfile" before returning to MajorActivity.
 */
package jalnedor.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnedor.basics.RingtoneMod;

import com.bluejaysounds.jalnedor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InfoActivity extends Activity {

	private ArrayList<RingtoneMod> ringtoneList;
	/**
	 * Parsed in onCreate from the nmb_melodija string resource; Integer.valueOf throws
	 * NumberFormatException if that text is not a plain integer.
	 */
	private int nmb_melodija;
	int pozNEAKTNAID;
	public AdView admobBanner;
	public Typeface tf;
	private ProgressDialog progressD;
	TextView privacy_policy_link;
	Integer nmb_ringtonova, intrJdnpt77;
	Button moreappsBtn, infoBtn, homeBtn, favrbut, share;
	 /**
	  * Drawable IDs resolved by name with getIdentifier, which returns 0 for a missing name;
	  * setBackgroundResource(0) then clears the background instead of failing.
	  */
	 int   mapIAID,infoIAID,  pozNID, favIAID;

	@SuppressLint({"NewApi", "Override"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or the framework throws; the
		// full-screen flag hides the status bar.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info_app);

		nmb_ringtonova = Integer.valueOf(getResources().getString(R.string.nmb_melodija));
		this.nmb_melodija = nmb_ringtonova;
		addAdMogoLayout();

		gridView = findViewById(R.id.main_view);
		// createFromAsset throws if "fonts/verdana.ttf" is missing from assets, so this font file
		// is required for the screen to open.
		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		TextView tv = findViewById(R.id.main_title);
		tv.setTypeface(this.tf);

		this.infoBtn = findViewById(R.id.infoButton);
		this.infoBtn.setClickable(true);

                
                 // pozAID and pozInfoNID stay locals captured by the click listeners below, which
                 // Java allows only because neither is reassigned.
                 int pozAID = getResources().getIdentifier("sounds_pressed",
				"drawable", getPackageName());
                
                 pozNID =getResources().getIdentifier("sounds_normal",
				"drawable", getPackageName());
                
                this.share = findViewById(R.id.sharebtn);
                 
                this.homeBtn = findViewById(R.id.homeButton);
                this.homeBtn.setClickable(true);
                
                 int infoNID=getResources().getIdentifier("notification_pressed",
				"drawable", getPackageName());
                
                int infoIA=getResources().getIdentifier("info_pressed",
				"drawable", getPackageName());
                
                int pozInfoNID=getResources().getIdentifier("info_normal",
				"drawable", getPackageName());
	
                // The info button starts in its pressed look, marking this screen as the current
                // one.
                this.infoBtn.setBackgroundResource(infoIA);
                favIAID=getResources().getIdentifier("favorite_pressed",
				"drawable", getPackageName());
                
                  this.moreappsBtn = findViewById(R.id.moreappsButton);
		this.moreappsBtn.setTypeface(this.tf);
		this.moreappsBtn.setClickable(true);
		
                this.share.setTypeface(this.tf);
 
                this.favrbut = findViewById(R.id.favorbtn);
		 this.favrbut.setTypeface(this.tf);
		 this.favrbut.setClickable(true);
		
                mapIAID=getResources().getIdentifier("more_apps_pressed",
				"drawable", getPackageName());
                                
               pozNEAKTNAID =getResources().getIdentifier("notification_normal",
				"drawable", getPackageName());                 
           
                 /*  Sets up a text view serving as a link to Privacy Policy. */
            this.privacy_policy_link = findViewById(R.id.textView9);
            // Without LinkMovementMethod the link spans in this text would display but not respond
            // to taps.
            this.privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());
            
                this.createAdmobBanner();
                share.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							shareViaUtils();
						}
 
                });

                
                
                                  // Home resets the info button to normal and shows home as
                                  // pressed. It then opens MajorActivity and finishes this screen,
                                  // so back does not return here.
                                  homeBtn.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
                            
                            
                                infoBtn.setBackgroundResource(pozInfoNID);
				homeBtn.setBackgroundResource(pozAID);
				
                                                                                                                
                                Intent homeIntent = new Intent(
                                                getApplicationContext(),
                                                MajorActivity.class);

                                startActivity(homeIntent);
				finish();
				// overridePendingTransition has to follow startActivity or finish directly to
				// replace the default animation.
				overridePendingTransition(R.anim.zoom_enter_back,
                                                R.anim.zoom_exit_back);
				
			}
			});
                
                favrbut.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
                           
                                infoBtn.setBackgroundResource(pozInfoNID);
				favrbut.setBackgroundResource(favIAID);
                                // Same sequence as home, but it marks the favourites button and
                                // opens FavouriteActivity.
                                Intent favouriteIntent = new Intent(
						getApplicationContext(),
						FavouriteActivity.class);
				
                                startActivity(favouriteIntent);
				finish();
                                overridePendingTransition(R.anim.zoom_enter_back,
                                                R.anim.zoom_exit_back);
			}
		});
                
                
                infoBtn.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
			}
		});                                                                                                               
				
		
	}

	/**
	 * Sizes the buffer from available() and decodes the bytes with the platform default charset; a
	 * missing file or a read error is printed and an empty string returned.
	 */
	public String read(String fileName) {
		String readData = "";
		try (FileInputStream fis = openFileInput(fileName)) {
			byte[] dataArray = new byte[fis.available()];
			// The loop only drains the stream; one read is expected to fill the buffer, and an
			// empty file gives an empty buffer, which reads nothing.
			while (fis.read(dataArray) > 0) {
			}
			readData += new String(dataArray);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readData;
	}

	public void write(String message, String filename) {
		try {
			// MODE_PRIVATE replaces any earlier content, so write("1", "sokfile") leaves exactly
			// "1" in that file.
			FileOutputStream fos = openFileOutput(filename, this.MODE_PRIVATE);
			fos.write(message.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records "1" in "sokfile" before leaving, then opens MajorActivity with the zoom transition;
	 * super.onBackPressed then runs the normal back handling.
	 */
	@Override
	public void onBackPressed() {
		
											Intent homeIntent2 = new Intent(
											getApplicationContext(),
											MajorActivity.class);
	                        write("1", "sokfile");
	                        startActivity(homeIntent2); 
                                finish();
                                this.overridePendingTransition(R.anim.zoom_enter_back,
                                                R.anim.zoom_exit_back);

		super.onBackPressed();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private GridView gridView;

	@SuppressLint("Override")
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart");
	}

	public void moreApps(View v) {
		startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(getResources().getString(R.string.option_menu_more_link))));
	}

	private void openHTTPLink(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	private void createAdmobBanner() {
		this.admobBanner = findViewById(R.id.adView1);
		// The ad is requested only when isOnline reports a connection; offline, a visible banner
		// is set GONE so it takes no space.
		if (isOnline()) {

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("A41F9A480DFB1C08034AF597EB5BC11E")
					.build();

			this.admobBanner.loadAd(adRequest);

			// Visibility is switched only from GONE, so a banner that is INVISIBLE stays
			// invisible.
			if (this.admobBanner.getVisibility() == View.GONE)
				this.admobBanner.setVisibility(View.VISIBLE);

		} else {

			if (this.admobBanner.getVisibility() == View.VISIBLE)
				this.admobBanner.setVisibility(View.GONE);
		}
	}

	private void addAdMogoLayout() {
		LinearLayout layout = findViewById(R.id.main_layout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
        
        /**
         * Prefix and content are joined with no separator, so any spacing has to be inside the
         * string resources; the chooser is titled with the activity title.
         */
        private void shareViaUtils() {
			String share_title, share_text_prefix, share_text_content;

			share_title = getString(R.string.share_title);
			share_text_prefix = getString(R.string.share_text_prefix);
			share_text_content = getString(R.string.share_text_content);

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, share_title);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text_prefix
					+ share_text_content);
			startActivity(Intent.createChooser(sharingIntent, getTitle()));
		}
        
         /**
          * Returning true lets the inflated app_menu be shown.
          */
         public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.app_menu, menu);

        return true;

    }
         
          public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){

        }

        return super.onKeyDown(keyCode, event);

    }

	/**
	 * Returns true as soon as one network typed WIFI or MOBILE (in any letter case) is both
	 * connected and available. Other types, such as an Ethernet link, never count, and a missing
	 * ConnectivityManager gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			for (NetworkInfo ni : cm.getAllNetworkInfo()) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						if (ni.isAvailable())
							return true;
			}
		}
		return false;
	}



	/**
	 * Parses the text of "prominf1p" as an integer into a local. InitialActivity writes "0" there
	 * on each launch, which parses to 0, while an empty read from a missing file makes
	 * Integer.valueOf throw.
	 */
	void doprminf1pOnst() {
		Integer intrJdnpt77 = 0;
		intrJdnpt77 = Integer.valueOf(this.read("prominf1p"));
	}



}
