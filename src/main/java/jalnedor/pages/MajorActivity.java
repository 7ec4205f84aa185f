/*
 * Shows a grid of bundled sound clips and lets the user install each one as a ringtone,
 * notification or alarm, make it the default, assign it to a contact or mark it as a favourite,
 * all through a long-press context menu. onCreate builds the per-clip drawable id arrays and loads
 * the RingtoneMod list, either from the asset folder on first use or from the settings file that
 * onPause writes. It then binds the list to an AdapterButton in the GridView. onCreateContextMenu
 * stores the pressed clip in currentClickedIndex, and every later handler reads that field, so a
 * menu must have been opened first. Installing copies the file on a worker thread, which posts to
 * copyFileHandler so the set-default prompt appears on the main thread. Back presses go through an
 * exit interstitial and a single confirmation dialog.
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
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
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
import jalnedor.synhro.AdapterButton;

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

public class MajorActivity extends Activity {

	/**
	 * Verdana typeface loaded from assets in onCreate and applied to the bar buttons and the
	 * title.
	 */
	public Typeface tf;
	/**
	 * One RingtoneMod per clip, in grid order, so the Integer tag of a grid ImageView is its index
	 * here. It is rebuilt or reloaded by prepareRingtone and written back by saveRingtoneSetting
	 * in onPause.
	 */
	private ArrayList<RingtoneMod> ringtoneList;
	/**
	 * Non-cancelable dialog shown while a clip is copied; copyFileHandler or onDestroy dismisses
	 * it.
	 */
	private ProgressDialog progressD;
	/**
	 * Clip count parsed from the nmb_melodija string resource; it sizes the four drawable id
	 * arrays.
	 */
	public int nmb_melodija;
	private HandlerFavFile fileHandler;
	private RingtoneHelper ringtoneHelper;
	private AdapterButton adapter;
	/**
	 * Stays -1 until onCreateContextMenu stores the tag of the long-pressed view; the menu,
	 * install, default, favourite and contact handlers all index ringtoneList with it.
	 */
	private int currentClickedIndex = -1;
	/**
	 * Holds a RingtoneManager TYPE_ constant chosen in the context menu. The install thread,
	 * showMessageDidInstall and the yes button of its dialog read it; -111 matches no type.
	 */
	private int currentInstallRingtoneType = -111;
	
	//adapter
	private int []bgSlikeActive;
	/**
	 * Resource ids of "normal_1" to "normal_N"; onPause writes these ids back into every slot.
	 */
	private int []bgSlikeNormal;
	/**
	 * A second array with the same "normal_N" ids, passed to the adapter as its own argument.
	 */
	private int []bgSlikeNormal_2;
	/**
	 * Resource ids of "button_item_1" to "button_item_N".
	 */
	private int []bgSlike;
	/**
	 * Same value as nmb_melodija, used as the loop bound wherever the clips are walked.
	 */
	Integer nmb_ringtonova;
	Integer nmb_alarma;
	Integer nmb_notifikacija;
	private GridView gridView; 

	 Context m_context;
     private MediaPlayer player;

    /**
     * Request code for the contact picker; onActivityResult acts only on results carrying it.
     */
    private static final int RINGTONE_CONTACT = 7;
    /**
     * Drawable ids for the bar buttons, resolved by name in onCreate and swapped in when a button
     * leaves this page.
     */
    int mapIAID;
    int favIAID;
    int pozNAID;
    int pozAlNeaktID;
    int pozalrAID;
    int pozNID;
    Button moreappsBtn;
    Button infoBtn;
    Button homeBtn;
    Button favrbut;
    Button btn;
    Button share;
    String nameAplk;
    String idAplikacije;

    long lastDown;
    long lastDuration;
    boolean isBackExitPressed = false;
    private String DEV_HASH;
    /**
     * A Handler created with the no-argument constructor binds to the Looper of the thread that
     * builds the activity, which is the main thread, so the install thread can safely trigger UI
     * work through it.
     */
    private Handler copyFileHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The dialog may already be gone if onDestroy ran while the copy was still in
			// progress.
			if(progressD != null && progressD.isShowing())
			{
				progressD.dismiss();
			}
			showMessageDidInstall();
		}
	};
	
	

	Global m_global;
    
    public AdView admobBanner;
	
	/**
	 * Binds the banner view from the layout and loads an ad only when isOnline reports a connected
	 * network. Offline, the view is set to GONE so it takes no space in the layout.
	 */
	private void createAdmobBanner() {
		
		admobBanner = this.findViewById(R.id.adView1);
		
		if(isOnline()){
			// The request registers one device id as a test device before it is built.
			AdRequest request = new AdRequest.Builder().addTestDevice("A41F9A480DFB1C08034AF597EB5BC11E").build();
			admobBanner.loadAd(request);
		
			if(admobBanner.getVisibility() == View.GONE) {
				admobBanner.setVisibility(View.VISIBLE);
			}
		}else {	
			if(admobBanner.getVisibility() == View.VISIBLE) {
				admobBanner.setVisibility(View.GONE);
			}
		} 
		
		
	}
	
	/**
	 * Clip display names from the ringtone_sys_name_list array, loaded in onCreate.
	 */
	private String []ImnMelodija;
	
	String jb_author ;

	

    /**
     * Set to false by the first back press so that only one delayed exitDialog call is scheduled;
     * an ad end or an interstitial close sets it back to true.
     */
    boolean isNeedToShowAds = true;
    /**
     * Guards exitDialog so that only one confirmation dialog can be open; both dialog buttons
     * reset it.
     */
    boolean isNeedToShowExitDialog = true;
    /**
     * Counts loadIronSourceExit calls. onCreate is the only caller, so br is 1, and a closed
     * interstitial then takes the reload-only branch instead of opening the exit dialog.
     */
    private int br = 0;
    
	/**
	 * Requests an interstitial and installs the listener that reloads one after each close. Only
	 * onAdLoadFailed and onAdClosed do any work; the other callbacks are empty.
	 */
	private void loadIronSourceExit() {
		
		IronSource.loadInterstitial();

		br++;
		
		IronSource.setInterstitialListener(new InterstitialListener() {
			
			
			@Override
			public void onInterstitialAdShowSucceeded() {
				
			}
			
			@Override
			public void onInterstitialAdShowFailed(IronSourceError error) {
				
			}
			
			@Override
			public void onInterstitialAdReady() {
				
			}
			
			@Override
			public void onInterstitialAdOpened() {
				
			}
			
			@Override
			public void onInterstitialAdLoadFailed(IronSourceError error) {
				
				// Load failures are only logged, with the error message followed by the code.
				final String TAG="IronSource";
				Log.d(TAG, error.getErrorMessage()+"  "+error.getErrorCode());
				
			}
			
			@Override
			public void onInterstitialAdClosed() {
				// Re-arms the back-press path so the next press can schedule the exit dialog
				// again.
				isNeedToShowAds = true;	
				if(br == 1) {
					IronSource.loadInterstitial();
				}else {	
					IronSource.loadInterstitial();
					exitDialog();
				}
			}
			
			@Override
			public void onInterstitialAdClicked() {
				
				
				
				
			}
		});
		
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        // The first load request goes out before loadIronSourceExit installs its listener and
        // issues a second request.
        IronSource.loadInterstitial();
        
        loadIronSourceExit();
        
        // The application object must be a Global, or this cast throws.
        m_global = (Global)getApplication();
        m_context = this;

        ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);
        jb_author = getResources().getString(R.string.jb_author); 
        
    	// The "PREFERENCE" file holds only the firstrun flag. The other preferences in this class
    	// use the default SharedPreferences. On the first launch, three internal files receive
    	// their starting values once.
    	SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE); 
    	boolean first = settings.getBoolean("firstrun", true);
        if(first){
    		write("0", "aclnFile");
    		write("0", "adcol_vred");
    		write("1", "podfile");
    		settings.edit().putBoolean("firstrun", false).commit();
    	}       	

        
        createAdmobBanner(); //get ads

        nameAplk = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);
        // Integer.valueOf throws NumberFormatException if the resource string is not a plain
        // integer.
        nmb_ringtonova = Integer.valueOf(getResources().getString(R.string.nmb_melodija));
        nmb_melodija = nmb_ringtonova;
       
        
        // getIdentifier returns 0 when no drawable of that name exists, so a missing image leaves
        // a 0 id in its slot. For example, i = 0 looks up "normal_1".
        bgSlikeNormal = new int[nmb_melodija];
       	String pozNAl="";
        int pozNAl2=0;
        for(int i=0;i<nmb_ringtonova;i++){
               	        	
        	pozNAl = "normal_";
            pozNAl2 = i+1;
        	pozNAl += pozNAl2;
                    	
        	int pozNAl5 =getResources().getIdentifier(pozNAl, "drawable", getPackageName());                	
        	bgSlikeNormal[i]=pozNAl5;
               	
        }        
        
        
        // Same pattern with the "pressed_" prefix: i = 2 stores the id of "pressed_3".
        bgSlikeActive = new int[nmb_melodija];
       	String pozNAc="";
        int pozNAc2=0;
        for(int i=0;i<nmb_ringtonova;i++){
               	        	
        	pozNAc = "pressed_";
            pozNAc2 = i+1;
        	pozNAc += pozNAc2;
                    	
        	int pozNAc5 =getResources().getIdentifier(pozNAc, "drawable", getPackageName());
        	                
        	bgSlikeActive[i]=pozNAc5;
               	
        }
        
        
        // Same pattern with the "button_item_" prefix.
        bgSlike = new int[nmb_melodija];
		String pozN="";
        int pozN2=0;
        for(int i=0;i<nmb_ringtonova;i++){
               	        	
			pozN = "button_item_";
	        pozN2 = i+1;
			pozN += pozN2;
	                    	
			int pozN5 =getResources().getIdentifier(pozN, "drawable", getPackageName());
			
			bgSlike[i]=pozN5;
	
		}
		
		// Filled by the same "normal_" lookup as bgSlikeNormal, but into a separate array
		// instance.
		bgSlikeNormal_2 = new int[nmb_melodija];

        
       	String pozNRR="";
        int pozNRR2=0;
        for(int i=0;i<nmb_ringtonova;i++){
               	        	
        	pozNRR = "normal_";
            pozNRR2 = i+1;
        	pozNRR += pozNRR2;
                    	
        	int pozNRR5 = getResources().getIdentifier(pozNRR, "drawable", getPackageName());                	
        	bgSlikeNormal_2[i]=pozNRR5;
           	
           }
        
        
        addAdMogoLayout();
        
        
        //init file handler
	    fileHandler = new HandlerFavFile(this);
        //init ringtone helper
		ringtoneHelper = new RingtoneHelper(this);
        
		//prepareRingtoneList
		prepareRingtone();
        
        //construct adapter
		gridView = findViewById(R.id.main_view);
		// The adapter receives the list, the four id arrays and the count; it is created only when
		// a list exists.
		if(ringtoneList != null ) {
			adapter = new AdapterButton(this, ringtoneList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova);
			gridView.setAdapter(adapter);
		}
        
		
		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		
		
		share = findViewById(R.id.sharebtn);
		
		homeBtn = findViewById(R.id.homeButton);
		homeBtn.setClickable(true);
		// Resolved before the buttons are wired so the click listeners can capture the ids. The
		// home button immediately shows its pressed image to mark this page as current.
		int pozNIHIA = getResources().getIdentifier("sounds_pressed", "drawable", getPackageName());
	    pozNID =   getResources().getIdentifier("sounds_normal", "drawable", getPackageName());	     
	    pozNAID =   getResources().getIdentifier("menu_sms_pressed", "drawable", getPackageName());
	    favIAID =   getResources().getIdentifier("favorite_pressed", "drawable", getPackageName());	
	    homeBtn.setBackgroundResource(pozNIHIA);
		
	    int pozNIIA =   getResources().getIdentifier("info_pressed", "drawable", getPackageName());
	    int pozNIN =   getResources().getIdentifier("info_normal", "drawable", getPackageName());
	    mapIAID = getResources().getIdentifier("more_apps_pressed", "drawable", getPackageName());
	    
	    
	    
		moreappsBtn = findViewById(R.id.moreappsButton);
		moreappsBtn.setTypeface(tf);
		moreappsBtn.setClickable(true);
		
		infoBtn = findViewById(R.id.infoButton);
		infoBtn.setTypeface(tf);
		infoBtn.setClickable(true);
		
		
		share.setTypeface(tf);
		share.setClickable(true);
		
		TextView tv = findViewById(R.id.main_title);
		tv.setTypeface(tf);
		
		//favorite
		favrbut = findViewById(R.id.favorbtn);
		favrbut.setTypeface(tf);
		favrbut.setClickable(true);
		
		pozalrAID = getResources().getIdentifier("menu_alarm_pressed", "drawable", getPackageName());
    	pozAlNeaktID = getResources().getIdentifier("menu_alarm_normal", "drawable", getPackageName());
		
		
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				shareViaUtils();
			}
		});
	    
        // FLAG_ACTIVITY_SINGLE_TOP reuses this instance when it is already on top of the task
        // instead of stacking a copy.
        homeBtn.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {	
	        	// when home btn clicked, reopen Main Activity
	        	Intent intent = new Intent(MajorActivity.this, MajorActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // if already exsists
	    		startActivity(intent);
	      	
	        }
        });
	    
	    
	    // Starts the favourites page, switches the bar images and finishes this activity.
	    // overridePendingTransition then applies the zoom animation to that switch.
	    favrbut.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {	
	        	// when favorite btn clicked, open favourites page
	        	
	        	Intent intent = new Intent(getApplicationContext(), FavouriteActivity.class);
		        startActivity(intent);
		        homeBtn.setBackgroundResource(pozNID);
		   	    favrbut.setBackgroundResource(favIAID);
		   	    finish();
		   	    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	      	
	        }
        });
      
      //infoBtn button
        infoBtn.setOnClickListener(new View.OnClickListener() {
			
			// Same flow as the favourites button, but for the info page.
			public void onClick(View view) {
				
				// next activity
				Intent intent = new Intent(getApplicationContext() , InfoActivity.class);		
				startActivity(intent);
				homeBtn.setBackgroundResource(pozNID);
		   	    infoBtn.setBackgroundResource(pozNIIA);
		   	    finish();
		   	    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
       

       

    }
        
    
    @Override
	public void onStart() {
    	super.onStart();
    	System.out.println("onStart");
    	
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	boolean firstRun = settings.getBoolean("tttfirst_run", true);
 
    }
    
    @Override
	public void onPause() {
    	super.onPause();
    	System.out.println("onPause!");
    	
    	// Stops the adapter's player so a preview does not keep sounding after the page is left.
    	adapter.getRingtonePlayer().stop();
    	
    	//save file
    	saveRingtoneSetting();
    	 SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	 settings.edit().putBoolean("tttsetting_exist", true).commit();
    	
    	//reset normal background
    	for(int i=0;i<nmb_ringtonova;i++){       	        	
        	int pozNAl5 =getResources().getIdentifier("normal_" + (i+1), "drawable", getPackageName());   
        	bgSlikeNormal[i]=pozNAl5;
               	
        }     
    	//invalidate
    	adapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	 @Override 
     public void onDestroy() 
     { 
         super.onDestroy(); 
         // Dismissing a dialog that is still showing keeps its window from leaking when the
         // activity goes away.
         if(progressD != null && progressD.isShowing())
			{
				progressD.dismiss();
			}
        	finish();
     }
	 
	 /**
	  * Dispatches on the item ids assigned in onCreateContextMenu. 1–3 install, 5–7 are submenu
	  * headers that only record the type, 8–10 uninstall, 11–13 set a default, 14 opens the
	  * contact picker, and 18/20 set or clear the favourite flag. Id 4 (Cancel) matches no case
	  * and does nothing.
	  */
	 @Override
	 public boolean onContextItemSelected(MenuItem item) {
		 
		 super.onContextItemSelected(item);
		 // The clip is fetched up front because the default checks compare its filename with the
		 // stored preference.
		 RingtoneMod rm = ringtoneList.get(currentClickedIndex);
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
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
			 Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			 
			 
			 break;
		 case 9:
			 uninstallRingtone("/notifications/");
			 Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
			 break;
		 case 10:
			 uninstallRingtone("/alarms/");
			 Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
			 break;
		 case 11:
			 // set ring default
			 if(!prefs.getString("ringtone", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
				 setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			 } else {
				 
				 Toast.makeText(this, R.string.toast_has_set_defalut_ringtone, Toast.LENGTH_SHORT).show();
			 }
			 
			 break;
		 case 12:
			 // set notification default
			 if(!prefs.getString("notification", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
				 setDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION);
			 } else {
				 
				 Toast.makeText(this, R.string.toast_has_set_defalut_notification, Toast.LENGTH_SHORT).show();
				 
			 }

			 break;
		 case 13:
			 // set alarm default
			 if(!prefs.getString("alarm", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
				 setDefaultRingtone(RingtoneManager.TYPE_ALARM);
			 } else {
				 
				 Toast.makeText(this, R.string.toast_has_set_defalut_alarm, Toast.LENGTH_SHORT).show();
				 
			 }

			 break;
		 case 14:
			 
			 
			 currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
           	 // The type is recorded before the picker opens; the actual assignment happens in
           	 // onActivityResult.
           	 postContactR();
			 
			 break;
			 
		 case 15:
			 currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
			 break;
			 
		 case 16:
			 
			 uninstallRingtone("/ringtones/");
			 Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
			 
			 break;
			 
		 case 17:
			 // set ring default
			 if(!prefs.getString("ringtone", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
				 setDefaultRingtone(RingtoneManager.TYPE_RINGTONE);
			 } else {
				 
				 Toast.makeText(this, R.string.toast_has_set_defalut_ringtone, Toast.LENGTH_SHORT).show();
			 }
			 break;
			 
			//favorites
			 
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
		 
		 
		 
		 // Returning true marks the selection as consumed.
		 return true;
	 }
	 
	 /**
	  * Flags the pressed clip as a favourite in memory. The flag reaches the settings file only at
	  * the next onPause. If this clip was the stored default ringtone, the "ringtone" key is also
	  * reset to "tttccc".
	  */
	 private void setAsFavorite() 
	 {
		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 RingtoneMod rm = ringtoneList.get(currentClickedIndex);
		 if(prefs.getString("ringtone", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename()))
		 {prefs.edit().putString("ringtone", "tttccc").commit();}
		
		 
		 Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

		 System.out.println("mmm1 = "+currentClickedIndex + "\nmilko = "+currentClickedIndex);

		 rm.setInstallFavorite(true);
		 
		
	 } 
  /**
   * Clears the favourite flag, with the same reset of the stored default ringtone key as
   * setAsFavorite.
   */
  private void unsetAsFavorite() 
	 {

		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 RingtoneMod rm = ringtoneList.get(currentClickedIndex);
		 if(prefs.getString("ringtone", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename()))
		 {prefs.edit().putString("ringtone", "tttccc").commit();}
		

			 
		 Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();

		 System.out.println("mmm1 = "+currentClickedIndex + "\nmilko = "+currentClickedIndex);

		 rm.setInstallFavorite(false);
		 
			 
	 }
		 
	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	 {
		 System.out.println("menu = " + menu + "\nview = " + v + "\nmenuInfo = " + menuInfo);
		 super.onCreateContextMenu(menu, v, menuInfo);
		 // Clearing drops anything the superclass or an earlier build added, so only this clip's
		 // entries show.
		 menu.clear();
		 ImageView iv = (ImageView) v;
		 String clickedTag = iv.getTag().toString();
		 String menuTitle = getResources().getString(R.string.ctx_menu_setas);
		 menu.setHeaderTitle(menuTitle);
		 
		 currentClickedIndex = (Integer) iv.getTag();
		 System.out.println("btn clicked index: "+currentClickedIndex);
		 if(! ringtoneList.get(currentClickedIndex).isInstallRingtone()) {
			 menu.add(Menu.NONE, 1, Menu.NONE, R.string.ctx_menu_install_ringtone);
		 }else {
				menu.setHeaderTitle(menuTitle);
			 SubMenu subRing = menu.addSubMenu(Menu.NONE, 5, Menu.NONE, R.string.ctx_menu_manage_ringtone);
			 subRing.add(Menu.NONE, 8, Menu.NONE, R.string.ctx_menu_uninstall_ringtone);
			 subRing.add(Menu.NONE, 11, Menu.NONE, R.string.ctx_menu_default_ringtone);
			 subRing.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		 }
		 
		 if(! ringtoneList.get(currentClickedIndex).isInstallNotification()) {
			 menu.add(Menu.NONE, 2, Menu.NONE, R.string.ctx_menu_install_notification);
		 }else {
			 SubMenu subRing = menu.addSubMenu(Menu.NONE, 6, Menu.NONE, R.string.ctx_menu_manage_notification);
			 subRing.add(Menu.NONE, 9, Menu.NONE, R.string.ctx_menu_uninstall_notification);
			 subRing.add(Menu.NONE, 12, Menu.NONE, R.string.ctx_menu_default_notification);
			 subRing.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		 }
		 
		 if(! ringtoneList.get(currentClickedIndex).isInstallAlarm()) {
			 menu.add(Menu.NONE, 3, Menu.NONE, R.string.ctx_menu_install_alarm);
		 }else {
			 SubMenu subRing = menu.addSubMenu(Menu.NONE, 7, Menu.NONE, R.string.ctx_menu_manage_alarm);
			 subRing.add(Menu.NONE, 10, Menu.NONE, R.string.ctx_menu_uninstall_alarm);
			 subRing.add(Menu.NONE, 13, Menu.NONE, R.string.ctx_menu_default_alarm);
			 subRing.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		 }
		 
		 // The contact entry appears only while isInstallContact is false, and it has no manage
		 // submenu.
		 if(! ringtoneList.get(currentClickedIndex).isInstallContact()) {
			 menu.add(Menu.NONE, 14, Menu.NONE, R.string.ctx_menu_install_contact);
		 }

		 

		//favorite
		 if(! ringtoneList.get(currentClickedIndex).isInstallFavorite()) {
			 menu.add(Menu.NONE, 18, Menu.NONE, R.string.ctx_menu_install_favorite);
		 }else {
			 SubMenu subRing = menu.addSubMenu(Menu.NONE, 19, Menu.NONE, R.string.ctx_menu_manage_favorite);
			 subRing.add(Menu.NONE, 20, Menu.NONE, R.string.ctx_menu_uninstall_favorite);
			 subRing.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
		 }
	
			 
		 
		 
		 // A top-level Cancel with id 4, which onContextItemSelected ignores.
		 menu.add(Menu.NONE, 4, Menu.NONE, R.string.ctx_menu_cancel);
	 }
	 
	 
	

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				event.getRepeatCount();
			}
			return super.onKeyDown(keyCode, event);
		}
	 
	//Start Loading
	 
	    
	    private void prepareRingtone() {
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    	// tttsetting_exist is set in onPause, so only a launch before any pause builds the
	    	// list from the assets.
	    	if(!prefs.getBoolean("tttsetting_exist", false)) {
	    		//file not exists, create ringtoneList
	    		
	    		System.out.println("file not exists!");
	    		
	    		Integer nmb_melodija2 = Integer.valueOf(getResources().getString(R.string.nmb_melodija));

			    AssetManager am = getResources().getAssets();
				ringtoneList = new ArrayList<RingtoneMod>();
				ArrayList<String> mp3list = new ArrayList<String>();
				
				try {
					// Lists the asset folder "musics" and keeps names whose text after the last
					// dot is mp3, wav or wma in any case. For example, "bell.MP3" splits into
					// ["bell","MP3"] and is kept; a name without a dot is compared as a whole.
					String []array = am.list("musics");
			
					String []ringtoneListName = getResources().getStringArray(R.array.ringtone_sys_name_list);
					String[] nmb_melodija3 = new String [nmb_melodija2];
			
					
					for (int i=0;i<nmb_ringtonova;i++){
						
						 nmb_melodija3[i]=ringtoneListName[i];
					}
					for (String temp : array) {
						String []splitArray = temp.split("\\.");
						if(splitArray[splitArray.length - 1].equalsIgnoreCase("mp3")
								|| splitArray[splitArray.length - 1].equalsIgnoreCase("wav")
								|| splitArray[splitArray.length - 1].equalsIgnoreCase("wma")){
							mp3list.add(temp);
						}
					}
					// Clips are paired with names by position only when both counts match;
					// otherwise ringtoneList stays empty and the grid shows nothing.
					if(mp3list.size() == ringtoneListName.length) {
						for(int i = 0; i < ringtoneListName.length; i++){
							RingtoneMod rm = new RingtoneMod(mp3list.get(i), ringtoneListName[i]);
							ringtoneList.add(rm);
							 
						}
						
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
	    	} else {
	    		System.out.println("file exists!");
	    		//file exists, load to ringtoneList
	    		loadRingtoneSetting();
	    		
	    		
	    	}
	    
			
			System.out.println("ringtoneList size = " + ringtoneList.size());
		}
	    
	    // load from internal file
	    private void loadRingtoneSetting() {
	    	// Replaces the whole list with the saved one. The saved list must hold at least
	    	// nmb_melodija entries, and the name array at least nmb_ringtonova, or the loops below
	    	// throw.
	    	ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
			String []ringtoneListName = getResources().getStringArray(R.array.ringtone_sys_name_list);
			
			String[] nmb_melodija3 = new String [nmb_melodija];
			
			
			for (int i=0;i<nmb_ringtonova;i++){
				
				 nmb_melodija3[i]=ringtoneListName[i];
			}
	    	// Overwrites each saved display name that differs from the current resource name, so
	    	// renamed strings take effect for clips installed earlier.
	    	for(int i = 0; i < nmb_melodija3.length; i++){
	    		if(!ringtoneList.get(i).getCustomizedName().equals(nmb_melodija3[i])) {
	    			ringtoneList.get(i).setCustomizedName(nmb_melodija3[i]);
	    		}
	    	}
	    }
	    
	    // save to internal file
	    private void saveRingtoneSetting() {
	    	// Writes the whole list under the same file name that loadRingtoneSetting reads.
	    	fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	    }
	    
	    
	   //End Loading
	    
	    
	    private void installRingtone(String ringtoneType) {
	    	// ringtoneType is a folder name under the external storage root. The menu pairs
	    	// "/ringtones/", "/notifications/" and "/alarms/" with the matching
	    	// currentInstallRingtoneType, which the worker thread uses to choose the URI setter.
	    	// When storage is not mounted, nothing is flagged, copied or shown.
	    	final RingtoneMod ringtone = ringtoneList.get(currentClickedIndex);
	    	final String ringtoneFolder = ringtoneType;
	    	
	        boolean externalStorageAvailable = false;
	        String state = Environment.getExternalStorageState();

	        if (Environment.MEDIA_MOUNTED.equals(state)) {
	            // We can read and write the media
	             externalStorageAvailable = true;

	        }

	        if(externalStorageAvailable) {
	        	// The installed flag is set only when storage is mounted, where the file is copied.
	        	if(ringtoneFolder.equals("/ringtones/")) {
	        		ringtone.setInstallRingtone(true);
	        	} else if(ringtoneFolder.equals("/notifications/")) {
	        		ringtone.setInstallNotification(true);
	        	} else if(ringtoneFolder.equals("/alarms/")) {
	        		ringtone.setInstallAlarm(true);
	        	}
	        	
	        	final String destPath = Environment.getExternalStorageDirectory()
						.toString()+ ringtoneFolder;
	        	File destDir = new File(destPath);
	        	if(!destDir.exists()) {
	        		destDir.mkdirs();
	        	}
	        	
	        	// The final false makes the dialog non-cancelable, so it stays until
	        	// copyFileHandler dismisses it.
	        	progressD = ProgressDialog.show(this, 
	        			getString(R.string.progress_dialog_title_wait), 
	        			getString(R.string.progress_dialog_message_installing), false, false);
	        	new Thread(new Runnable() {
	        		public void run() {
	        			// The file is copied first so that prepareDefaultRingtone can register it
	        			// at the path built below, for example <sdcard>/alarms/<filename> for
	        			// TYPE_ALARM.
	        			fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
	        			
	        			// register the copied file for the chosen type
	        			
	        			RingtoneMod rm = ringtoneList.get(currentClickedIndex);
	        			String sdcardPath = Environment.getExternalStorageDirectory().toString();
	        			switch(currentInstallRingtoneType) {
	        			
	        			case RingtoneManager.TYPE_RINGTONE:
	        				rm.setRingtoneUri(ringtoneHelper.prepareDefaultRingtone(sdcardPath+"/ringtones/"+rm.getRingtoneFilename(), currentInstallRingtoneType, rm.getCustomizedName()));
	        				break;
	        			case RingtoneManager.TYPE_NOTIFICATION:
	    					rm.setNotificationUri(ringtoneHelper.prepareDefaultRingtone(sdcardPath+"/notifications/"+rm.getRingtoneFilename(), currentInstallRingtoneType, rm.getCustomizedName()));
	        				break;
	        			case RingtoneManager.TYPE_ALARM:
	    					rm.setAlarmUri(ringtoneHelper.prepareDefaultRingtone(sdcardPath+"/alarms/"+rm.getRingtoneFilename(), currentInstallRingtoneType, rm.getCustomizedName()));
	        				break;		
	        					
	        			}
	        			
	        			// Hands control back to the main thread, where copyFileHandler dismisses
	        			// the dialog and asks about setting the default.
	        			copyFileHandler.sendEmptyMessage(0);
	        		}
	        	}).start();
	        	
	        }
	    }
	    
	    /**
	     * Clears the install flag and stored URI for one type, and resets that type's default key
	     * if this clip was the default. When storage is mounted, it deletes the copied file and
	     * unregisters the old URI only if the deletion reported success. When unmounted, the flags
	     * are cleared but the file is left in place.
	     */
	    private void uninstallRingtone(String ringtoneFolder) {
	    	
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    	RingtoneMod rm = ringtoneList.get(currentClickedIndex);
	    	String curUri = null;
	    	
	    	if(ringtoneFolder.equals("/ringtones/")) {
	    		if(prefs.getString("ringtone", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
	    			prefs.edit().putString("ringtone", "tttccc").commit();
	    		}
	    		rm.setInstallRingtone(false);
	    		// The URI is read before it is nulled so it can still be passed to
	    		// unSetDefaultRingtone below.
	    		curUri = rm.getRingtoneUri();
	    		rm.setRingtoneUri(null);
	    	} else if(ringtoneFolder.equals("/notifications/")) {
				if(prefs.getString("notification", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
	    			prefs.edit().putString("notification", "tttccc").commit();
	    		}
	    		rm.setInstallNotification(false);
	    		curUri = rm.getNotificationUri();
	    		rm.setNotificationUri(null);
	    	} else if(ringtoneFolder.equals("/alarms/")) {
				if(prefs.getString("alarm", "tttccc").equalsIgnoreCase(rm.getRingtoneFilename())) {
	    			prefs.edit().putString("alarm", "tttccc").commit();
	    		}
	    		rm.setInstallAlarm(false);
	    		curUri = rm.getAlarmUri();
	    		rm.setAlarmUri(null);
	    	}
	    	
	        boolean externalStorageAvailable = false;
	        String state = Environment.getExternalStorageState();

	        if (Environment.MEDIA_MOUNTED.equals(state)) {
	            // We can read and write the media
	             externalStorageAvailable = true;

	        }

	        if(externalStorageAvailable) {
	        	
	        	String destPath = Environment.getExternalStorageDirectory()
						.toString()+ ringtoneFolder;

	        	boolean delResult = 
	        		fileHandler.removeFileFromDest(destPath, rm.getRingtoneFilename());
	        	System.out.println("delete ringtone successfully? " + delResult);
	        	if(delResult) {
	        		ringtoneHelper.unSetDefaultRingtone(curUri);
	        	}
	        	
	        	
	        }
	    }
	    

	    
	    /**
	     * Runs on the main thread after a copy. It maps the recorded type to the matching "set as
	     * default?" question; a yes answer calls setDefaultRingtone with that same type.
	     */
	    private void showMessageDidInstall() {
	    	Toast.makeText(this, R.string.toast_install_succeed, Toast.LENGTH_SHORT).show();
	    	
	    	int ringtTypeID = -123;
	    	switch(currentInstallRingtoneType) {
	    	
	    		case RingtoneManager.TYPE_RINGTONE:
	    			ringtTypeID = R.string.dialog_whether_set_default_ringtone;
	    			break;
	    		case RingtoneManager.TYPE_NOTIFICATION:
	    			ringtTypeID = R.string.dialog_whether_set_default_notification;
	    			break;
	    		case RingtoneManager.TYPE_ALARM:
	    			ringtTypeID = R.string.dialog_whether_set_default_alarm;
	    			break;
	    	}
	    	
	    		new AlertDialog.Builder(this).setMessage(ringtTypeID)
		    	.setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setDefaultRingtone(currentInstallRingtoneType);
					}
		    		
		    	})
		    	.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}
		    		
		    	})
		    	.show();
	    	
	    }
	    
	    /**
	     * Applies the URI stored at install time for the given type. It records the clip's
	     * filename under "ringtone", "notification" or "alarm" so the menu can later detect that
	     * the clip is already the default. The ringtone toast stays in place for any other type
	     * value.
	     */
	    private void setDefaultRingtone(int ringtType) {
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    	RingtoneMod rm = ringtoneList.get(currentClickedIndex);
			int toastMessId = R.string.toast_set_default_ringtone;
	    	switch(ringtType) {
    		
    		case RingtoneManager.TYPE_RINGTONE:
    			toastMessId = R.string.toast_set_default_ringtone;
    			ringtoneHelper.setDefaultRingtone(ringtType, rm.getRingtoneUri());
    			prefs.edit().putString("ringtone", rm.getRingtoneFilename()).commit();
    			break;
    		case RingtoneManager.TYPE_NOTIFICATION:
    			toastMessId = R.string.toast_set_default_notification;
				ringtoneHelper.setDefaultRingtone(ringtType, rm.getNotificationUri());
				prefs.edit().putString("notification", rm.getRingtoneFilename()).commit();
    			break;
    		case RingtoneManager.TYPE_ALARM:
    			toastMessId = R.string.toast_set_default_alarm;
				ringtoneHelper.setDefaultRingtone(ringtType, rm.getAlarmUri());
				prefs.edit().putString("alarm", rm.getRingtoneFilename()).commit();
    			break;		
    					
    		}
	    	Toast.makeText(this, toastMessId, Toast.LENGTH_SHORT).show();
	    }
	    
		private void openHTTPLink(String httpLink) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpLink));
			startActivity(intent);
		}
		
		
	    private void addAdMogoLayout() {
	    	LinearLayout mainLL = findViewById(R.id.main_layout);
	    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	    			LinearLayout.LayoutParams.FILL_PARENT,
	    			LinearLayout.LayoutParams.WRAP_CONTENT);
	    	
	    }
	    

	    /**
	     * For every clip and each installed type, removes the copied file, unregisters its URI and
	     * clears the flag. Then all three default keys are reset to "tttccc" in one commit.
	     */
	    private void uninstallAllRingtones() {
	    	String sdcard = Environment.getExternalStorageDirectory().toString();
			for(RingtoneMod rm: ringtoneList) {
				if(rm.isInstallAlarm()) {
					fileHandler.removeFileFromDest(sdcard + "/alarms/", rm.getRingtoneFilename());
					ringtoneHelper.unSetDefaultRingtone(rm.getAlarmUri());
					rm.setInstallAlarm(false);
				} 
				if(rm.isInstallNotification()) {
					fileHandler.removeFileFromDest(sdcard + "/notifications/", rm.getRingtoneFilename());
					ringtoneHelper.unSetDefaultRingtone(rm.getNotificationUri());
					rm.setInstallNotification(false);
				}
				if(rm.isInstallRingtone()) {
					fileHandler.removeFileFromDest(sdcard + "/ringtones/", rm.getRingtoneFilename());
					ringtoneHelper.unSetDefaultRingtone(rm.getRingtoneUri());
					rm.setInstallRingtone(false);
				}
				
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putString("alarm", "tttccc");
			prefsEditor.putString("notification", "tttccc");
			prefsEditor.putString("ringtone", "tttccc");
			prefsEditor.commit();

	    }

	    

	    /**
	     * Sends plain text (prefix plus content) through a chooser titled with the activity title.
	     */
	    private void shareViaUtils() {		    
			String shareTitle = getString(R.string.share_title);
			String shareTProvided = getString(R.string.share_text_prefix); 
			String shareText = getString(R.string.share_text_content);
			Intent i=new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, 
					shareTitle);
			i.putExtra(android.content.Intent.EXTRA_TEXT, shareTProvided+shareText);
			startActivity(Intent.createChooser(i, getTitle()));

	    }
	    
		/**
		 * Opens the link from option_menu_more_link with whatever app handles ACTION_VIEW for it.
		 */
		public void moreApps(View v){
	        startActivity(new Intent(Intent.ACTION_VIEW,
	                    Uri.parse(getResources().getString(R.string.option_menu_more_link))));
	  	}
		
		
		
		  /**
		   * Returns the file's bytes decoded with the platform default charset. Returns an empty
		   * string when the file is missing or cannot be read.
		   */
		  public String read(String name) {
		        String s="";
		        try (FileInputStream fin = openFileInput(name)) {
		          byte[] buffer = new byte[fin.available()];
		          int b=0;
		          while((b = fin.read(buffer)) > 0);
		          s+=new String(buffer);
		        } catch (FileNotFoundException e) {
		          e.printStackTrace();
		        } catch (IOException e) {
		          e.printStackTrace();
		        } 
		        return s;
		    }
		  /**
		   * MODE_PRIVATE replaces any earlier content, so each call leaves the file holding
		   * exactly s.
		   */
		  public void write(String s, String nmFile) {
		        try {
		          FileOutputStream fos = openFileOutput(nmFile, Context.MODE_PRIVATE);
		          fos.write(s.getBytes());
		          fos.close();
		        } catch (FileNotFoundException e) {
		        	e.printStackTrace();
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
		    }

    @Override
    public void onBackPressed() {

        // Each press asks AdsManager for an exit ad; when the ad ends, the flag is re-armed and
        // the exit dialog is requested.
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {
            }

            @Override
            public void onAdsError(String s, String s1) {
				Log.d(s, s1);
            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                exitDialog();
            }
        }, MajorActivity.this);

        // Also schedules exitDialog 500 ms later on the main thread, once per arming. A second
        // press before an ad ends schedules nothing new, and the guard in exitDialog keeps a
        // second dialog from opening.
        if(isNeedToShowAds){
            isNeedToShowAds = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   exitDialog();
                }
            }, 500);
        }
    }
    
    /**
     * Shows a non-cancelable yes/no dialog, at most one at a time. Yes resets the internal marker
     * files and finishes the activity; No only re-arms the guard.
     */
    private void exitDialog() {
        if(isNeedToShowExitDialog){
            isNeedToShowExitDialog = false;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MajorActivity.this);

            alertDialogBuilder.setMessage("Are you sure you want to exit?");
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isNeedToShowExitDialog = true;
                	finish();

                	write("0", "aclnFile");
            		write("0", "adcol_vred");
            		write("1", "podfile");

            		write("0", "aclnFile");
            		write("0", "adcol_vred");
            		write("1", "sokfile");
            		finish();

                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isNeedToShowExitDialog = true;
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }
 
	    
	    /**
	     * Opens the system contact picker; the chosen contact comes back to onActivityResult under
	     * RINGTONE_CONTACT.
	     */
	    public void postContactR() {
		            
	    	Intent intent = new Intent(android.content.Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
	    	startActivityForResult(intent, RINGTONE_CONTACT);
	
		      
	    }
		    

		    
	    /**
	     * Splits name into an asset folder and a file name, lists that folder and looks for an
	     * exact match. For example, "musics/a.mp3" lists "musics" and seeks "a.mp3", while "a.mp3"
	     * has no parent and lists the root. A listing error or an empty folder returns false.
	     */
	    private static boolean assetExists(AssetManager mgr, String name){
	        String[] flist;
	        File tf = new File(name);
	        String vpath = tf.getParent();
	        if(vpath == null){
	            vpath = "";
	        }
	        String vfile = tf.getName();
	        try{
	            flist = mgr.list(vpath);
	        }
	        catch(IOException e){
	            return false;
	        }
	        if(flist != null && flist.length > 0){
	            for(String f : flist){
	                if(vfile.equals(f)){
	                    return true;
	                }
	            }
	        }
	        return false;
	    }

		// set as ringtone contact
		 @Override
		    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		        super.onActivityResult(requestCode, resultCode, intent);


		    	
		        if(requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) {
		            Uri contactData = intent.getData();
		            // The last path segment of the picked contact URI is the contact's _id, used
		            // in the update below.
		            String id = contactData.getLastPathSegment();
		            Context context = getApplicationContext();
		            ContentValues cv = new ContentValues();
		            File sampleDir = null;
		            // Uses the external "Ringtones" folder when storage is mounted, and the app
		            // cache directory otherwise.
		            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
		                sampleDir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
		            }
		            else {
		            	sampleDir = context.getCacheDir();
		            }
		            if(!sampleDir.exists()) {
		                sampleDir.mkdirs();
		            }

		            
		            RingtoneMod rm = ringtoneList.get(currentClickedIndex);
		            
		            File file = new File(sampleDir, rm.getRingtoneFilename());
		            // The asset is copied only when no file of that name exists yet, so an earlier
		            // copy is reused as it is; a failed copy is deleted and the contact left as it is.
		            if(!file.exists())
		            {
		                try {file.createNewFile();}
		                catch(IOException e) {e.printStackTrace();}

		                try (InputStream open = context.getAssets().open("musics/" + rm.getRingtoneFilename());
			                InputStream in_s = new BufferedInputStream(open);
			                OutputStream out = new FileOutputStream(file)) {

			                byte[] buff = new byte[1024];
			                int len;
			                while ((len = in_s.read(buff)) > 0) {
			                    out.write(buff, 0, len);
			                }
			                out.flush();
						} catch (Exception e) {
							e.printStackTrace();
							file.delete();
							return;
						}
		                
		            }

		            String[] proj = new String[] {
		                    MediaStore.Audio.Media.DATA,
		                    MediaStore.Audio.Media._ID,
		                    MediaStore.Audio.Media.TITLE,
		                    MediaStore.Audio.Media.DISPLAY_NAME,
		                    MediaStore.Audio.AudioColumns.IS_RINGTONE };
		            // Looks for MediaStore rows whose DATA column equals this file's absolute
		            // path.
		            Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, 
		                    MediaStore.Audio.Media.DATA +" = ?", new String[] { file.getAbsolutePath() }, null);
		            boolean song_already_there = false;
		            int _ID_idx = 0;
		            int DATA_idx = 0;
		            int IS_RINGTONE_idx = 0;

		            if(c!=null) {
		                _ID_idx = c.getColumnIndex(MediaStore.Audio.Media._ID);
		                DATA_idx = c.getColumnIndex(MediaStore.Audio.Media.DATA);
		                IS_RINGTONE_idx = c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE);
		                while (c.moveToNext()) {
		                    String full_path = c.getString(DATA_idx);
		                    String is_ringtone = c.getString(IS_RINGTONE_idx);
		                    // Every matching row flagged IS_RINGTONE = "1" overwrites the value,
		                    // so the last such row's URI is the one assigned.
		                    if (is_ringtone!= null && is_ringtone.equals("1")) {
		                        song_already_there = true;
		                        Uri ringtoneUri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(full_path), c.getString(_ID_idx));
		                        cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
		                    }
		                }
		                c.close();

		                // When no ringtone row exists, any stale rows for the path are deleted and
		                // a fresh row flagged as a ringtone is inserted. Its URI becomes the
		                // contact's CUSTOM_RINGTONE.
		                if (song_already_there != true) {
		                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		                    Uri delete_uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		                    ContentValues values = new ContentValues();
		                    context.getContentResolver().delete(delete_uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });

		                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		                    values.put(MediaStore.MediaColumns.TITLE, rm.getRingtoneFilename());
		                    values.put(MediaStore.MediaColumns.SIZE, file.length());
		                    // Every inserted row is labelled audio/mp3, whatever the clip's
		                    // extension.
		                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

		                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

		                    Uri new_uri = context.getContentResolver().insert(uri,  values);
		                    // A refused row leaves the contact as it is.
		                    if (new_uri == null) return;
		                    String uriString = new_uri.toString();
		                    cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
		                    Log.i("LOG", "uriString: "+uriString);
		                }
		            }

		            // Writes CUSTOM_RINGTONE only on the contact whose _id came from the picker.
		            context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, cv, "_id = ?", new String[] { id });


		            Uri uri = intent.getData();
		            Cursor cursor = managedQuery(uri, null, null, null, null);


		            // The toast text is the fixed set_as_contact_ringtone string, shown only when
		            // the contact row can be read back.
		            if (cursor.moveToFirst()) {
		                String columnName = ContactsContract.Contacts.DISPLAY_NAME;
		                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		                String result = cursor.getString(columnIndex);
		                Context ctx = getApplicationContext(); 
		                CharSequence text =ctx.getResources().getString(R.string.set_as_contact_ringtone);
		                int duration =Toast.LENGTH_LONG;
		                Toast toast = Toast.makeText(ctx, text, duration);
		                toast.show();
		            }

		        }

		    }
		 
		 /**
		  * Uses ContactsContract on API level 5 (ECLAIR) and above, and the older People table
		  * below that.
		  */
		 public Uri getContactContentUri() {
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
		            return ContactsContract.Contacts.CONTENT_URI;
		        else
		            return Contacts.People.CONTENT_URI;
		    }
		 
		 /**
		  * Reports true when the mobile or the Wi-Fi network is connected or still connecting, and
		  * false when neither type is present on the device.
		  */
		 public boolean isOnline2() {
		        ConnectivityManager cm =
		            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		        NetworkInfo nw = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		        if(ni==null && nw==null)
		        {
		            return false;
		        }
		        return ((ni!=null && ni.isConnectedOrConnecting()) ||  
		            (nw!=null && nw.isConnectedOrConnecting()));
		    }
		 
		 /**
		  * Counts only networks named WIFI or MOBILE that are both connected and available.
		  * Returns false when the ConnectivityManager is missing; createAdmobBanner uses the
		  * result to decide whether to load an ad.
		  */
		 public boolean isOnline() {

		        boolean haveConnectedWifi = false;
		        boolean haveConnectedMobile = false;

		        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        if (cm !=  null)
		        {
		            NetworkInfo[] netInfo =  cm.getAllNetworkInfo();
		            for (NetworkInfo ni : netInfo) {
		                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
		                    if (ni.isConnected() && ni.isAvailable())
		                        haveConnectedWifi = true;  
		                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
		                    if (ni.isConnected() && ni.isAvailable())
		                        haveConnectedMobile = true;  
		            }
		        }
		        return haveConnectedWifi || haveConnectedMobile;
		    }
		 
		 /**
		  * Treats a device with no telephony radio (PHONE_TYPE_NONE) as a tablet.
		  */
		 public boolean isTabletDevice() {
		        TelephonyManager manager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		        if(manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
		            return true;
		        }else{
		            return false;
		        }
		    }

}
