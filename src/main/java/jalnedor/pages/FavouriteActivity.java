/*
 * Shows the favourite sounds in a grid and, from a long-press menu, installs one on external
 * storage as a ringtone, notification or alarm, makes it the default, removes it, assigns it to a
 * contact or unmarks it. onCreate loads the full list from the assets or from the saved setting
 * file, filterList copies the favourites into mFilteredList with their full-list positions, and
 * filterList_dugm orders the drawable ids to match. The menu stores currentClickedIndex and each
 * action sets currentInstallRingtoneType, which the install thread, the completion handler and the
 * default dialog read later. onPause writes entries back by position and saves the list to a file.
 */
package jalnedor.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalnedor.basics.Global;
import jalnedor.basics.RingtoneMod;
import jalnedor.helps.HandlerFavFile;
import jalnedor.helps.RingtoneHelper;
import jalnedor.synhro.AdapterFavButton;

import com.bluejaysounds.jalnedor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FavouriteActivity extends Activity {
	/**
	 * Position in mFilteredList, not in ringtoneList, of the item whose context menu was opened
	 * last. It is -1 until onCreateContextMenu sets it, and every menu action looks up its item
	 * with it.
	 */
	private int currentClickedIndex = -1;
	/**
	 * RingtoneManager type chosen by the last menu action. The install thread and
	 * showMessageDidInstall read it after the menu has closed. The starting value matches none of
	 * the TYPE_ constants, so their switches skip every case.
	 */
	private int currentInstallRingtoneType = -111;

	/**
	 * Every sound, in asset order. An item's index here is the value that filterList stores with
	 * setAltRbr.
	 */
	private ArrayList<RingtoneMod> ringtoneList;
	/**
	 * Reads and writes the saved ringtone lists and copies or deletes the installed sound files.
	 */
	private HandlerFavFile fileHandler;
	private RingtoneHelper ringtoneHelper;
	private ProgressDialog progressD;

	private GridView gridView;
	private AdapterFavButton adapter;

	private MediaPlayer player;
	/**
	 * Built with the no-argument constructor during field setup on the main thread, so
	 * handleMessage runs there even though the install thread sends the message. That is why the
	 * progress dialog can be dismissed and the follow-up dialog shown here.
	 */
	private Handler copyFileHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}
			showMessageDidInstall();
		};
	};

	/**
	 * Request code for the contact picker started in postContactR; onActivityResult acts only on
	 * results carrying this code.
	 */
	private static final int RINGTONE_CONTACT = 7;
	
	private String[] ImnMelodija;

	Integer promfv;

	Integer nmb_ringtonova;
	private int nmb_melodija;
	Button share, homeBtn, moreappsBtn, infoBtn, btn;
	public Typeface tf;
	private String DEV_HASH;
	int favIAID, favNEAKTIAID, menuSmsPressedId, menuAlarmPressedId, pozAlNeaktID, pozNID;
	String nameAplk, idAplikacije;

	/**
	 * Drawable ids indexed by full-list position, filled in onCreate from names such as
	 * "pressed_1" for index 0. getIdentifier gives 0 when no drawable has the name.
	 */
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal;
	private int[] bgSlike;
	
	/**
	 * The same ids reordered by filterList_dugm, so index k belongs to mFilteredList item k.
	 */
	private int[] bgSlikeActive_fav;
	private int[] bgSlikeNormal_fav;
	private int[] bgSlike_fav;
	
	/**
	 * Starts as a copy of bgSlikeNormal and is refilled with those ids in onPause.
	 */
	private int[] bgSlikeNormal_2_fav; 
	private int[] bgSlikeNormal_7_fav;

	Button favrbut;
	
	public AdView admobBanner;
	/**
	 * Only the favourites, in the same order as they appear in ringtoneList. The items are the
	 * same objects as in ringtoneList, so a flag set through this list changes the full-list entry
	 * too.
	 */
	private ArrayList<RingtoneMod> mFilteredList;
	public int admob_list_position;
	Intent in;
	String jb_author;
	ImageView blank1b; 
	ImageView blank2b;
	Global m_global;
	  Context m_context;
	/**
	 * Requests an ad only when isOnline reports a connected network, and otherwise hides the
	 * banner so it takes no space.
	 */
	private void createAdmobBanner()
	{
			admobBanner = findViewById(R.id.adView1);
			
				if(isOnline()){
					
					// The builder marks one device as a test device so that its ad requests are
					// treated as test requests.
					AdRequest adrequest = new AdRequest.Builder().addTestDevice("A41F9A480DFB1C08034AF597EB5BC11E").build();
			admobBanner.loadAd(adrequest);
			if(admobBanner.getVisibility() == View.GONE)
			admobBanner.setVisibility(View.VISIBLE);
			}else{
			
				if(admobBanner.getVisibility() == View.VISIBLE)
					admobBanner.setVisibility(View.GONE);
			}
	}
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Window features have to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		jb_author = getResources().getString(R.string.jb_author);

				
		setContentView(R.layout.main);
		
	
		// The private file "promfv1p" must already hold a decimal integer. read returns "" when it
		// cannot open the file, and Integer.valueOf does not accept that.
		promfv =  Integer.valueOf(read("promfv1p"));
		
		
		
		  m_global = ((Global) getApplication());
		    m_context = this;
	   
		createAdmobBanner();

		// The "firstrun" flag in the "PREFERENCE" preferences limits these two writes to the first
		// launch. After that the files keep whatever other screens write into them.
		SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		if (prefs.getBoolean("firstrun", true)) {
			write("0", "aclnFile");
			write("0", "adcol_vred");
			

			// Do first run stuff here then set 'firstrun' as false
			// using the following line to edit/commit prefs
			prefs.edit().putBoolean("firstrun", false).commit();
		}
			
		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);

		// The sound count comes from a string resource and sets the size of every per-sound array
		// below.
		nmb_ringtonova = Integer.valueOf(getResources().getString(R.string.nmb_melodija));
		nmb_melodija = nmb_ringtonova;
		
	
			// Example: with a count of 3, this loop looks up "normal_1", "normal_2" and "normal_3"
			// for indexes 0, 1 and 2.
			bgSlikeNormal = new int[nmb_melodija];
		for (int i = 0; i < nmb_ringtonova; i++) {
			String nameSlikeN = "normal_" + (i + 1);
			int iDslikeN = getResources().getIdentifier(nameSlikeN, "drawable",
					getPackageName());
			bgSlikeNormal[i] = iDslikeN;
		}
		
		bgSlikeActive = new int[nmb_melodija];
		for (int i = 0; i < nmb_ringtonova; i++) {
			String nameSlikeA = "pressed_" + (i + 1);
			int iDslikeA = getResources().getIdentifier(nameSlikeA, "drawable",
					getPackageName());
			bgSlikeActive[i] = iDslikeA;
		}
		
		bgSlike = new int[nmb_melodija];
		for (int i = 0; i < nmb_ringtonova; i++) {
			String nameSlike = "button_item_" + (i + 1);
			int iDslike = getResources().getIdentifier(nameSlike,
					"drawable", getPackageName());
			bgSlike[i] = iDslike;
		}
		
		
		// Filled with the same ids as bgSlikeNormal; onPause refills it the same way.
		bgSlikeNormal_2_fav = new int[nmb_melodija];
		for (int i = 0; i < nmb_ringtonova; i++) {

				String nameSlikeN = "normal_" + (i + 1);
				int iDslikeN = getResources().getIdentifier(nameSlikeN, "drawable",
						getPackageName());
				bgSlikeNormal_2_fav[i] = iDslikeN;
		}
         
		addAdMogoLayout();

		// fileHandler has to exist before prepareRingtone, because its saved-settings branch loads
		// through it.
		fileHandler = new HandlerFavFile(this);
		
		ringtoneHelper = new RingtoneHelper(this);
		prepareRingtone();

		filterList();
		filterList_dugm();
	// ovde sad adapter
		
		gridView = findViewById(R.id.main_view);
		// The adapter gets both lists and all the drawable-id arrays, so the full-list and
		// filtered-list arrays have to stay in step with their lists.
		if (ringtoneList != null) {
			adapter = new AdapterFavButton(this, ringtoneList, mFilteredList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeActive_fav, bgSlikeNormal_fav, bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeNormal_7_fav);
			gridView.setAdapter(adapter);
		}
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/verdana.ttf");
		share = findViewById(R.id.sharebtn);
		homeBtn = findViewById(R.id.homeButton);
		moreappsBtn = findViewById(R.id.moreappsButton);
		moreappsBtn.setClickable(true);
		moreappsBtn.setTypeface(tf);
		infoBtn = findViewById(R.id.infoButton);
		infoBtn.setTypeface(tf);
		infoBtn.setClickable(true);
		share.setTypeface(tf);

		
		TextView naslov = findViewById(R.id.main_title);
		naslov.setTypeface(tf);
		favrbut = findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		
	

        favrbut.setClickable(true);
      
		// These ids are looked up once and are captured by the click listeners below, which swap
		// button backgrounds before leaving the screen.
		int soundsPressedId = getResources().getIdentifier("sounds_pressed", "drawable", getPackageName());		
		getResources().getIdentifier("menu_sms_normal", "drawable", getPackageName());		
		favIAID = getResources().getIdentifier("favorite_pressed", "drawable", getPackageName());		
		favNEAKTIAID = getResources().getIdentifier("favorite_normal", "drawable", getPackageName());
		
		
        menuSmsPressedId = getResources().getIdentifier("menu_sms_pressed", "drawable", getPackageName());
	 	favrbut = findViewById(R.id.favorbtn);
	 	favrbut.setTypeface(tf);
	 	favrbut.setClickable(true);
	 	// The favourites button is drawn pressed to mark the screen currently shown.
	 	favrbut.setBackgroundResource(favIAID);	
	 	
	 	menuAlarmPressedId = getResources().getIdentifier("menu_alarm_pressed", "drawable", getPackageName());
		pozAlNeaktID = getResources().getIdentifier("menu_alarm_normal", "drawable", getPackageName());
	 	int infoPressedId = getResources().getIdentifier("info_pressed", "drawable", getPackageName());
		getResources().getIdentifier("info_normal", "drawable", getPackageName() );	
	 	
	    
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareViaUtils();
				
			}
		});

		// Returns to MajorActivity, finishes this activity and plays the backward zoom animation.
		// onPause still runs and saves the list.
		homeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				favrbut.setBackgroundResource(favNEAKTIAID);	
	        	homeBtn.setBackgroundResource(soundsPressedId);
	
				Intent intent = new Intent(getApplicationContext(),
						MajorActivity.class);
				startActivity(intent);
				finish();

				overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
				
			}
		});
		

		
	
		 // Clicking the favourites button has no effect on this screen.
		 favrbut.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {

			   }
			  });
		
	

		// Opens InfoActivity with the forward zoom animation and finishes this screen.
		infoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						InfoActivity.class);
				startActivity(intent);
				favrbut.setBackgroundResource(favNEAKTIAID);
				
				infoBtn.setBackgroundResource(infoPressedId);
			
				finish();
				
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

				
			}
		});

	
		
	}
		

	@Override
	public void onStart() {
		super.onStart();
		PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttfirst_run", true);
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.getRingtonePlayer().stop();
		saveRingtoneSetting();
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tttsetting_exist", true).commit();
		
		 // Puts the normal drawable ids back into bgSlikeNormal_2_fav and then asks the adapter to
		 // redraw the grid with them.
		 for (int i = 0; i < nmb_melodija; i++) {

				String nameSlikeN = "normal_" + (i + 1);
				int iDslikeN = getResources().getIdentifier(nameSlikeN, "drawable",
						getPackageName());
				bgSlikeNormal_2_fav[i] = iDslikeN;
		   }
		
		adapter.notifyDataSetChanged();
	

	}

	@Override
	protected void onResume() {
		super.onResume(); 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		// The item is read here before the switch, so currentClickedIndex must already hold a
		// valid filtered position when any item is chosen.
		RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		switch (item.getItemId()) {
		case 1: // install ringtone
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			installRingtone("/ringtones/");
			break;
		case 2: // install notification
			currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
			installRingtone("/notifications/");
			break;
		case 3: // install alarm
			currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
			installRingtone("/alarms/");
			break;
		
		case 5: // manage ringtone
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			break;
		case 6: // manage notification
			currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
			break;
		case 7: // manage alarm
			currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
			break;
			
		case 8: // uninstall ringtone
			uninstallRingtone("/ringtones/");
			Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			break;
		case 9: // uninstall notification
			uninstallRingtone("/notifications/");
			Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
			break;
		case 10: // uninstall alarm
			uninstallRingtone("/alarms/");
			Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
			break;
		
		case 11: // set default ringtone
			// "tttccc" is the fallback meaning that no default was recorded. Example: if the
			// stored "ringtone" value equals this item's file name, ignoring case, only a toast
			// appears and nothing is changed.
			if (!sp.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_ringtone, Toast.LENGTH_SHORT).show();
			}
			break;
		case 12: // set default notification
			if (!sp.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_notification, Toast.LENGTH_SHORT).show();
			}
			break;
		case 13: // set default alarm
			if (!sp.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_ALARM);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_alarm, Toast.LENGTH_SHORT).show();
			}
			break;

		case 14: // install contact
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			postContactR();
			break;
				case 15: // manage ringtone
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			break;
		case 16: // uninstall ringtone
			uninstallRingtone("/ringtones/");
			Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			break;
		case 17: // set default ringtone
			if (!sp.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_ringtone, Toast.LENGTH_SHORT).show();
			}
			break;
		case 18: // install favorite
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			setAsFavoriteRingtone();
			break;
		case 19: // manage favorite
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			break;
		case 20: // uninstall favorite
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			unsetAsFavoriteRingtone();
			break;
		}
		return true;
	}

	/**
	 * If this file is recorded as the default ringtone, that preference is reset to "tttccc"
	 * before the item is marked as a favourite. The flag reaches the saved file only when onPause
	 * writes the list.
	 */
	private void setAsFavoriteRingtone() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);
	
		if (sp.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			sp.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	
		System.out.println("mmm1" + " = " + currentClickedIndex + "\n" + "milko" + " = " + currentClickedIndex);
		ringtone.setInstallFavorite(true);
		

	}

	/**
	 * Does the same preference reset and then clears the favourite flag. The item stays in
	 * mFilteredList until onCreate runs filterList again, but onPause saves it unmarked, so it is
	 * left out on the next start.
	 */
	private void unsetAsFavoriteRingtone() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);
	
		if (sp.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			sp.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
	
		System.out.println("mmm1" + " = " + currentClickedIndex + "\n" + "milko" + " = " + currentClickedIndex);
		ringtone.setInstallFavorite(false);
	
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		System.out.println("menu = " + menu + "\n" + "view = " + v + "\n"
				+ "menuInfo = " + menuInfo);

		super.onCreateContextMenu(menu, v, menuInfo);
		
	

		// Clearing first keeps entries from an earlier build of the menu out of this one.
		menu.clear();

				ImageView ivSender = (ImageView) v;
		String buttonName = ivSender.getTag().toString();
		String title = getResources().getString(R.string.ctx_menu_setas);


		menu.setHeaderTitle(title);
		// The cast needs the tag to be an Integer; any other type throws ClassCastException here.
		currentClickedIndex = (Integer) ivSender.getTag();
		System.out.println("btn clicked index: " + currentClickedIndex);
		
	
		
	if (!mFilteredList.get(currentClickedIndex).isInstallRingtone()) {
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.ctx_menu_install_ringtone);
	} else {
		
		menu.setHeaderTitle(title);
		SubMenu ringtoneMenu = menu.addSubMenu(Menu.NONE, 5, Menu.NONE, R.string.ctx_menu_manage_ringtone); //main ringtone option
		ringtoneMenu.add(Menu.NONE, 8, Menu.NONE, R.string.ctx_menu_uninstall_ringtone);
		ringtoneMenu.add(Menu.NONE, 11, Menu.NONE, R.string.ctx_menu_default_ringtone);
		ringtoneMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
	}
		
		
		  if (!mFilteredList.get(currentClickedIndex).isInstallNotification()) { // menu option za notification install = false
			menu.add(Menu.NONE, 2, Menu.NONE, R.string.ctx_menu_install_notification);
		  } else {
			  SubMenu notificationMenu = menu.addSubMenu(Menu.NONE, 6, Menu.NONE,
						R.string.ctx_menu_manage_notification); //main notification option
				notificationMenu.add(Menu.NONE, 9, Menu.NONE, R.string.ctx_menu_uninstall_notification);
				notificationMenu.add(Menu.NONE, 12, Menu.NONE, R.string.ctx_menu_default_notification);
				notificationMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		  }
	
		  
		  
	if (!mFilteredList.get(currentClickedIndex).isInstallAlarm()) { // menu option za alarm install = false
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.ctx_menu_install_alarm);
	} else {
		  SubMenu alarmMenu = menu.addSubMenu(Menu.NONE, 7, Menu.NONE, R.string.ctx_menu_manage_alarm); //main alarm options
	      alarmMenu.add(Menu.NONE, 10, Menu.NONE, R.string.ctx_menu_uninstall_alarm);
		  alarmMenu.add(Menu.NONE, 13, Menu.NONE, R.string.ctx_menu_default_alarm);
		  alarmMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		  
	}
	
	if (!mFilteredList.get(currentClickedIndex).isInstallContact()) {
		menu.add(Menu.NONE, 14, Menu.NONE, R.string.ctx_menu_install_contact);
	}
	
	if (!mFilteredList.get(currentClickedIndex).isInstallFavorite()) {
		menu.add(Menu.NONE, 18, Menu.NONE, R.string.ctx_menu_install_favorite);
	} else {
		
		SubMenu favoriteMenu = menu.addSubMenu(Menu.NONE, 19, Menu.NONE, R.string.ctx_menu_manage_favorite); //main favorite option
		favoriteMenu.add(Menu.NONE, 20, Menu.NONE, R.string.ctx_menu_uninstall_favorite);
		favoriteMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		
    
	}
		
	// A top-level cancel entry is always added. Its id 4 is handled by no case in
	// onContextItemSelected, so choosing it only closes the menu.
	menu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);

		}

	
	
	

	/**
	 * The back key falls through to the default handling, which leads to onBackPressed.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			event.getRepeatCount();
			break;
		}

		return super.onKeyDown(keyCode, event);
	};


	/**
	 * Setup ringtone array list, if user never use this app.
	 */
	private void prepareRingtone() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		if (!sp.getBoolean("tttsetting_exist", false)) {
			// File is not exists! can load from resources
			System.out.println("file not exists!");

			 Integer.valueOf(getResources().getString(R.string.nmb_melodija));

		// Load ringtones resources
		AssetManager amanager = getResources().getAssets();
		ringtoneList = new ArrayList<RingtoneMod>();
		ArrayList<String> ringtoneFilenameList = new ArrayList<String>();
		try {
			// get all filename from assets
			String[] filenames = amanager.list("musics");
			// get system ringtone name from resources
			String[] ringtoneName = getResources().getStringArray(R.array.ringtone_sys_name_list);
			// copy the first nmb_ringtonova names
			String[] rN = new String[nmb_melodija];
			// Requires the name array to hold at least nmb_ringtonova entries; a shorter array
			// throws ArrayIndexOutOfBoundsException here.
			for (int i = 0; i < nmb_ringtonova; i++) {
				rN[i] = ringtoneName[i];
			}
			// keep only the audio files
			for (String filenameString : filenames) {
				// The extension is whatever follows the last dot. Example: "bell.mp3" splits into
				// ["bell", "mp3"] and is kept, while a name without a dot is compared as a whole
				// and so is never kept.
				String[] splitResult = filenameString.split("\\.");
				if (splitResult[splitResult.length - 1].equalsIgnoreCase("mp3")
						|| splitResult[splitResult.length - 1].equalsIgnoreCase("wav")
						|| splitResult[splitResult.length - 1].equalsIgnoreCase("wma")) {
					ringtoneFilenameList.add(filenameString);
				}
			}

			// check ringtone number is consist
			if (ringtoneFilenameList.size() == ringtoneName.length) {
				// add ringtones to list
				for (int i = 0; i < ringtoneName.length; i++) {
					RingtoneMod bean = new RingtoneMod(ringtoneFilenameList.get(i), ringtoneName[i]);
					ringtoneList.add(bean);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} // end prepare ringtone
		} else {
			loadRingtoneSetting();
		}
	}

	/**
	 * Load ringtone setting from file
	 */
	private void loadRingtoneSetting() {
		// The saved list must have at least nmb_melodija entries. The display names are
		// overwritten with the current resource names, so renaming a string resource takes effect
		// even though the saved file holds the old name.
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] ringtoneName = getResources().getStringArray(R.array.ringtone_sys_name_list);
		// copy the first nmb_ringtonova names
		String[] rN = new String[nmb_melodija];
		for (int i = 0; i < nmb_ringtonova; i++) {
			rN[i] = ringtoneName[i];
		}
		for (int i = 0; i < rN.length; i++) {
			// check currently used ringtone name and ringtone list is same
			if (!ringtoneList.get(i).getCustomizedName().equals(rN[i])) {
				// if not, reset name
				ringtoneList.get(i).setCustomizedName(rN[i]);
			}
		}
	}

	/**
	 * It call in onPause(), should save necessary data.
	 */
	private void saveRingtoneSetting() {
		// Writes the filtered items back into ringtoneList by their stored positions first, so
		// that changes made through mFilteredList are saved in the full list.
		filterList_zasave();
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	/**
	 * Saves the same full list, under a different file name.
	 */
	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "ringtone.setting");
	}

	/**
	 * Saves the same full list, under another file name.
	 */
	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList, "zzzringtone.setting");
	}

	/**
	 * Install ringtone to device, /sdcard/ringtones
	 * 
	 * @param folder
	 *            Installed folder
	 */
	private void installRingtone(String folder) {
		final RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			if (folder.equals("/ringtones/")) {
				ringtone.setInstallRingtone(true);
			} else if (folder.equals("/notifications/")) {
				ringtone.setInstallNotification(true);
			} else if (folder.equals("/alarms/")) {
				ringtone.setInstallAlarm(true);
			} else {
			}
			final String destPath = Environment.getExternalStorageDirectory().toString() + folder;
			File file = new File(destPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// install method
			progressD = ProgressDialog.show(this, getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing), false, false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					// The item is looked up again with currentClickedIndex when the thread runs,
					// not taken from the outer local variable.
					RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);
					String extPathStringName = Environment.getExternalStorageDirectory().toString();
					// The folder inside the registered path follows the type field and not the
					// folder argument, so callers must set both together, as onContextItemSelected
					// does. The content URI returned is stored on the item and later used by
					// setDefaultRingtone.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						ringtone.setRingtoneUri(ringtoneHelper.prepareDefaultRingtone(
								extPathStringName + "/ringtones/" + ringtone.getRingtoneFilename(),
								currentInstallRingtoneType, ringtone.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_ALARM:
						ringtone.setAlarmUri(ringtoneHelper.prepareDefaultRingtone(extPathStringName
								+ "/alarms/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType, ringtone
								.getCustomizedName()));
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						ringtone.setNotificationUri(ringtoneHelper.prepareDefaultRingtone(extPathStringName
								+ "/notifications/" + ringtone.getRingtoneFilename(), currentInstallRingtoneType,
								ringtone.getCustomizedName()));
						break;
					}
					// Hands control back to the main thread, which closes the dialog and asks
					// whether to make the sound the default.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			// nothing to do
		}
	}

	/**
	 * uninstall ringtone from device
	 * 
	 * @param folder
	 */
	private void uninstallRingtone(String folder) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);
		String uriNeedRemoveFromFile = null;
		if (folder.equals("/ringtones/")) {
			if (sp.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				sp.edit().putString("ringtone", "tttccc").commit();
			}
			ringtone.setInstallRingtone(false);
			// unset ringtone
			uriNeedRemoveFromFile = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (folder.equals("/alarms/")) {
			if (sp.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				sp.edit().putString("alarm", "tttccc").commit();
			}
			ringtone.setInstallAlarm(false);

			// unset alarm
			uriNeedRemoveFromFile = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		} else if (folder.equals("/notifications/")) {
			if (sp.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				sp.edit().putString("notification", "tttccc").commit();
			}
			ringtone.setInstallNotification(false);

			// unset notification
			uriNeedRemoveFromFile = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else {
		}
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			String extPathStringName = Environment.getExternalStorageDirectory().toString();
			boolean removeResult = fileHandler.removeFileFromDest(extPathStringName + folder,
					ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + removeResult);
			if (removeResult) {
				ringtoneHelper.unSetDefaultRingtone(uriNeedRemoveFromFile);
			}
		}
	}

	/**
	 * Runs on the main thread through copyFileHandler. If the type field matched no case, resID
	 * keeps its starting value.
	 */
	private void showMessageDidInstall() {
		Toast.makeText(this, R.string.toast_install_succeed, Toast.LENGTH_SHORT).show();

		int resID = -123;
		switch (currentInstallRingtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			resID = R.string.dialog_whether_set_default_ringtone;
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			resID = R.string.dialog_whether_set_default_notification;
			break;
		case RingtoneManager.TYPE_ALARM:
			resID = R.string.dialog_whether_set_default_alarm;
			break;
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(resID).setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				setDefaultRingtone(currentInstallRingtoneType);
			}
		}).setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Uses the URI that the install thread stored for the given type. It records the file name
	 * under "ringtone", "notification" or "alarm", which onContextItemSelected compares to detect
	 * a default that is already set.
	 */
	private void setDefaultRingtone(int type) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		RingtoneMod ringtone = mFilteredList.get(currentClickedIndex);

		int resID = R.string.toast_set_default_ringtone;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			ringtoneHelper.setDefaultRingtone(type, ringtone.getRingtoneUri());
			sp.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
			resID = R.string.toast_set_default_ringtone;
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			ringtoneHelper.setDefaultRingtone(type, ringtone.getNotificationUri());
			sp.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
			resID = R.string.toast_set_default_notification;
			break;
		case RingtoneManager.TYPE_ALARM:
			resID = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(type, ringtone.getAlarmUri());
			sp.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
			break;
		}
		Toast.makeText(this, resID, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the given address with whatever app handles ACTION_VIEW for that URI.
	 */
	private void openHTTPLink(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		startActivity(intent);
	}

	private void addAdMogoLayout() {
		LinearLayout mainLayout = findViewById(R.id.main_layout);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Walks the full list rather than the filtered one. For each installed type it removes the
	 * file, unregisters its URI and clears the flag, and then resets all three default preferences
	 * to "tttccc" in one commit.
	 */
	private void uninstallAllRingtones() {
		String extStorageRoot = Environment.getExternalStorageDirectory().toString();
		for (RingtoneMod ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(extStorageRoot + "/alarms/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}

			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(extStorageRoot + "/notifications/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}

			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(extStorageRoot + "/ringtones/", ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("alarm", "tttccc");
		editor.putString("notification", "tttccc");
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}
	/**
	 * Sends plain text made of the prefix and content strings, with its own subject, through a
	 * chooser titled with the activity title.
	 */
	private void shareViaUtils() {

		String title=getString(R.string.share_title);
		String header=getString(R.string.share_text_prefix);
		String content=getString(R.string.share_text_content);
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT,header + content);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
	}
	/**
	 * Opens the address stored in the option_menu_more_link string resource.
	 */
	public void moreApps(View v) {
		String lnkapp = getResources().getString(
				R.string.option_menu_more_link);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(lnkapp));
		startActivity(i);
	}
	
/**
 * Reads the whole private file into a buffer sized by available() and decodes it with the platform
 * charset. It returns "" when the file cannot be opened or read.
 */
public String read(String fileName){
	String rv="";
	  try (FileInputStream fis = openFileInput(fileName)) {
	   byte[] dataArray = new byte[fis.available()];
	   while (fis.read(dataArray) > 0) {
	    rv = new String(dataArray);
	   }
	   rv=rv+"";
	  } catch (FileNotFoundException e) {
	   e.printStackTrace();
	  } catch (IOException e) {
	   e.printStackTrace();
	  }
	  return rv;
	 }

 /**
  * MODE_PRIVATE replaces any earlier content, so the file ends up holding exactly the given text.
  */
 public void write(String text,String fileName){
	 try {
		   FileOutputStream fos = openFileOutput(fileName,MODE_PRIVATE);
		   fos.write(text.getBytes());
		   fos.close();
		  } catch (FileNotFoundException e) {
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
	 }

@Override
public void onBackPressed() {

	in = new Intent( getApplicationContext(), MajorActivity.class);
	write("1", "podfile");
	 
	startActivity(in);
	
	finish();
	overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	super.onBackPressed(); 

}
  
/**
 * The chosen contact comes back to onActivityResult with the RINGTONE_CONTACT code, and
 * currentClickedIndex still names the sound to assign.
 */
public void postContactR() {
	Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	startActivityForResult(intent, RINGTONE_CONTACT);
}

/**
 * Splits the asset path into folder and name, lists the folder and looks for an exact name match.
 * Example: "musics/bell.mp3" lists "musics" and searches for "bell.mp3". A bare name lists the
 * asset root, and an IOException gives false.
 */
private static boolean assetExists(AssetManager amanager, String assetName){
    boolean found = false;
    try {
    File assetPath = new File(assetName);
    String parentAssetPath = assetPath.getParent();
    if (parentAssetPath == null) {
        parentAssetPath = "";
    }
    String fileName = assetPath.getName();
    
    
    String[] files = amanager.list(parentAssetPath);

    if (files != null && files.length > 0) {
        for (String name : files)
            if (fileName.equals(name)) {
                found = true;
                break;
            }
    }
    } catch (IOException e) {e.printStackTrace();}
    return found;
}

/**
 * Copies the sound asset into the external "Ringtones" folder, or into the cache folder when
 * storage is not mounted, and finds or creates its MediaStore row flagged as a ringtone. It then
 * writes that row's URI into the picked contact's custom_ringtone column.
 */
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) {
		Uri contactUri = data.getData();
		String contactId = contactUri.getLastPathSegment();
		Context c = getApplicationContext();
		ContentValues values = new ContentValues();
		File targetFile = null;
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			targetFile = new File(Environment.getExternalStorageDirectory(), "Ringtones");
		} else {
			targetFile = c.getCacheDir();
		}
		// mkdirs also creates any missing parent folders.
		if (!targetFile.exists()){
			targetFile.mkdirs();
		}
		RingtoneMod re = mFilteredList.get(currentClickedIndex);
		File file = new File(targetFile, re.getRingtoneFilename());

		// An existing file is reused without copying again; a failed copy is deleted, and the
		// contact is left as it is.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			AssetManager am = c.getAssets();
			try (InputStream is = am.open("musics/"+re.getRingtoneFilename());
				BufferedInputStream bis = new BufferedInputStream(is);
				OutputStream os = new FileOutputStream(file)) {
				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				byte[] buffer = new byte[1024];
				int byteCount = 0;

				while ((byteCount = bis.read(buffer)) > 0) {
					os.write(buffer, 0, byteCount);

				}
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				return;
			}
		}
		// The lookup matches the file's absolute path in the DATA column of the external audio
		// table.
		Uri dataUri = ContactsContract.Contacts.CONTENT_URI;
		String selection = Media.DATA;
		String[] selectionArgs = { file.getAbsolutePath() };
		String projection[] = { Media.DATA, Media._ID, Media.TITLE, Media.DISPLAY_NAME, Media.IS_RINGTONE };
		Cursor cur = c.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, selection + " = ?", selectionArgs, null);
		if (cur != null) {
			boolean alreadyRingtone = false;
			int idColumn = cur.getColumnIndex(Media._ID);
			int pathColumn = cur.getColumnIndex(Media.DATA);
			int ringtoneColumn = cur.getColumnIndex(Media.IS_RINGTONE);
			while (cur.moveToNext()) {
				String path = cur.getString(pathColumn);
				// An existing row counts only if its IS_RINGTONE column reads "1". If several rows
				// match, the last one flagged wins.
				if (cur.getString(ringtoneColumn) != null && cur.getString(ringtoneColumn).equals("1")) {
					values.put("custom_ringtone", Uri.withAppendedPath(Media.getContentUriForPath(path), cur.getString(idColumn)).toString());
					alreadyRingtone = true;
				}
			}
			cur.close();
			if (!alreadyRingtone) {
				// Asks the media scanner to index the file. Any row with the same path is deleted
				// before the insert, so the path is not registered twice.
				c.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
				Uri newUri = Media.getContentUriForPath(file.getAbsolutePath());
				ContentValues data1 = new ContentValues();
				c.getContentResolver().delete(newUri, selection + " = ?", selectionArgs);
				data1.put(Media.DATA, file.getAbsolutePath());
				data1.put(Media.TITLE, re.getRingtoneFilename());
				data1.put(Media.SIZE, file.length());
				data1.put(Media.MIME_TYPE, "audio/mp3");
				data1.put(Media.IS_RINGTONE, true);
				
				newUri = Media.getContentUriForPath(file.getAbsolutePath());
				Uri insertedUri = c.getContentResolver().insert(newUri, data1);
				// A refused row leaves the contact as it is.
				if (insertedUri == null) return;
				String uriString = insertedUri.toString();
				values.put("custom_ringtone", uriString);
				Log.i("LOG", "uriString: " + uriString);
			}
		}
		// The contact id is the last segment of the picked URI, for example "42" for
		// ".../contacts/42".
		c.getContentResolver().update(dataUri, values, ContactsContract.Contacts._ID + " = ?", new String[] { contactId });

		Cursor cursor = managedQuery(contactUri, null, null, null, null);
		// The contact's display name is read here, but the toast shows only the fixed confirmation
		// text.
		if (cursor.moveToFirst()) {
			int nameColumn = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
			String name = cursor.getString(nameColumn);
			Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
		}
	}
}

