/*
 * Shows the actions for one favourite ringtone entry: install or remove it as ringtone,
 * notification or alarm, assign it to a contact, and toggle its favourite flag. onCreate builds
 * ringtoneList, either from the bundled assets or from the saved settings file, and then derives
 * mFilteredList, which holds the favourite entries only. The "POZICIJA" extra picks the entry in
 * mFilteredList that every action works on. Installs copy the file on a worker thread and hand
 * back to the main thread through copyFileHandler, which makes the copy the default for the chosen
 * type. onPause writes the filtered entries back into the full list and saves it. Leaving the
 * screen goes through an interstitial ad and then buttonBackClick, which records "4" in podfile
 * and opens FavouriteActivity.
 */
package jalnedor.pages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalnedor.basics.RingtoneMod;
import jalnedor.helps.HandlerFavFile;
import jalnedor.helps.RingtoneHelper;

import com.bluejaysounds.jalnedor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.sreckosounds.ads.InterstitialAdsListener;
import com.sreckosounds.ads.manager.AdsManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdjustFavActivity extends Activity {

	/**
	 * Index into mFilteredList, not into ringtoneList, parsed from the "POZICIJA" extra. Install,
	 * uninstall, default, favourite and contact actions all read the entry at this index.
	 */
	private int pozicija;

	public Typeface tf;
	private ProgressDialog progressD;
	Intent in;
	RelativeLayout rly_setriingt_item;
	RelativeLayout rly_setcontact_item;
	RelativeLayout rly_setnotif_item;
	RelativeLayout rly_setalarm_item;
	RelativeLayout rly_setfavor_item;

	RelativeLayout rly_bb1;
	RelativeLayout rly_bb2;

	RelativeLayout rly_back;
	LinearLayout lly_bb1;
	LinearLayout lly_bb2;
	Button backBtn;

	ImageView imgsetrngt;
	ImageView imgsetkont;
	ImageView imgsetnotf;
	ImageView imgsetalrm;
	ImageView imgsetfv;

	TextView txtcancel;
	TextView txtsetrngt;
	TextView txtsetkont;
	TextView txtsetnotf;
	TextView txtsetalrm;
	TextView txtsetfv;

	int pozalrAID;
	int pozStavkaA;
	int pozNAID;
	int pozNID;

	int pozAlNeaktID;

	String nameAplk;
	String idAplikacije;
	private String[] ImnMelodija;
	/**
	 * The full list of entries. It is written to and read from "tttringtone.setting" once
	 * tttsetting_exist is set.
	 */
	private ArrayList<RingtoneMod> ringtoneList;
	/**
	 * Holds the same RingtoneMod objects as ringtoneList, not copies, for entries marked
	 * favourite. A flag changed through this list is therefore also visible in ringtoneList.
	 */
	private ArrayList<RingtoneMod> mFilteredList;

	public int nmb_melodija;
	Integer nmb_ringtonova;

	private GridView gridView;
	long lastDown;
	long lastDuration;
	String jb_author;

	private int tipfor;

	int  mapIAID;
	int  infoIAID;	
	int  favIAID;
	int pozback;
	Button moreappsBtn;
	Button nxtpBtn;
	Button nxtsBtn;
	Button share;	
	Button alrmbut;
	Button btn;
	Button favrbut;
	Button notbut;
	Button homeBtn;

	private HandlerFavFile fileHandler;
	private RingtoneHelper ringtoneHelper;
	private MediaPlayer player;
	/**
	 * Stays -1 until onCreateContextMenu stores the tapped view's Integer tag.
	 * onContextItemSelected reads it and would fail on -1 if a menu item arrived first.
	 */
	private int currentClickedIndex = -1;
	private int[] bgSlike;
	private int[] bgSlikeNormal;
	private int[] bgSlikeNormal_2;
	private int[] bgSlikeActive;
	/**
	 * -111 equals none of RingtoneManager's TYPE_ constants. Until a click sets a real type, the
	 * switches in installRingtone and setDefaultRingtone match no case.
	 */
	private int currentInstallRingtoneType = -111;

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there. The install worker thread sends message 0 here after copying, and the dialog and
	 * default-ringtone work then happen on the UI thread.
	 */
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}
			showMessageDidInstall();
		}
	};

	/**
	 * Registers the IronSource interstitial callbacks. Only the close callback leaves the screen;
	 * a failed load is only logged and keeps the user here.
	 */
	private void goBackAfterIronInterstitial() {


		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {

			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

				Log.d("IronSource", ironSourceError.getErrorMessage() + "  " + ironSourceError.getErrorCode());

			}

			@Override
			public void onInterstitialAdOpened() {

			}

			@Override
			public void onInterstitialAdClosed() {

				buttonBackClick();

			}

			@Override
			public void onInterstitialAdShowSucceeded() {

			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

			}

			@Override
			public void onInterstitialAdClicked() {

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must be called before setContentView below, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Starts loading the interstitial early so it may be ready by the time the user leaves.
		IronSource.loadInterstitial();
		goBackAfterIronInterstitial();

		ImnMelodija = getResources().getStringArray(
				R.array.ringtone_sys_name_list);
		jb_author = getResources().getString(R.string.jb_author);

		setContentView(R.layout.postavi);

		// The first-run flag guards the initial values of the small private files read through
		// read(). podfile must exist before onCreate parses it as an integer below.
		boolean firstrun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
				.getBoolean("firstrun", true);
		if (firstrun) {
			write("0", "aclnFile");
			write("0", "adcol_vred");
// Podcat faila			
			write("1", "podfile");
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
					.putBoolean("firstrun", false).commit();
		}
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		in = getIntent();
		// Throws NullPointerException if the extra is missing and NumberFormatException if it is
		// not an integer string.
		pozicija = Integer.valueOf(in.getStringExtra("POZICIJA").toString());

		moreappsBtn = findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
		mapIAID = getResources().getIdentifier("more_apps_pressed","drawable", getPackageName());
		System.out.println("pozicija_svi: " + pozicija);

		backBtn = findViewById(R.id.backButton);
		backBtn.setTypeface(tf);
		

		imgsetfv = findViewById(R.id.ImageFav);
		imgsetfv.setClickable(true);
		imgsetkont = findViewById(R.id.ImageKontk);
		imgsetkont.setClickable(true);
		imgsetrngt = findViewById(R.id.ImageRing);
		imgsetrngt.setClickable(true);
		imgsetnotf = findViewById(R.id.ImageNotif);
		imgsetnotf.setClickable(true);
		imgsetalrm = findViewById(R.id.ImageAlar);
		imgsetalrm.setClickable(true);

		txtsetfv = findViewById(R.id.TextView04);
		txtsetfv.setClickable(true);
		txtsetfv.setTypeface(tf, Typeface.ITALIC);
		txtsetkont = findViewById(R.id.TextView01);
		txtsetkont.setClickable(true);
		txtsetkont.setTypeface(tf, Typeface.ITALIC);
		txtsetrngt = findViewById(R.id.textView1);
		txtsetrngt.setClickable(true);
		txtsetrngt.setTypeface(tf, Typeface.ITALIC);
		txtsetnotf = findViewById(R.id.TextView02);
		txtsetnotf.setClickable(true);
		txtsetnotf.setTypeface(tf, Typeface.ITALIC);
		txtsetalrm = findViewById(R.id.TextView03);
		txtsetalrm.setClickable(true);
		txtsetalrm.setTypeface(tf, Typeface.ITALIC);
		txtcancel = findViewById(R.id.TextView55);
		txtcancel.setClickable(true);
		txtcancel.setTypeface(tf, Typeface.ITALIC);

		
		pozStavkaA = getResources().getIdentifier("strip_pressed", "drawable",getPackageName());
		
		rly_setriingt_item = findViewById(R.id.setringtoneitem);
		rly_setcontact_item = findViewById(R.id.setcontactitem);
		rly_setnotif_item = findViewById(R.id.setnotificationitem);
		rly_setalarm_item = findViewById(R.id.setalarmitem);
		rly_setfavor_item = findViewById(R.id.setfavoritboxitem);
		rly_back = findViewById(R.id.backcancel);
		rly_back.setClickable(true);

		rly_setriingt_item.setClickable(true);
		rly_setcontact_item.setClickable(true);
		rly_setnotif_item.setClickable(true);
		rly_setalarm_item.setClickable(true);
		rly_setfavor_item.setClickable(true);
	   
		
		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		// Count of entries taken from a string resource. It sizes the name arrays in
		// prepareRingtone and loadRingtoneSetting, so the name array resource must have at least
		// this many items.
		nmb_ringtonova = Integer.valueOf(getResources().getString(R.string.nmb_melodija));
		nmb_melodija = nmb_ringtonova;
		fileHandler = new HandlerFavFile(this);
		ringtoneHelper = new RingtoneHelper(this);
		// Order matters: prepareRingtone fills ringtoneList, filterList derives mFilteredList from
		// it, and the label checks below index mFilteredList with pozicija.
		prepareRingtone();
		filterList();

		// The read result goes straight to Integer.valueOf, so podfile must hold digits. The
		// first-run block writes "1" and buttonBackClick later writes "4".
		tipfor = Integer.valueOf(read("podfile"));
		// This listener is replaced at the later setOnClickListener call with st6ClickListener,
		// because a view keeps only one click listener. The back button therefore goes through the
		// ad helper.
		backBtn.setOnClickListener(new View.OnClickListener()
    	{
    		@Override
    		public void onClick(View arg0)
    		{
    			buttonBackClick();
    		}});

		rly_setriingt_item.setOnClickListener(st1ClickListener);
		rly_setcontact_item.setOnClickListener(st2ClickListener);
		rly_setnotif_item.setOnClickListener(st3ClickListener);
		rly_setalarm_item.setOnClickListener(st4ClickListener);
		rly_setfavor_item.setOnClickListener(st5ClickListener);
		rly_back.setOnClickListener(st6ClickListener);

		imgsetrngt.setOnClickListener(st1ClickListener);
		txtsetrngt.setOnClickListener(st1ClickListener);
		imgsetkont.setOnClickListener(st2ClickListener);
		txtsetkont.setOnClickListener(st2ClickListener);
		imgsetnotf.setOnClickListener(st3ClickListener);
		txtsetnotf.setOnClickListener(st3ClickListener);
		imgsetalrm.setOnClickListener(st4ClickListener);
		txtsetalrm.setOnClickListener(st4ClickListener);
		imgsetfv.setOnClickListener(st5ClickListener);
		txtsetfv.setOnClickListener(st5ClickListener);	
		backBtn.setOnClickListener(st6ClickListener);
		txtcancel.setOnClickListener(st6ClickListener);
		
		// Each label shows the opposite of the entry's current state: "uninstall" text when the
		// flag is set, "install" text otherwise.
		if (mFilteredList.get(pozicija).isInstallRingtone())
			txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);
		else
			txtsetrngt.setText(R.string.ctx_menu_install_ringtone);
		if (mFilteredList.get(pozicija).isInstallNotification())
			txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);
		else
			txtsetnotf.setText(R.string.ctx_menu_install_notification);
		if (mFilteredList.get(pozicija).isInstallAlarm())
			txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);
		else
			txtsetalrm.setText(R.string.ctx_menu_install_alarm);
		if (mFilteredList.get(pozicija).isInstallFavorite())
			txtsetfv.setText(R.string.ctx_menu_uninstall_favorite);
		else
			txtsetfv.setText(R.string.ctx_menu_install_favorite);

		pozback = getResources()
				.getIdentifier("back_pressed", "drawable", getPackageName());

		// mAdMobBanner
		AdView adView = this.findViewById(R.id.adView1);
		// The Google Mobile Ads banner is requested only when isOnline finds a connected network;
		// otherwise the view is hidden, so it takes no space.
		if (isOnline()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			if (adView.getVisibility() == View.GONE) {
				adView.setVisibility(View.VISIBLE);
			}
		} else {
			if (adView.getVisibility() == View.VISIBLE) {
				adView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart");

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		settings.getBoolean("tttfirst_run", true);

	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause!");
		// Saving happens before tttsetting_exist is set to true below. From then on,
		// prepareRingtone loads the saved file instead of rebuilding the list from assets.
		saveRingtoneSetting();

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		settings.edit().putBoolean("tttsetting_exist", true).commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}
		finish();

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);

		// rm comes from currentClickedIndex and is used only for the filename comparisons below.
		// The helpers called here read the entry at pozicija.
		RingtoneMod rm = mFilteredList.get(currentClickedIndex);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		switch (item.getItemId()) {
		case 15:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			break;
		case 7:
			currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
			break;
		case 6:
			currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
			break;
		case 1:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			installRingtone("/ringtones/");
			break;
		case 2:
			currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
			installRingtone("/notifications/");
			break;
		case 3:
			currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
			installRingtone("/alarms/");
			break;
		case 5:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			break;
		case 8:
			uninstallRingtone("/ringtones/");
			Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			break;
		case 9:
			uninstallRingtone("/notifications/");
			Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT)
					.show();
			break;
		case 10:
			uninstallRingtone("/alarms/");
			Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
			break;

		case 11:
			// The stored preference value is compared case-insensitively with the entry's
			// filename. For example, "Song.mp3" stored against "song.mp3" counts as already set,
			// so only the toast is shown.
			if (!settings.getString("ringtone", "tttccc").equalsIgnoreCase(
					rm.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_ringtone, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 12:
			if (!settings.getString("notification", "tttccc")
					.equalsIgnoreCase(rm.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_notification, Toast.LENGTH_SHORT).show();
			}
			break;
		case 13:
			if (!settings.getString("alarm", "tttccc").equalsIgnoreCase(
					rm.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_ALARM);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_alarm, Toast.LENGTH_SHORT).show();
			}
			break;
		case 14:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			postContactR();
			break;

		case 16:
			uninstallRingtone("/ringtones/");
			Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			break;
		case 17:
			if (!settings.getString("ringtone", "tttccc").equalsIgnoreCase(
					rm.getRingtoneFilename())) {
				setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			} else {
				Toast.makeText(this, R.string.toast_has_set_defalut_ringtone, Toast.LENGTH_SHORT).show();
			}
			break;
		case 18:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			setFavoriteRingtone();
			break;
		case 19:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			break;
		case 20:
			currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			unsetFavoriteRingtone();
			break;

		case 4:
			break;
		default:
			break;

		}
		return true;
	}

	private void setFavoriteRingtone() {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		RingtoneMod rm = mFilteredList.get(pozicija);

		if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
				rm.getRingtoneFilename())) {
			settings.edit().putString("ringtone", "tttccc").commit();

		}
		Toast.makeText(this, R.string.set_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();

		System.out.println("mmm1 = " + pozicija + "\nmilko = " + pozicija);
		rm.setInstallFavorite(true);
	}

	private void unsetFavoriteRingtone() {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		RingtoneMod rm = mFilteredList.get(pozicija);
		if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
				rm.getRingtoneFilename())) {
			settings.edit().putString("ringtone", "tttccc").commit();

		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + pozicija);
		rm.setInstallFavorite(false);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		System.out.println("menu = " + menu + "\nview = " + view
				+ "\nmenuInfo = " + menuInfo);
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.clear();
		ImageView btn = (ImageView) view;
		String buttonText = btn.getTag().toString();
		String header = getResources().getString(R.string.ctx_menu_setas);
		menu.setHeaderTitle(header);
		currentClickedIndex = (Integer) btn.getTag();
		System.out.println("btn clicked index: " + currentClickedIndex);
		if (!mFilteredList.get(currentClickedIndex).isInstallRingtone()) {
			menu.add(Menu.NONE, 1, Menu.NONE, R.string.ctx_menu_install_ringtone);
		} else {
			menu.setHeaderTitle(header);
			SubMenu manageRingtoneMenu = menu.addSubMenu(Menu.NONE, 5, Menu.NONE,
					R.string.ctx_menu_manage_ringtone);
			manageRingtoneMenu.add(Menu.NONE, 8, Menu.NONE, R.string.ctx_menu_uninstall_ringtone);
			manageRingtoneMenu.add(Menu.NONE, 11, Menu.NONE, R.string.ctx_menu_default_ringtone);
			manageRingtoneMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}
		if (!mFilteredList.get(currentClickedIndex).isInstallNotification()) {
			menu.add(Menu.NONE, 2, Menu.NONE, R.string.ctx_menu_install_notification);
		} else {
			SubMenu manageNotificationMenu = menu.addSubMenu(Menu.NONE, 6, Menu.NONE,
					R.string.ctx_menu_manage_notification);
			manageNotificationMenu.add(Menu.NONE, 9, Menu.NONE,
					R.string.ctx_menu_uninstall_notification);
			manageNotificationMenu.add(Menu.NONE, 12, Menu.NONE,
					R.string.ctx_menu_default_notification);
			manageNotificationMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}

		if (!mFilteredList.get(currentClickedIndex).isInstallAlarm()) {
			menu.add(Menu.NONE, 3, Menu.NONE, R.string.ctx_menu_install_alarm);
		} else {
			SubMenu manageAlarmMenu = menu.addSubMenu(Menu.NONE, 7, Menu.NONE,
					R.string.ctx_menu_manage_alarm);
			manageAlarmMenu.add(Menu.NONE, 10, Menu.NONE, R.string.ctx_menu_uninstall_alarm);
			manageAlarmMenu.add(Menu.NONE, 13, Menu.NONE, R.string.ctx_menu_default_alarm);
			manageAlarmMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);

		}
		
		// The contact item appears only while the entry's contact flag is unset; there is no
		// submenu for removing it.
		if (!mFilteredList.get(currentClickedIndex).isInstallContact()) {
			menu.add(Menu.NONE, 14, Menu.NONE, R.string.ctx_menu_install_contact);

		}
		

		if (!mFilteredList.get(currentClickedIndex).isInstallFavorite()) {
			menu.add(Menu.NONE, 18, Menu.NONE, R.string.ctx_menu_install_favorite);
		} else {
			SubMenu manageFavoriteMenu = menu.addSubMenu(Menu.NONE, 19, Menu.NONE,
					R.string.ctx_menu_manage_favorite);
			manageFavoriteMenu.add(Menu.NONE, 20, Menu.NONE,
					R.string.ctx_menu_uninstall_favorite);
			manageFavoriteMenu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}
		// A top-level cancel (id 4) is always added last; onContextItemSelected does nothing for
		// it.
		menu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.menu_quit:
			finish();
			break;
		case R.id.menu_uninstall_all:
			uninstallAllRingtones();
			Toast.makeText(this, R.string.toast_all_uninstall_successfully, Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.menu_like:
			String likeString = getString(R.string.option_menu_like_link);
			openHTTPLink(likeString);
			break;
		case R.id.menu_rate:

			String rateString = getString(R.string.option_menu_rate_link);
			openHTTPLink(rateString);
			break;
		case R.id.menu_more:

			String moreString = getString(R.string.option_menu_more_link);
			openHTTPLink(moreString);
			break;
		case R.id.menu_share:
			shareViaUtils();
			break;

		default:
			return false;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int repeatCount = event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void prepareRingtone() {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (!settings.getBoolean("tttsetting_exist", false)) {
			System.out.println("file not exists!");
			Integer nmb_ringtonova = Integer.valueOf(getResources().getString(
					R.string.nmb_melodija).toString());

			AssetManager am = getResources().getAssets();
			ringtoneList = new ArrayList<RingtoneMod>();
			List<String> matches = new ArrayList<String>();
			try {
				String[] list = am.list("musics");
				String[] ringtoneNames = getResources().getStringArray(
						R.array.ringtone_sys_name_list);
				String[] ring = new String[nmb_melodija];
				// Requires ringtoneNames to have at least nmb_ringtonova items, or the copy throws
				// ArrayIndexOutOfBoundsException.
				for (int in = 0; in < nmb_ringtonova; in++) {
					ring[in] = ringtoneNames[in];
				}
				for (String in : list) {
					// Only the text after the last dot counts. "a.b.mp3" yields "mp3" and is kept,
					// while a name without a dot yields the whole name and is skipped.
					String[] tokens = in.split("\\.");
					String extension = tokens[tokens.length - 1];
					if (extension.equalsIgnoreCase("mp3")
							|| extension.equalsIgnoreCase("wav")
							|| extension.equalsIgnoreCase("wma")) {
						matches.add(in);
					}
				}
				// Assets and names are paired by position, and only when their counts are equal.
				// On any mismatch, or on an IOException, ringtoneList stays empty.
				if (matches.size() == ringtoneNames.length) {

					for (int i = 0; i < ringtoneNames.length; i++) {
						RingtoneMod rm = new RingtoneMod(matches.get(i), ringtoneNames[i]);
						ringtoneList.add(rm);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			System.out.println("file exists!");
			loadRingtoneSetting();
		}
		System.out.println("ringtoneList size = " + ringtoneList.size());
	}

	private void loadRingtoneSetting() {
		// Loads the saved entries and then overwrites each customized name with the current
		// resource name, so a changed name array takes effect. The saved list must have at least
		// nmb_melodija entries, or get(i) throws.
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] ringtoneNames = getResources().getStringArray(
				R.array.ringtone_sys_name_list);
		String[] ring = new String[nmb_melodija];
		for (int in = 0; in < nmb_ringtonova; in++) {
			ring[in] = ringtoneNames[in];
		}
		for (int i = 0; i < ring.length; i++) {
			RingtoneMod rm = ringtoneList.get(i);
			if (!rm.getCustomizedName().equals(ring[i])) {
				rm.setCustomizedName(ring[i]);
			}
		}
	}

	private void saveRingtoneSetting() {
		// Copies the filtered entries back to their original slots before the full list is
		// written, so changes made through mFilteredList are saved.
		filterList_zasave();
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	/**
	 * The install flag is set only when external storage is mounted, where the file is copied. If
	 * it is not mounted, nothing changes and no dialog is shown.
	 */
	private void installRingtone(final String folderPath) {
		// Captured as final for the worker thread; the install flag is set on this object before
		// the copy starts.
		final RingtoneMod ringtone = mFilteredList.get(pozicija);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (folderPath.equals("/ringtones/")) {
				ringtone.setInstallRingtone(true);
			} else if (folderPath.equals("/notifications/")) {
				ringtone.setInstallNotification(true);
			} else if (folderPath.equals("/alarms/")) {
				ringtone.setInstallAlarm(true);
			}
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + folderPath;
			File finalPath = new File(destPath);
			if (!finalPath.exists()) {
				finalPath.mkdirs();
			}
			// Shown non-cancelable, so the user waits until copyFileHandler dismisses it after the
			// background work.
			progressD = ProgressDialog.show(this,
					getString(R.string.progress_dialog_title_wait),
					getString(R.string.progress_dialog_message_installing),
					false, false);
			new Thread(new Runnable() {
				public void run() {
					// The file is copied first, so the path handed to prepareDefaultRingtone below
					// points at a file that should already be there.
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
							destPath);
					RingtoneMod rm = mFilteredList.get(pozicija);
					String sdPath = Environment.getExternalStorageDirectory()
							.toString();

					// The type is read from the field when the thread runs, and each case builds
					// its own folder path. Callers must therefore set currentInstallRingtoneType
					// to match folderPath, as the click listeners do. For example, TYPE_ALARM
					// registers sdPath + "/alarms/" + filename and stores the result as the alarm
					// URI.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE: {
						String ringtoneUri = ringtoneHelper
								.prepareDefaultRingtone(sdPath + "/ringtones/"
										+ rm.getRingtoneFilename(),
										currentInstallRingtoneType,
										rm.getCustomizedName());
						rm.setRingtoneUri(ringtoneUri);
					}
						break;
					case RingtoneManager.TYPE_NOTIFICATION: {
						String notificationUri = ringtoneHelper
								.prepareDefaultRingtone(
										sdPath + "/notifications/"
												+ rm.getRingtoneFilename(),
										currentInstallRingtoneType,
										rm.getCustomizedName());
						rm.setNotificationUri(notificationUri);
					}
						break;
					case RingtoneManager.TYPE_ALARM: {
						String alarmUri = ringtoneHelper.prepareDefaultRingtone(
								sdPath + "/alarms/"
										+ rm.getRingtoneFilename(),
								currentInstallRingtoneType,
								rm.getCustomizedName());
						rm.setAlarmUri(alarmUri);
					}
						break;
					}
					// Hands control back to the main thread; copyFileHandler then makes the
					// installed file the default for this type.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	private void uninstallRingtone(final String folderPath) {
		// The preference reset and the flag and URI clearing happen even when storage is not
		// mounted. The file delete and unSetDefaultRingtone happen only when it is.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		RingtoneMod rm = mFilteredList.get(pozicija);
		String uri = null;
		if (folderPath.equals("/ringtones/")) {
			if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
					rm.getRingtoneFilename())) {
				settings.edit().putString("ringtone", "tttccc").commit();
			}
			rm.setInstallRingtone(false);
			// The old URI is kept before the field is cleared, so it can still be unset as the
			// default once the file is deleted.
			uri = rm.getRingtoneUri();
			rm.setRingtoneUri(null);
		} else if (folderPath.equals("/notifications/")) {
			if (settings.getString("notification", "tttccc").equalsIgnoreCase(
					rm.getRingtoneFilename())) {
				settings.edit().putString("notification", "tttccc").commit();
			}
			rm.setInstallNotification(false);
			uri = rm.getNotificationUri();
			rm.setNotificationUri(null);
		} else if (folderPath.equals("/alarms/")) {
			if (settings.getString("alarm", "tttccc").equalsIgnoreCase(
					rm.getRingtoneFilename())) {
				settings.edit().putString("alarm", "tttccc").commit();
			}
			rm.setInstallAlarm(false);
			uri = rm.getAlarmUri();
			rm.setAlarmUri(null);
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + folderPath;
			boolean result = fileHandler.removeFileFromDest(destPath,
					rm.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + result);
			if (result) {
				ringtoneHelper.unSetDefaultRingtone(uri);
			}
		}

	}

	private void showMessageDidInstall() {
		// Runs on the main thread after an install. It ends by making the installed entry the
		// default for currentInstallRingtoneType.
		switch (currentInstallRingtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			break;
		case RingtoneManager.TYPE_ALARM:
			break;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		setDefaultRingtone(currentInstallRingtoneType);

	}

	private void setDefaultRingtone(int type) {
		// msgResID starts at the ringtone message, so a type matching no case still shows that
		// toast without changing any setting.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		RingtoneMod rm = mFilteredList.get(pozicija);
		int msgResID = R.string.toast_set_default_ringtone;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			msgResID = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(type, rm.getRingtoneUri());
			// Records the filename under "ringtone". onContextItemSelected and the uninstall
			// methods compare against this value later.
			settings.edit()
					.putString("ringtone", rm.getRingtoneFilename())
					.commit();

			txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);

			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			msgResID = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(type,
					rm.getNotificationUri());
			settings.edit()
					.putString("notification", rm.getRingtoneFilename())
					.commit();

			txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);

			break;
		case RingtoneManager.TYPE_ALARM:
			msgResID = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(type, rm.getAlarmUri());
			settings.edit().putString("alarm", rm.getRingtoneFilename())
					.commit();

			txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);

			break;
		}

		Toast.makeText(this, msgResID, Toast.LENGTH_SHORT).show();
	}

	private void openHTTPLink(String uri) {
		// ACTION_VIEW opens the link in whatever app handles it; with no handler, startActivity
		// throws ActivityNotFoundException.
		Uri httpLink = Uri.parse(uri);
		Intent mIntent = new Intent(Intent.ACTION_VIEW, httpLink);
		startActivity(mIntent);
	}

	private void addAdMogoLayout() {
		LinearLayout mainLayout = findViewById(R.id.main_layout);
		LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void uninstallAllRingtones() {
		// Works on the full ringtoneList, not only favourites. It removes each installed file from
		// its folder and unsets it as default, then resets all three preference keys to "tttccc".
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		String sdPath = Environment.getExternalStorageDirectory().toString();
		Iterator<RingtoneMod> iterator = ringtoneList.iterator();
		while (iterator.hasNext()) {
			RingtoneMod mod = iterator.next();
			if (mod.isInstallAlarm()) {
				fileHandler.removeFileFromDest(sdPath + "/alarms/", mod.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(mod.getAlarmUri());
				mod.setInstallAlarm(false);
			}
			if (mod.isInstallNotification()) {
				fileHandler.removeFileFromDest(sdPath + "/notifications/", mod.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(mod.getNotificationUri());
				mod.setInstallNotification(false);
			}
			if (mod.isInstallRingtone()) {
				fileHandler.removeFileFromDest(sdPath + "/ringtones/", mod.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(mod.getRingtoneUri());
				mod.setInstallRingtone(false);
			}
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("alarm", "tttccc");
		editor.putString("notification", "tttccc");
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}

	private void shareViaUtils() {
		// The body is the prefix string followed by the content string. The chooser is titled with
		// this activity's title.
		String shareSubject = getString(R.string.share_title);
		String shareText = getString(R.string.share_text_prefix);
		String shareAppLink = getString(R.string.share_text_content);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
		shareText = shareText + shareAppLink;
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(shareIntent, this.getTitle()));
	}

	public void moreApps(View v) {
		String moreString = getResources().getString(
				R.string.option_menu_more_link);
		Intent viewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(moreString));
		startActivity(viewIntent);
	}

	/**
	 * The buffer is sized from available() and decoded with the platform default charset. A
	 * missing file or I/O error is printed and the method returns "", which Integer.valueOf in
	 * onCreate would reject.
	 */
	public String read(String fileName) {
		String collected = "";
		try (FileInputStream fis = openFileInput(fileName)) {
			byte[] data = new byte[fis.available()];
			while (fis.read(data) > 0) {
				;
			}
			collected += new String(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return collected;
	}

	public void write(String number, String fileName) {
		// MODE_PRIVATE replaces any earlier content, so each call leaves exactly the given string
		// in the app's private file.
		try {
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			fos.write(number.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back goes through the interstitial helper; the screen is left when the ad ends or fails.
	 */
	@Override
	public void onBackPressed() {
		AdsManager.showAdsLeavingSetAs(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {

			}

			@Override
			public void onAdsEnd() {
				buttonBackClick();
			}

			@Override
			public void onAdsError(String message, String s1) {
				buttonBackClick();
			}
		}, AdjustFavActivity.this);

	}



    public void postContactR() {
		// Opens the system contact picker; the chosen contact arrives in onActivityResult under
		// RINGTONE_CONTACT.
		Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		this.startActivityForResult(i, RINGTONE_CONTACT);
	}

	private static boolean assetExists(AssetManager am, String filePath) {
		// Splits the path into folder and name and lists that asset folder; a path without a
		// folder lists the asset root. For example, "musics/a.mp3" lists "musics" and looks for
		// "a.mp3". Any IOException yields false.
		try {
			File file = new File(filePath);
			String directory = file.getParent();
			if (directory == null) {
				directory = "";
			}
			String fileName = file.getName();
			String[] fileNames = am.list(directory);
			if (fileNames != null && fileNames.length > 0) {
				for (String name : fileNames) {
					if (fileName.equals(name)) {
						return true;
					}
				}
			}
			return false;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Request code for the contact picker; onActivityResult acts only when this code comes back
	 * with RESULT_OK.
	 */
	private static final int RINGTONE_CONTACT = 7;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) {
			// On RESULT_OK the picker is expected to return data with a contact URI; its last path
			// segment is used as the contact id.
			Uri contactData = data.getData();
			String cont_id = contactData.getLastPathSegment();
			Context context = this.getApplicationContext();
			ContentValues values = new ContentValues();
			File sdCard;
			// Uses the external "Ringtones" folder when storage is mounted and the app cache
			// directory otherwise.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				sdCard = new File(Environment.getExternalStorageDirectory(),
						"Ringtones");
			} else {
				sdCard = context.getCacheDir();
			}
			if (!sdCard.exists()) {
				sdCard.mkdirs();
			}
			RingtoneMod rm = mFilteredList.get(pozicija);

			File file = new File(sdCard, rm.getRingtoneFilename());
			// An existing file is reused without copying again. The new file is created first; if
			// the asset copy fails it is deleted, and the contact is left as it is.
			if (!file.exists()) {
				try {
					// A failed createNewFile is only printed; the FileOutputStream below still
					// tries to create the file.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try (InputStream is = context.getAssets().open(
							"musics/" + rm.getRingtoneFilename());
					BufferedInputStream bufferedInputStream = new BufferedInputStream(
							is);
					OutputStream os = new FileOutputStream(file)) {
					// Copies in 1024-byte chunks until read returns 0 or -1, so an empty asset
					// produces an empty file.
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = bufferedInputStream.read(buffer)) > 0)
						os.write(buffer, 0, count);
					os.flush();
				} catch (Exception e) {
					file.delete();
					return;
				}
			}

			String[] projection = { MediaStore.MediaColumns.DATA,
					BaseColumns._ID, MediaStore.MediaColumns.TITLE,
					MediaStore.MediaColumns.DISPLAY_NAME,
					MediaStore.Audio.AudioColumns.IS_RINGTONE };
			// Looks up MediaStore rows whose DATA column equals this file's absolute path.
			Cursor c = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.MediaColumns.DATA + " = ?",
					new String[] { file.getAbsolutePath() }, null);
			if (c != null) {
				int idIndex = c.getColumnIndex(BaseColumns._ID);
				int pathIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
				int isRingtoneIndex = c
						.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);
				boolean alreadyRingtone = false;
				while (c.moveToNext()) {
					String path = c.getString(pathIndex);
					String id = c.getString(idIndex);
					String isRing = c.getString(isRingtoneIndex);
					// For each row already flagged as a ringtone, the content URI is rebuilt from
					// the path plus row id. With several such rows, the last one wins because put
					// overwrites the key.
					if (isRing != null && isRing.equals("1")) {
						Uri ringUri = MediaStore.Audio.Media
								.getContentUriForPath(path);
						ringUri = Uri.withAppendedPath(ringUri, id);
						values.put(
								ContactsContract.Contacts.CUSTOM_RINGTONE,
								ringUri.toString());
						alreadyRingtone = true;
					}
				}
				c.close();
				if (!alreadyRingtone) {
					// Asks the media scanner to index the file, then deletes any row for this path
					// before inserting a fresh one, so the path ends up with one row.
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
					Uri uri = MediaStore.Audio.Media
							.getContentUriForPath(file.getAbsolutePath());
					ContentValues cv = new ContentValues();
					context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA
							+ "=?", new String[] { file.getAbsolutePath() });
					cv.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
					cv.put(MediaStore.MediaColumns.TITLE,
							rm.getRingtoneFilename());
					cv.put(MediaStore.MediaColumns.SIZE, file.length());
					// The MIME type is always "audio/mp3", whatever the file's extension.
					cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					cv.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
					uri = MediaStore.Audio.Media
							.getContentUriForPath(file.getAbsolutePath());
					Uri newUri = context.getContentResolver().insert(uri, cv);
					// insert returns null when the provider refuses the row; the contact is then
					// left as it is.
					if (newUri == null) return;
					String uriString = newUri.toString();
					values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
							uriString);
					Log.i("LOG", "uriString: " + uriString);
				}
			}
			// Writes CUSTOM_RINGTONE onto the contacts row whose _ID matches the picked id.
			String WHERE = ContactsContract.Contacts._ID + " = ?";
			context.getContentResolver().update(
					ContactsContract.Contacts.CONTENT_URI, values, WHERE,
					new String[] { cont_id });
			// Extract the name.
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			String displayName = null;
			if (cursor.moveToFirst()) {
				int nameIndex = cursor
						.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
				displayName = cursor.getString(nameIndex);
				Toast.makeText(
						getApplicationContext(),
						getApplicationContext().getResources().getString(
								R.string.set_as_contact_ringtone),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public Uri getContactContentUri() {
		// Before ECLAIR, the older Contacts.People table is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			return ContactsContract.Contacts.CONTENT_URI;
		} else {
			return Contacts.People.CONTENT_URI;
		}
	}
	
    /************************************* Properties of Activity **************************************/
    View.OnClickListener st1ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            rly_setriingt_item.setBackgroundResource(pozStavkaA);

            if (mFilteredList.get(pozicija).isInstallRingtone()) {
                uninstallRingtone("/ringtones/");
                Toast.makeText(AdjustFavActivity.this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
            } else {
                currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                installRingtone("/ringtones/");

            }
        }
    };
    
    View.OnClickListener st2ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            rly_setcontact_item.setBackgroundResource(pozStavkaA);
            postContactR();
        }
    };
    
    View.OnClickListener st3ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            rly_setnotif_item.setBackgroundResource(pozStavkaA);

            if (mFilteredList.get(pozicija).isInstallNotification()) {
                uninstallRingtone("/notifications/");
                Toast.makeText(AdjustFavActivity.this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
            } else {
                currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                installRingtone("/notifications/");

            }
        }
    }; 
    
    View.OnClickListener st4ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            rly_setalarm_item.setBackgroundResource(pozStavkaA);

            if (mFilteredList.get(pozicija).isInstallAlarm()) {
                uninstallRingtone("/alarms/");
                Toast.makeText(AdjustFavActivity.this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();

            } else {
                currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                installRingtone("/alarms/");
            }
        }
    }; 
    
    View.OnClickListener st5ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            rly_setfavor_item.setBackgroundResource(pozStavkaA);

            if (mFilteredList.get(pozicija).isInstallFavorite()) {
            	unsetFavoriteRingtone();          
                Toast.makeText(AdjustFavActivity.this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

            } else {
                currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                setFavoriteRingtone();
                Toast.makeText(AdjustFavActivity.this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
            }
        }
    }; 
    
    View.OnClickListener st6ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            backBtn.setBackgroundResource(pozback);
            backBtn.setFocusable(true);
            backBtn.setClickable(true);
            backBtn.bringToFront();
            backBtn.requestFocus();
            backBtn.setPressed(true);
            AdsManager.showAdsLeavingSetAs(new InterstitialAdsListener() {
                @Override
                public void onAdsStart() {

                }

                @Override
                public void onAdsEnd() {
                    buttonBackClick();
                }

                @Override
                public void onAdsError(String message, String s1) {
                    buttonBackClick();
                }
            }, AdjustFavActivity.this);

        }
    }; 
    
    public boolean isOnline() {
        // Returns true if any network of type WIFI or MOBILE is both connected and available; with
        // no ConnectivityManager it returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean res = false;
        if (cm != null) {
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
                    res = true;
                }
            }
        }
        return res;

    }

    public void filterList(){
        // Keeps favourites in their original order and stores each one's index in ringtoneList via
        // setAltRbr. For example, with favourites at indexes 1 and 3, mFilteredList holds two
        // entries with AltRbr 1 and 3, so pozicija 1 selects the original entry 3.
        mFilteredList = new ArrayList<RingtoneMod>();
   
        int fil_ind = 0;
        int brojlista =0;
        for (RingtoneMod mod : ringtoneList) {
        	if (mod.isInstallFavorite()){
        		mFilteredList.add(ringtoneList.get(brojlista));
        		mFilteredList.get(fil_ind).setAltRbr(brojlista);
        		fil_ind++;
        }
        	brojlista++;
        }

    }

    public void filterList_zasave(){

        for (int i = 0 ; i<mFilteredList.size() ; i++){
            int altrbr =  mFilteredList.get(i).getAltRbr();
        	ringtoneList.set(altrbr, mFilteredList.get(i));
        	}
    }
    
    void buttonBackClick() {

        in = new Intent(getApplicationContext(), FavouriteActivity.class);
        write("4", "podfile");
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.angle_enter_back, R.anim.angle_exit_back);

    }
}
