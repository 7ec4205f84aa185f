/*
 * Shows the options for one bundled audio track and applies the user's choice: phone ringtone,
 * notification, alarm, a contact's ringtone, or a favorite flag. The track is picked by the
 * "POZICIJA" intent extra, which indexes ringtoneList. onCreate builds that list from the "musics"
 * assets on the first run, or from the saved "tttringtone.setting" file afterwards, and labels
 * each option as install or uninstall from the item's flags. An install copies the file to
 * external storage on a worker thread, and copyFileHandler then makes it the system default for
 * the type in currentInstallRingtoneType. onPause saves the list, and leaving shows an
 * interstitial before buttonBackClick opens the next screen.
 */
package jalnedor.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.MediaColumns;
import android.provider.Settings;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class AdjustActivity extends Activity {

	Context context;
	LinearLayout lly_bb1;
	LinearLayout lly_bb2;
	RelativeLayout rly_bb1;
	RelativeLayout rly_bb2;

	private MediaPlayer player;
	/**
	 * Request code passed with the storage permission request.
	 */
	private static final int RECORD_REQUEST_CODE = 101;

	public Typeface tf;
	/**
	 * Holds the number read from the private file "podfile" in onCreate; buttonBackClick branches
	 * on it to decide what it writes back to that file.
	 */
	private int tipfor;

	Intent in;
	RelativeLayout rly_setriingt_item;
	RelativeLayout rly_setcontact_item;
	RelativeLayout rly_setnotif_item;
	RelativeLayout rly_setalarm_item;
	RelativeLayout rly_setfavor_item;
	RelativeLayout rly_back;

	String idAplikacije;
	private  GridView gridView;
	TextView txtsetrngt, txtsetnotf, txtsetalrm, txtsetkont,
			txtsetfv, txtcancel;
	private String[] ImnMelodija;
	/**
	 * Drawable ids looked up by name at runtime; pozStavkaA and pozback are applied as the pressed
	 * backgrounds of the option rows and the back button.
	 */
	int infoIAID, mapIAID, pozStavkaA, pozback, pozNID, pozNAID,
			pozalrAID, pozAlNeaktID, favIAID;

	Button backBtn, alrmbut, favrbut, notbut, share, homeBtn;
	ImageView imgsetrngt, imgsetkont, imgsetnotf, imgsetalrm,
			imgsetfv;

	/**
	 * Parsed from the string resource nmb_melodija, so that resource must hold a decimal integer
	 * or onCreate throws.
	 */
	Integer nmb_ringtonova;

	/**
	 * One RingtoneMod per bundled track, in asset order; every action on this screen edits the
	 * entry at pozicija.
	 */
	private ArrayList<RingtoneMod> ringtoneList;
	/**
	 * Index parsed from the "POZICIJA" extra; install, uninstall, favorite and contact actions all
	 * read ringtoneList at this index.
	 */
	private int pozicija;
	private int[] bgSlikeNormal, bgSlikeNormal_2, bgSlikeActive, bgSlike;

	private HandlerFavFile fileHandler;

	/**
	 * Set from the Integer tag of the view that opened the context menu; onContextItemSelected
	 * reads the list entry at this index for its default-ringtone checks.
	 */
	private int currentClickedIndex = -1;
	private ProgressDialog progressD;

	/**
	 * Starts at -111, which matches none of the RingtoneManager type cases, so each install path
	 * sets it before calling installRingtone; the worker thread and setDefaultRingtone both take
	 * the type from this field.
	 */
	private int currentInstallRingtoneType = -111;

	private RingtoneHelper ringtoneHelper;

	/**
	 * Request code for the contact picker, matched in onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	String jb_author, nameAplk;
	long lastDown = 0, lastDuration;
	Button btn;
	/**
	 * Copy of nmb_ringtonova; it sets the array size in prepareRingtone and the number of names
	 * refreshed in loadRingtoneSetting.
	 */
	public int nmb_melodija;

	Button moreappsBtn, nxtpBtn, nxtsBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws, so the title bar
		// is removed here ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Starts loading an interstitial and registers the listener whose close callback navigates
		// back.
		IronSource.loadInterstitial();
		goBackAfterIronInterstitial();
		ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);
		jb_author = getResources().getString(R.string.jb_author);

		setContentView(R.layout.postavi);
		// Runtime permission checks apply only from API 23 on; older devices grant manifest
		// permissions at install.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setupPermissions();
		SharedPreferences settings = getSharedPreferences("PREFERENCE",
				MODE_PRIVATE);
		// On the first launch this seeds the private files, with "podfile" set to "1", so the read
		// of "podfile" further down finds a number to parse.
		if (settings.getBoolean("firstrun", true)) {
			write("0", "aclnFile");
			write("0", "adcol_vred");

			write("1", "podfile");
			settings.edit().putBoolean("firstrun", false).commit();
		}
		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		in = getIntent();
		String poz_svi_s = in.getStringExtra("POZICIJA");
		// The caller must pass "POZICIJA" as a decimal string; a missing extra or a non-number
		// makes this line throw before any view is set up.
		pozicija = Integer.valueOf(poz_svi_s.toString());
		System.out.println("pozicija_svi: " + pozicija);
		moreappsBtn = findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
		// getIdentifier returns 0 when no drawable has that name.
		mapIAID = getResources().getIdentifier("more_apps_pressed",
				"drawable", getPackageName());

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
		String s_n_ring = getResources().getString(R.string.nmb_melodija);
		nmb_ringtonova = Integer.valueOf(s_n_ring);
		nmb_melodija = nmb_ringtonova;
		fileHandler = new HandlerFavFile(this);
		ringtoneHelper = new RingtoneHelper(this);
		// Must run after fileHandler is created, because loadRingtoneSetting reads through it, and
		// before the label checks below, which index ringtoneList.
		prepareRingtone();

		String ss = read("podfile");
		// Parses the text stored in "podfile", for example "1" becomes 1.
		tipfor = Integer.valueOf(ss);

		pozStavkaA = getResources().getIdentifier("strip_pressed",
				"drawable", getPackageName());
		// Each option's row, icon and label share one listener, so a tap anywhere on the option
		// acts the same.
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

		// Each label shows the action a tap performs next: if the item is installed as a ringtone,
		// the label reads uninstall and st1ClickListener removes it.
		if (ringtoneList.get(pozicija).isInstallRingtone()) {
			txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);
		} else {
			txtsetrngt.setText(R.string.ctx_menu_install_ringtone);
		}
		if (ringtoneList.get(pozicija).isInstallNotification()) {
			txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);
		} else {
			txtsetnotf.setText(R.string.ctx_menu_install_notification);
		}
		if (ringtoneList.get(pozicija).isInstallAlarm()) {
			txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);
		} else {
			txtsetalrm.setText(R.string.ctx_menu_install_alarm);
		}
		if (ringtoneList.get(pozicija).isInstallFavorite()) {
			txtsetfv.setText(R.string.ctx_menu_uninstall_favorite);
		} else {
			txtsetfv.setText(R.string.ctx_menu_install_favorite);
		}

		pozback = getResources()
				.getIdentifier("back_pressed", "drawable", getPackageName());

		AdView adView = this.findViewById(R.id.adView1);
		// The banner is requested only when isOnline finds a connected Wi-Fi or mobile network;
		// otherwise the view is hidden so it takes no space.
		if (isOnline() == true) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			if (adView.getVisibility() == View.GONE)
				adView.setVisibility(View.VISIBLE);
		} else {
			if (adView.getVisibility() == View.VISIBLE)
				adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers the IronSource interstitial listener used by this screen; only the load failure,
	 * which is logged, and the close, which calls buttonBackClick, have bodies.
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
	public void onStart() {
		super.onStart();
		System.out.println("onStart");
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		preferences.getBoolean("tttfirst_run", true);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause!");
		// The list is written before the flag is set, so prepareRingtone reads the file only once
		// it holds a saved list.
		saveRingtoneSetting();
		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(this);
		// prepareRingtone checks this flag on the next launch and then loads the saved list
		// instead of rebuilding it from assets.
		setting.edit().putBoolean("tttsetting_exist", true).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
		// Dismisses an install progress dialog that is still showing when the activity is
		// destroyed.
		if (progressD != null)
			if (progressD.isShowing())
				progressD.dismiss();
		finish();
	}

	/**
	 * Handles the item ids assigned in onCreateContextMenu. Install and uninstall act on the entry
	 * at pozicija, while the default-ringtone checks compare the entry at currentClickedIndex. Ids
	 * 5, 6, 7, 15 and 19 only set the type, and the cancel id 4 has no case. The method always
	 * returns true, so the selection counts as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		RingtoneMod ringtoneMod = ringtoneList.get(currentClickedIndex);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(AdjustActivity.this);
		switch (item.getItemId()) {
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
			case 6:
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				break;
			case 7:
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				break;
			case 8:
				uninstallRingtone("/ringtones/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
				break;
			case 9:
				uninstallRingtone("/notifications/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_notification,
						Toast.LENGTH_SHORT).show();
				break;
			case 10:
				uninstallRingtone("/alarms/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT)
						.show();
				break;
			case 11:
				// The preference holds the file name last made the default, with "tttccc" as the
				// fallback. If it equals this item's file ignoring case, the user only gets a
				// toast; otherwise setDefaultRingtone applies it.
				if (settings.getString("ringtone", "tttccc")
						.equalsIgnoreCase(ringtoneMod.getRingtoneFilename())) {
					Toast.makeText(AdjustActivity.this,
							R.string.toast_has_set_defalut_ringtone,
							Toast.LENGTH_SHORT).show();
				} else {
					setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
				}
				break;
			case 12:
				if (settings.getString("notification", "tttccc")
						.equalsIgnoreCase(ringtoneMod.getRingtoneFilename())) {
					Toast.makeText(AdjustActivity.this,
							R.string.toast_has_set_defalut_notification,
							Toast.LENGTH_SHORT).show();
				} else {
					setDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION);
				}
				break;
			case 13:
				if (settings.getString("alarm", "tttccc")
						.equalsIgnoreCase(ringtoneMod.getRingtoneFilename())) {
					Toast.makeText(AdjustActivity.this,
							R.string.toast_has_set_defalut_alarm,
							Toast.LENGTH_SHORT).show();
				} else {
					setDefaultRingtone(RingtoneManager.TYPE_ALARM);
				}
				break;
			case 14:
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				postContactR();
				break;
			case 15:
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				break;
			case 16:
				uninstallRingtone("/ringtones/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT)
						.show();
				break;
			case 17:
				if (settings.getString("ringtone", "tttccc")
						.equalsIgnoreCase(ringtoneMod.getRingtoneFilename())) {
					Toast.makeText(AdjustActivity.this,
							R.string.toast_has_set_defalut_ringtone,
							Toast.LENGTH_SHORT).show();
				} else {
					setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
				}
				break;
			case 18:
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				setAsFavorite();
				break;
			case 19:
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				break;
			case 20:
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				unsetAsFavorite();
				break;
		}
		return true;
	}

	/**
	 * If this item's file is the one saved as the default ringtone, the "ringtone" preference is
	 * reset to "tttccc" before the item is flagged as a favorite. The flag reaches disk only when
	 * onPause saves the list.
	 */
	private void setAsFavorite() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		RingtoneMod ringtoneMod = ringtoneList.get(pozicija);
		if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
				ringtoneMod.getRingtoneFilename())) {
			settings.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(AdjustActivity.this, R.string.set_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + pozicija + "\nmilko = " + pozicija);
		ringtoneMod.setInstallFavorite(true);
	}

	/**
	 * Mirror of setAsFavorite: it resets the stored default ringtone if it names this file, then
	 * clears the favorite flag in memory.
	 */
	private void unsetAsFavorite() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		RingtoneMod ringtoneMod = ringtoneList.get(pozicija);
		if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
				ringtoneMod.getRingtoneFilename())) {
			settings.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(AdjustActivity.this,
				R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = "
				+ pozicija);
		ringtoneMod.setInstallFavorite(false);
	}

	/**
	 * The view must be an ImageView whose tag is the Integer index of its list entry. For each of
	 * ringtone, notification and alarm, an item that is not installed gets one install entry; an
	 * installed one gets a submenu with uninstall, make-default and cancel. The contact entry is
	 * added only while the item is not flagged for a contact.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
									ContextMenu.ContextMenuInfo menuInfo) {
		System.out.println("menu = " + menu + "\nview = " + view + "\nmenuInfo = " + menuInfo);
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.clear();
		ImageView btn = (ImageView) view;
		btn.getTag().toString();
		String title = getResources().getString( R.string.ctx_menu_setas );

		menu.setHeaderTitle(title);
		// Stored so that onContextItemSelected, which receives only the MenuItem, knows which
		// entry the menu was built for.
		currentClickedIndex = (Integer) btn.getTag();
		System.out.println("btn clicked index: " + currentClickedIndex);

		if (!ringtoneList.get(currentClickedIndex).isInstallRingtone()) {
			menu.add(Menu.NONE, 1, Menu.NONE, R.string.ctx_menu_install_ringtone);
		} else {
			menu.setHeaderTitle(title);
			SubMenu sm4 = menu.addSubMenu(Menu.NONE, 5, Menu.NONE, R.string.ctx_menu_manage_ringtone);
			sm4.add(Menu.NONE, 8, Menu.NONE, R.string.ctx_menu_uninstall_ringtone);
			sm4.add(Menu.NONE, 11, Menu.NONE, R.string.ctx_menu_default_ringtone);
			sm4.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}
		if (!ringtoneList.get(currentClickedIndex).isInstallNotification()) {
			menu.add(Menu.NONE, 2, Menu.NONE, R.string.ctx_menu_install_notification);
		} else {
			SubMenu sm5 = menu.addSubMenu(Menu.NONE, 6, Menu.NONE, R.string.ctx_menu_manage_notification);
			sm5.add(Menu.NONE, 9, Menu.NONE, R.string.ctx_menu_uninstall_notification);
			sm5.add(Menu.NONE, 12, Menu.NONE, R.string.ctx_menu_default_notification);
			sm5.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}
		if (!ringtoneList.get(currentClickedIndex).isInstallAlarm()) {
			menu.add(Menu.NONE, 3, Menu.NONE, R.string.ctx_menu_install_alarm);
		} else {
			SubMenu sm6 = menu.addSubMenu(Menu.NONE, 7, Menu.NONE, R.string.ctx_menu_manage_alarm);
			sm6.add(Menu.NONE, 10, Menu.NONE, R.string.ctx_menu_uninstall_alarm);
			sm6.add(Menu.NONE, 13, Menu.NONE, R.string.ctx_menu_default_alarm);
			sm6.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}
		if (!ringtoneList.get(currentClickedIndex).isInstallContact()) {
			menu.add(Menu.NONE, 14, Menu.NONE, R.string.ctx_menu_install_contact);
		}
		if (!ringtoneList.get(currentClickedIndex).isInstallFavorite()) {
			menu.add(Menu.NONE, 18, Menu.NONE, R.string.ctx_menu_install_favorite);
		} else {
			SubMenu sm9 = menu.addSubMenu(Menu.NONE, 19, Menu.NONE, R.string.ctx_menu_manage_favorite);
			sm9.add(Menu.NONE, 20, Menu.NONE, R.string.ctx_menu_uninstall_favorite);
			sm9.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		}
		// Id 4 has no case in onContextItemSelected, so choosing cancel only closes the menu.
		menu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On the first launch the list is built from the assets in "musics". Only names whose text
	 * after the last dot is mp3, wav or wma count, compared ignoring case: "a.mp3" splits into "a"
	 * and "mp3" and is kept, while "readme" has no dot and is dropped. After that, earlier
	 * launches are restored from the saved file.
	 */
	private void prepareRingtone() {
		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean isExist = setting.getBoolean("tttsetting_exist", false);
		if (!isExist) {
			System.out.println("file not exists!");
			String s_nmb_ring = getResources().getString(R.string.nmb_melodija);
			int nmb_ringtonova = Integer.valueOf(s_nmb_ring);

			AssetManager assetManager = getResources().getAssets();
			ringtoneList = new ArrayList<RingtoneMod>();

			ArrayList<String> alistAS = new ArrayList<String>();

			try {
				String[] list = assetManager.list("musics");
				String[] rsn = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] rst = new String[nmb_melodija];
				for (int is = 0; is < nmb_ringtonova; is++)
					rst[is] = rsn[is];
				// keep only audio files from the assets folder
				for (String list1 : list) {
					String file = list1;
					String[] filename = file.split("\\.");
					if (filename[filename.length - 1].equalsIgnoreCase("mp3")
							|| filename[filename.length - 1]
							.equalsIgnoreCase("wav")
							|| filename[filename.length - 1]
							.equalsIgnoreCase("wma")) {
						alistAS.add(list1);
					}
				}
				// Files are paired with the resource names by position, so the i-th audio asset
				// gets the i-th name. If the two counts differ, no entries are added and the list
				// stays empty.
				if (alistAS.size() == rsn.length) {
					for (int i = 0; i < rsn.length; i++) {
						RingtoneMod music = new RingtoneMod(alistAS.get(i), rsn[i]);
						ringtoneList.add(music);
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

	/**
	 * Restores the saved list, then overwrites each of the first nmb_melodija display names with
	 * the current resource name. For example, a saved "Old" at index 2 becomes the resource's
	 * entry at index 2, so renamed tracks show the new text. The saved list must hold at least
	 * nmb_melodija entries.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] rsn = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] rst = new String[nmb_melodija]; 
		for (int is = 0; is < nmb_ringtonova; is++) 
			rst[is] = rsn[is];
		for (int i = 0; i < rst.length; i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(rst[i])) {
				ringtoneList.get(i).setCustomizedName(rst[i]);
			}
		}

	}

	private void saveRingtoneSetting() {
		// Serialises the whole list, flags and stored URIs included, through HandlerFavFile.
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}
	/**
	 * Both permissions are checked on every launch from API 23. WRITE_EXTERNAL_STORAGE goes
	 * through the normal runtime request, while WRITE_SETTINGS cannot be granted that way and is
	 * sent to the system settings screen instead.
	 */
	private void setupPermissions() {
	    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            makeRequestToWriteExternalStorage();
        }
        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED)  {
            makeRequestToWriteSettings();
        }
    }

    private void makeRequestToWriteExternalStorage() {
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            RECORD_REQUEST_CODE);
    }

    private void makeRequestToWriteSettings() {
	    // The explanation dialog appears only while the private file "perm" holds 0. "1" is
	    // written right after show() returns, because show does not block, so later launches skip
	    // the dialog whatever the user chose.
	    if(Integer.valueOf(read("perm")) == Integer.valueOf(0)) {
            new AlertDialog.Builder(context)
                .setTitle("Write Settings")
                .setMessage("We need this permission that we can setup ringtones")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system page where the user can allow this package to modify
                        // system settings; the request code 200 is not handled in
                        // onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 200);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
            write("1", "perm");
        }
    }
	/**
	 * The install flag is set only when storage is mounted, where the file is copied; with no
	 * mounted storage the item stays as it was.
	 */
	private void installRingtone(final String folder) {
		final RingtoneMod ringtone = ringtoneList.get(pozicija);
		String sdCardState = Environment.getExternalStorageState();
		if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
			// The flag is set before the copy starts, so the list already counts the item as
			// installed while the worker thread runs.
			if (folder.equals("/ringtones/"))
				ringtone.setInstallRingtone(true);
			else if (folder.equals("/notifications/"))
				ringtone.setInstallNotification(true);
			else if (folder.equals("/alarms/"))
				ringtone.setInstallAlarm(true);
			// Builds the destination from the storage root plus the folder, for example the root
			// followed by "/ringtones/".
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + folder;
			File destDir = new File(destPath);
			if (!destDir.exists())
				destDir.mkdirs();
			String msg = getString(R.string.progress_dialog_message_installing);
			String title = getString(R.string.progress_dialog_title_wait);
			// The dialog cannot be cancelled, so it stays until copyFileHandler dismisses it after
			// the copy.
			progressD = ProgressDialog.show(AdjustActivity.this, title, msg, false, false);
			// Copying and registering the URI run off the main thread; the result is reported
			// through copyFileHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					RingtoneMod ringtone = ringtoneList.get(pozicija);
					String sdCardPath = Environment.getExternalStorageDirectory().toString();
					// The folder argument picks which flag was set, while this field picks which
					// URI is prepared. The click listeners set the two to match, for example
					// TYPE_ALARM with "/alarms/".
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						String uri = ringtoneHelper.prepareDefaultRingtone(sdCardPath + "/ringtones/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setRingtoneUri(uri);
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						String notificationUri = ringtoneHelper.prepareDefaultRingtone(
								sdCardPath + "/notifications/" + ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setNotificationUri(notificationUri);
						break;
					case RingtoneManager.TYPE_ALARM:
						String alarmUri = ringtoneHelper.prepareDefaultRingtone(sdCardPath	+ "/alarms/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setAlarmUri(alarmUri);
						break;
					}

					// UI work cannot run on this worker thread, so completion is posted to the
					// Handler bound to the main looper.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	/**
	 * Created with no Looper argument while the activity is built, so it runs on the main thread.
	 * After each finished copy it closes the progress dialog and, through showMessageDidInstall,
	 * makes the new file the default for currentInstallRingtoneType.
	 */
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD != null && progressD.isShowing())
				progressD.dismiss();
			showMessageDidInstall();
		}
	};

	/**
	 * Resets the matching preference to "tttccc" when it names this file, clears the install flag,
	 * and keeps the old URI before nulling it. The file is then deleted from the storage root plus
	 * folder, and the old URI is passed to unSetDefaultRingtone only when the delete reports
	 * success. An unknown folder changes no flag and passes a null URI.
	 */
	private void uninstallRingtone(String folder) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		RingtoneMod ringtoneMod = ringtoneList.get(pozicija);
		String oldUri;
		if (folder.equals("/ringtones/")) {
			if (settings.getString("ringtone", "tttccc").equalsIgnoreCase(
					ringtoneMod.getRingtoneFilename())) {
				settings.edit().putString("ringtone", "tttccc").commit();
		}
			ringtoneMod.setInstallRingtone(false);
			oldUri = ringtoneMod.getRingtoneUri();
			ringtoneMod.setRingtoneUri(null);
		} else if (folder.equals("/notifications/")) {
			if (settings.getString("notification", "tttccc").equalsIgnoreCase(
					ringtoneMod.getRingtoneFilename())) {
				settings.edit().putString("notification", "tttccc").commit();
		}
			ringtoneMod.setInstallNotification(false);
			oldUri = ringtoneMod.getNotificationUri();
			ringtoneMod.setNotificationUri(null);
		} else if (folder.equals("/alarms/")) {
			if (settings.getString("alarm", "tttccc").equalsIgnoreCase(
					ringtoneMod.getRingtoneFilename())) {
				settings.edit().putString("alarm", "tttccc").commit();
		}
			ringtoneMod.setInstallAlarm(false);
			oldUri = ringtoneMod.getAlarmUri();
			ringtoneMod.setAlarmUri(null);
		} else {
			oldUri = null;
		}

		String sdCardState = Environment.getExternalStorageState();
		if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
			String sdCardPath = Environment.getExternalStorageDirectory()
					.toString();
			String sourcePath = sdCardPath + folder;
			boolean isSuccess = fileHandler.removeFileFromDest(sourcePath,
					ringtoneMod.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + isSuccess);

			if (isSuccess)
				ringtoneHelper.unSetDefaultRingtone(oldUri);
		}
	}

	private void showMessageDidInstall() {
		new AlertDialog.Builder(this);
		// Applies the type chosen before the install began, so a finished copy always ends by
		// setting that type as the default.
		setDefaultRingtone(currentInstallRingtoneType);
	}

	/**
	 * Hands the stored URI for the type to RingtoneHelper and records the file name under
	 * "ringtone", "notification" or "alarm". Those are the same keys onContextItemSelected
	 * compares and uninstall resets. The matching label switches to its uninstall text. A type
	 * outside the three cases shows only the ringtone toast.
	 */
	private void setDefaultRingtone(int type) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		RingtoneMod ringtoneMod = ringtoneList.get(pozicija);
		int title = R.string.toast_set_default_ringtone;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			title = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(type,
					ringtoneMod.getRingtoneUri());
			settings.edit()
					.putString("ringtone", ringtoneMod.getRingtoneFilename())
					.commit();
			txtsetrngt.setText(R.string.ctx_menu_uninstall_ringtone);
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			title = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(type,
					ringtoneMod.getNotificationUri());
			settings.edit()
					.putString("notification",
							ringtoneMod.getRingtoneFilename()).commit();
			txtsetnotf.setText(R.string.ctx_menu_uninstall_notification);
			break;
		case RingtoneManager.TYPE_ALARM:
			title = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(type,
					ringtoneMod.getAlarmUri());
			settings.edit()
					.putString("alarm", ringtoneMod.getRingtoneFilename())
					.commit();
			txtsetalrm.setText(R.string.ctx_menu_uninstall_alarm);
			break;
		}
		Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
	}

	private void openHTTPLink(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private void addAdMogoLayout() {
		LinearLayout parentLayout = findViewById(R.id.main_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
	}

	/**
	 * For each item and each installed type, it deletes the copied file, clears the default
	 * through the stored URI and drops the flag. All three default preferences are then reset to
	 * "tttccc" in one commit.
	 */
	private void uninstallAllRingtones() {
		String sdCardPath = Environment.getExternalStorageDirectory()
				.toString();
		for (RingtoneMod ringtoneMod : ringtoneList) {
			if (ringtoneMod.isInstallAlarm()) {
				String sourcePath = sdCardPath + "/alarms/";
				fileHandler.removeFileFromDest(sourcePath,
						ringtoneMod.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtoneMod.getAlarmUri());
				ringtoneMod.setInstallAlarm(false);
			}

			if (ringtoneMod.isInstallNotification()) {
				String sourcePath = sdCardPath + "/notifications/";
				fileHandler.removeFileFromDest(sourcePath,
						ringtoneMod.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtoneMod
						.getNotificationUri());
				ringtoneMod.setInstallNotification(false);
			}

			if (ringtoneMod.isInstallRingtone()) {
				String sourcePath = sdCardPath + "/ringtones/";
				fileHandler.removeFileFromDest(sourcePath,
						ringtoneMod.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtoneMod.getRingtoneUri());
				ringtoneMod.setInstallRingtone(false);
			}
		}

		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString("alarm", "tttccc");
		editor.putString("notification", "tttccc");
		editor.putString("ringtone", "tttccc");
		editor.commit();
	}

	/**
	 * Sends plain text built from the share_text_prefix and share_text_content resources, with the
	 * activity title as the chooser heading.
	 */
	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String text = getString(R.string.share_text_prefix)
				+ getString(R.string.share_text_content);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	/**
	 * Public, with a single View parameter, so it matches the signature a layout's onClick
	 * attribute needs.
	 */
	public void moreApps(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(getResources().getString(R.string.option_menu_more_link))));

	}

	/**
	 * Returns the whole private file as text in the platform default charset, or an empty string
	 * when the file is missing or unreadable. available() gives the full size of a local file, so
	 * one read fills the buffer and the loop stops when the next read returns -1.
	 */
	public String read(String fileName) {
		String res = "";
		try (FileInputStream fis = openFileInput(fileName)) {
			int size = fis.available();
			byte[] buffer = new byte[size];
			while (fis.read(buffer) > 0) {
			}
			res = res + new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return (res);
	}

	public void write(String text, String fileName) {
		try {
			// MODE_PRIVATE replaces any earlier content, so each call leaves the file holding only
			// the given text.
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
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

		// super is not called, so the activity leaves only through buttonBackClick once the ad
		// ends or fails.
		AdsManager.showAdsLeavingSetAs(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {

			}

			@Override
			public void onAdsEnd() {
				buttonBackClick();
			}

			@Override
			public void onAdsError(String errorCode, String errorMessage) {
				buttonBackClick();
			}
		}, this);
	}

	/**
	 * Shows the back button as pressed, then leaves through the same ad flow as onBackPressed.
	 */
	View.OnClickListener st6ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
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
				public void onAdsError(String errorCode, String errorMessage) {
					buttonBackClick();
				}
			}, AdjustActivity.this);
		}

	};

	/**
	 * Toggles the favorite flag of the current item and switches the label to the action a next
	 * tap would take.
	 */
	View.OnClickListener st5ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			rly_setfavor_item.setBackgroundResource(pozStavkaA);

			if (ringtoneList.get(pozicija).isInstallFavorite()) {
				unsetAsFavorite();
				txtsetfv.setText(R.string.ctx_menu_install_favorite);
			} else {
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				setAsFavorite();
				txtsetfv.setText(R.string.ctx_menu_uninstall_favorite);

			}
		}
	};

	View.OnClickListener st4ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			rly_setalarm_item.setBackgroundResource(pozStavkaA);
			// Uninstalling updates the label at once. An install updates it later, in
			// setDefaultRingtone after the copy, and nothing changes when storage is not mounted.
			if (ringtoneList.get(pozicija).isInstallAlarm()) {
				uninstallRingtone("/alarms/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT)
						.show();
				txtsetalrm.setText(R.string.ctx_menu_install_alarm);
			} else {
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				installRingtone("/alarms/");

			}
		}
	};

	View.OnClickListener st3ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			rly_setnotif_item.setBackgroundResource(pozStavkaA);
			if (ringtoneList.get(pozicija).isInstallNotification()) {
				uninstallRingtone("/notifications/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_notification,
						Toast.LENGTH_SHORT).show();
				txtsetnotf.setText(R.string.ctx_menu_install_notification);
			} else {
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				installRingtone("/notifications/");
			}

		}
	};

	View.OnClickListener st2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			rly_setcontact_item.setBackgroundResource(pozStavkaA);
			// The chosen contact comes back in onActivityResult under RINGTONE_CONTACT.
			postContactR();
		}
	};

	View.OnClickListener st1ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			rly_setriingt_item.setBackgroundResource(pozStavkaA);
			if (ringtoneList.get(pozicija).isInstallRingtone()) {
				uninstallRingtone("/ringtones/");
				Toast.makeText(AdjustActivity.this,
						R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT)
						.show();
				txtsetrngt.setText(R.string.ctx_menu_install_ringtone);
			} else {
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				installRingtone("/ringtones/");
			}
		}
	};

	public void postContactR() {
		final Intent intent = new Intent(Intent.ACTION_PICK, getContactContentUri());
		startActivityForResult(intent, RINGTONE_CONTACT);
	}

	/**
	 * Splits the path into parent folder and name, lists that asset folder and looks for an exact
	 * name match. For example "musics/a.mp3" lists "musics" and looks for "a.mp3". A path with no
	 * parent lists the asset root, and an IOException yields false.
	 */
	private static boolean assetExists(AssetManager assetManager, String filePath) {
		try {
			File fileHandle = new File(filePath);

			String assetParentDir = fileHandle.getParent();
			if (assetParentDir == null) {
				assetParentDir = "";
			}
			String fileName = fileHandle.getName();
			String[] files = assetManager.list(assetParentDir);

			if (files != null) {
				if (files.length > 0) {
					for (String file : files) {
						if (fileName.equals(file)) {
							return true;
						}
					}
				}
			}
		} catch (IOException e) {
			// Return false when error occured.
		}

		return false;
	} 

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == RINGTONE_CONTACT) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = intent.getData();
				// The contact id is the last segment of the picked URI; for example a URI ending
				// in "/42" gives "42".
				final String contactId = uri.getLastPathSegment();

                final Context context = getApplicationContext();
                final ContentValues newRingtone = new ContentValues();

				final File sdCard;
				// The copy goes to a "Ringtones" folder on external storage when it is mounted, or
				// to the app's cache directory otherwise.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					sdCard = new File(Environment.getExternalStorageDirectory(), "Ringtones");
				} else {
					sdCard = context.getCacheDir();
				}

				if (!sdCard.exists()) {
					sdCard.mkdirs();
				}
				
				RingtoneMod ringtoneMod = ringtoneList.get(pozicija);
				File theRingtoneFile = new File(sdCard, ringtoneMod.getRingtoneFilename());
				
				// An existing file is reused as is. A failed copy is deleted, and the contact is
				// left as it is.
				if (!theRingtoneFile.exists()) {
					try {
						theRingtoneFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try (InputStream inputStream = context.getAssets().open(
								"musics" + "/"
										+ ringtoneMod.getRingtoneFilename());
						InputStream in = new BufferedInputStream(inputStream);
						OutputStream out = new FileOutputStream(theRingtoneFile)) {
						// Copies the asset in 1 KB chunks; a read of 0 or -1 ends the loop.
						byte[] buffer = new byte[1024];
						int read;
						while ((read = in.read(buffer)) > 0) {
							out.write(buffer, 0, read);
						}
						out.flush();
					} catch (Exception e) {
						theRingtoneFile.delete();
						return;
					}
				}
				
				boolean alreadyRingtone = false;
				
				String[] selectionColumns = new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
						MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.IS_RINGTONE };

				// Looks up media rows whose DATA path equals the copied file, to reuse one already
				// marked as a ringtone.
				Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selectionColumns,
						MediaStore.MediaColumns.DATA + " = ?", new String[] { theRingtoneFile.getAbsolutePath() }, null);
				if (musicCursor != null) {
					final int idColumn = musicCursor.getColumnIndex(MediaStore.MediaColumns._ID);
					final int dataColumn = musicCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					final int isRingtoneCol = musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);
					while (musicCursor.moveToNext()) {
						String pathOnSdCard = musicCursor.getString(dataColumn);
						// A row counts only when its IS_RINGTONE value reads "1"; its URI is built
						// from the content URI for the path plus the row id.
						if ((musicCursor.getString(isRingtoneCol) != null) && (musicCursor.getString(isRingtoneCol)) != null && musicCursor.getString(isRingtoneCol).equals("1")) {
							Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(pathOnSdCard);
							Uri neededUri = Uri.withAppendedPath(contentUri, musicCursor.getString(idColumn));
							newRingtone.put(Contacts.People.CUSTOM_RINGTONE, neededUri.toString());	
							alreadyRingtone = true;
						}
					}
					musicCursor.close();
					
					// With no usable row, the file is announced to the media scanner and any row
					// for the path is removed, then a fresh row flagged as a ringtone is inserted
					// and its URI is used for the contact.
					if (!alreadyRingtone) {
						context.sendBroadcast((new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(theRingtoneFile))));
						Uri uri2 = MediaStore.Audio.Media.getContentUriForPath(theRingtoneFile.getAbsolutePath());
						ContentValues values = new ContentValues();
						
						// remove any existing media entry for this file before inserting it again
						context.getContentResolver().delete(uri2, 
								MediaColumns.DATA + "=?", new String[] { theRingtoneFile.getAbsolutePath() });

						values.put(MediaColumns.DATA, theRingtoneFile.getAbsolutePath());
						values.put(MediaColumns.TITLE, ringtoneMod.getRingtoneFilename());
						values.put(MediaColumns.SIZE, theRingtoneFile.length());
						values.put(MediaColumns.MIME_TYPE, "audio/mp3");
						values.put(AudioColumns.IS_RINGTONE, true);
						Uri mUri = MediaStore.Audio.Media.getContentUriForPath(theRingtoneFile.getAbsolutePath());
						// insert returns null when the provider refuses the row; the contact is then
						// left as it is.
						Uri inserted = context.getContentResolver().insert(mUri, values);
						if (inserted == null) return;
						String uriString = inserted.toString();
						newRingtone.put(Contacts.People.CUSTOM_RINGTONE, uriString);
						Log.i("LOG", "uriString: " + uriString);
					}

				}

				// Writes the collected custom ringtone value to the contact with the picked id.
				context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, newRingtone, ContactsContract.Contacts._ID + " = ?", new String[] { contactId });

				// The toast is shown only when the picked contact's row can be read back.
				Cursor c = managedQuery(uri, null, null, null, null);
				if (c.moveToFirst()) {
					String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
					Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone),
							Toast.LENGTH_LONG).show();
					
				}
			}
		}

	}

	public Uri getContactContentUri() {
		Uri result = null;
		// ContactsContract exists from API 5 (ECLAIR); older devices use the People table.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			result = ContactsContract.Contacts.CONTENT_URI;
		} else {
			result = android.provider.Contacts.People.CONTENT_URI;
		}
		return result;
	}

	/**
	 * Returns true when any network reported as "WIFI" or "MOBILE", matched ignoring case, is both
	 * connected and available; other network types are not counted.
	 */
	public boolean isOnline() {
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo)

				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || (ni
						.getTypeName().equalsIgnoreCase("MOBILE")))
						&& ni.isConnected() && ni.isAvailable()) {
					ret = true;
				}

		}
		return ret;
	}

	/**
	 * The switch only decides what "podfile" holds next: "4" when tipfor is 4, otherwise "1". The
	 * activity started is the MajorActivity intent built after the switch.
	 */
	void buttonBackClick() {
		switch (tipfor) {
			case 1:
				write("1", "podfile");
				in = new Intent(getApplicationContext(), MajorActivity.class);
				break;

			case 4:
				in = new Intent(getApplicationContext(), FavouriteActivity.class);
				write("4", "podfile");
				break;
			default:
				in = new Intent(getApplicationContext(), MajorActivity.class);
				write("1", "podfile");
				break;
		}
		in = new Intent(getApplicationContext(), MajorActivity.class);
		startActivity(in);
		finish();
		// The transition override follows startActivity and finish so it applies to this exit
		// animation.
		overridePendingTransition(R.anim.angle_enter_back,
				R.anim.angle_exit_back);
	}
}
