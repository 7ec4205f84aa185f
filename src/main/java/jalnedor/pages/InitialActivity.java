/*
 * Runs the launch splash. It goes full-screen, starts the ads manager with a link string from
 * resources and, once that finishes, has IronSource load an interstitial. It writes several flag
 * files into private storage, with "perm" set only on the first run as tracked by a
 * SharedPreferences boolean. A background thread then reveals an animation after three seconds and
 * the continue button after six. The continue button asks AdsManager for an entrance ad and opens
 * MajorActivity when the ad ends or fails, and pausing finishes the activity, so the splash is not
 * resumed.
 */
package jalnedor.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bluejaysounds.jalnedor.R;
import com.ironsource.mediationsdk.IronSource;
import com.sreckosounds.ads.InitialisationAdsListener;
import com.sreckosounds.ads.InterstitialAdsListener;
import com.sreckosounds.ads.manager.AdsManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class InitialActivity extends Activity {

	ImageButton btn_start;
	ImageView img_rotating_image;
	LinearLayout ll_wrapper;
	Context m_context;
	private Timer timer;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.splash);
		
		m_context = this;
		
		ll_wrapper = findViewById(R.id.splash_ll_rotation_wrapper);
		img_rotating_image = findViewById(R.id.splash_rotating_image);
		btn_start = findViewById(R.id.splash_continue_button);
		btn_start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                            startMajorAct();

			}
		});


		// Initialisation errors are ignored; the interstitial is loaded only once initialisation
		// reports success.
		AdsManager.InitialisationAds(this, getResources().getString(R.string.cross_promotion_ads_links_dropbox), new InitialisationAdsListener() {
			@Override
			public void onInitalisationFinish() {
				IronSource.loadInterstitial();
			}

			@Override
			public void onInitialisationError(String s, String s1) {

			}
		});
		

	        SharedPreferences permission = getSharedPreferences("PREFERENCE", Activity.MODE_PRIVATE);
	        // The key defaults to true when absent, so this block runs until the commit below
	        // stores false.
	        if(permission.getBoolean("firstrun", true)){
	            write("0", "perm");
	            write("0", "aclnFile");
                    write("0", "adcol_vred");
                    write("1", "podfile");
	            
	            //Indicate that the first run finished
	            permission.edit().putBoolean("firstrun", false).commit();
	            }
	        // These writes run on every launch after the first-run block, so aclnFile, adcol_vred
	        // and podfile end as "0", "0" and "1" either way. Only "perm" is first-run-only, and
	        // jednptda, prominf1p and promfv1p are reset to "0" each time.
	        write("0", "aclnFile");
                write("0", "adcol_vred");
                write("0", "jednptda");
                write("1", "podfile");
                write("0", "prominf1p");
                write("0", "promfv1p");
              img_rotating_image.setBackgroundResource(R.drawable.splash_animation);
		// The cast needs splash_animation to be an animation-list drawable; the final local lets
		// the posted Runnables use it.
		final AnimationDrawable frameAnimation = (AnimationDrawable)img_rotating_image.getBackground();

        // Sleeping runs off the UI thread, and each view change is posted back to it. The timeline
        // is wrapper and animation at about 3 s, then the animation stopped and the button shown
        // at about 6 s.
        new Thread() {
			
			@Override
			public void run() {
				try {
					// An interrupt is swallowed, so that step just comes earlier.
					sleep(3000);
				} catch (Exception e) {
				}
				// View.post also takes a view that is detached, for example after onPause
				// finished the activity; the step then never runs.
				ll_wrapper.post(new Runnable() {
					public void run() {
						ll_wrapper.setVisibility(View.VISIBLE);
					}
				});
				
				img_rotating_image.post(new Runnable() {
					public void run() {
						img_rotating_image.setVisibility(View.VISIBLE);
						frameAnimation.start();
					}
				});
				try {
					sleep(3000);
				} catch (Exception e) {
				}
				img_rotating_image.post(new Runnable() {
					
					@Override
					public void run() {
						frameAnimation.stop();
						img_rotating_image.setVisibility(View.GONE);
					}
				});
				btn_start.post(new Runnable() {
					
					@Override
					public void run() {
						btn_start.setVisibility(View.VISIBLE);
					}
				});
			}
		}.start();
	}
    
    public void startMajorAct(){

        // onAdsEnd and onAdsError both open MajorActivity and finish, so the user moves on whether
        // or not an ad is shown.
        AdsManager.showAdsEntrance(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                Intent intent = new Intent(InitialActivity.this,MajorActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdsError(String s, String s1) {
                Intent intent = new Intent(InitialActivity.this,MajorActivity.class);
                startActivity(intent);
                finish();
            }
        },this);

    }
    
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	finish();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();    	
    }
    
    /**
     * Same whole-file read as in InfoActivity: the buffer is sized by available(), the text is
     * decoded with the default charset, and a missing file gives an empty string.
     */
    public String read(String fileName) {
		String readData = "";
		try (FileInputStream fis = openFileInput(fileName)) {
			byte[] dataArray = new byte[fis.available()];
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

	/**
	 * Overwrites the private file, so each launch's write calls replace the previous values.
	 */
	public void write(String message, String filename) {
		try {
			FileOutputStream fos = openFileOutput(filename, this.MODE_PRIVATE);
			fos.write(message.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