/**
 * On API level 5 (ECLAIR) and later this returns the ContactsContract URI; earlier releases only
 * have the older People table.
 */
public Uri getContactContentUri() {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
		return ContactsContract.Contacts.CONTENT_URI;
	}
	return Contacts.People.CONTENT_URI;
}




 /**
  * Example: if only items 1 and 4 of ringtoneList are favourites, mFilteredList becomes [item1,
  * item4] with stored positions 1 and 4. The filtered position counter moves only on a match, but
  * i counts every item.
  */
 public void filterList(){
	 mFilteredList = new ArrayList<RingtoneMod>();

	 int poz2=0;
	 int i = 0;
	 for (RingtoneMod item :ringtoneList){
		if (item.isInstallFavorite()){
		 mFilteredList.add(ringtoneList.get(i));  
		 mFilteredList.get(poz2).setAltRbr(i);
		 poz2++;
		}
		i++;   
	   }
 }

	/**
	 * Needs each filtered item's stored position to be a valid index in ringtoneList. Each
	 * filtered item is put back at that position.
	 */
	public void filterList_zasave(){
		int poz = 0;
		int i = 0;
		     for (i = 0; i < mFilteredList.size(); i++){
		    	    poz = mFilteredList.get(i).getAltRbr();
			    	 
			        ringtoneList.set(poz, mFilteredList.get(i));
		     }    		    
		    
	}

	 /**
	  * Walks ringtoneList in the same way as filterList, so entry k of each _fav array belongs to
	  * mFilteredList item k. Example: favourites at 1 and 4 give bgSlike_fav = [bgSlike[1],
	  * bgSlike[4]].
	  */
	 public void filterList_dugm(){
			
		 bgSlikeNormal_fav = new int[mFilteredList.size()];
		 bgSlikeActive_fav = new int[mFilteredList.size()];
		 bgSlike_fav = new int[mFilteredList.size()];
		 // Sized by the full count instead of the favourite count, so the slots after the
		 // favourites stay 0.
		 bgSlikeNormal_7_fav = new int[nmb_melodija];
			int poz2=0;
			int i = 0;
			  
		 for (RingtoneMod item :ringtoneList){
			if (item.isInstallFavorite()){
				
		      bgSlikeNormal_fav[poz2] = bgSlikeNormal[i];
		      bgSlikeActive_fav[poz2] = bgSlikeActive[i];
		      bgSlike_fav[poz2] = bgSlike[i];
		      bgSlikeNormal_7_fav[poz2] = bgSlikeNormal[i];
		      poz2++;
			}
			i++;   
		   }
	}
 
  		/**
  		 * Checks every network that ConnectivityManager reports, and returns true as soon as any
  		 * WIFI or MOBILE network is both connected and available. It returns false when the
  		 * service is missing.
  		 */
  		public boolean isOnline() {
  			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  			 boolean haveConnectedWifi = false;
  			    boolean haveConnectedMobile = false;  
  			    if(conMgr != null){
  			    NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();  
  			    for (NetworkInfo ni : netInfo) {  
  			        if (ni.getTypeName().equalsIgnoreCase("WIFI"))  
  			            if (ni.isConnected() && ni.isAvailable()) 
  			            	haveConnectedWifi = true;  
  			        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))  
  			            if (ni.isConnected() && ni.isAvailable())  
  			            	haveConnectedMobile = true;  
  			    }}
  			    return haveConnectedWifi || haveConnectedMobile;  
  			        }
  	}
