package jalnedor.synhro;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import jalnedor.basics.RingtoneMod;
import jalnedor.multimedia.PlayerRingtone;
import jalnedor.pages.AdjustActivity;
import jalnedor.pages.MajorActivity;

import com.bluejaysounds.jalnedor.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Grid adapter that plays a ringtone when a cell is tapped and swaps cell images to show which one
 * is playing. The four image arrays are indexed by list position, so each must hold at least
 * getCount() entries.
 */
public class AdapterButton extends BaseAdapter {
    int trajanjesonga_u_ms;
    boolean mStart;
    TimerTask mTimerTask;
    Timer t = null;
    int nCounter = 0;
    int trenutna;
    int[] bgSlikeActive_pom;
    Handler handler = new Handler(); // for posting runnable
    Handler handler7 = new Handler(); // for posting runnable
    private int preClickPosition = -1;
    private int promena = 0;
    private int gPos = 0;
    private int pomocna;
    private int pomocnaPozicija;
    private int milanTPoz;
    private MajorActivity mainRef; // Reference to main activity
    private ArrayList<RingtoneMod> ringtoneList; // Ringtones shown in the grid
    private PlayerRingtone player;
    private int[] bgSlike;
    private int[] bgSlikeActive;
    private int[] bgSlikeNormal;
    private int[] bgSlikeNormal_2;
    private int anm_pomocna;
    private int nmb_ringtonova;
    int pozintas;
    private int nmb_melodija;
    private int nmb_svi;
    private int pomocnaZaTimer;
    public int pamtimpkp;

    // Available ringtone list will get passed from main activity to this adapter
    public AdapterButton(MajorActivity activityRef, ArrayList<RingtoneMod> lista, int[] bgSlikeActive2, int[] bgSlikeNormal2,
                         int[] bgSlike2, int[] bgSlikeNormal_22, int sm) {
        mainRef = activityRef;
        ringtoneList = lista;
        this.player = new PlayerRingtone(mainRef);
        bgSlikeActive = bgSlikeActive2;
        bgSlikeNormal = bgSlikeNormal2;
        bgSlike = bgSlike2;
        bgSlikeNormal_2 = bgSlikeNormal_22;
        nmb_ringtonova = sm;
        nmb_svi = nmb_ringtonova;
    }

    @Override
    public int getCount() {
// Return size of ringtone list
        return ringtoneList.size();
    }

    @Override
    public Object getItem(int pos) {
// Returns ringtone object at specified position
        return ringtoneList.get(pos);
    }

    /**
     * Positions are unique within the list, so they serve as stable ids only as long as the list
     * is not reordered.
     */
    @Override
    public long getItemId(int pos) {
// Use position as its ID since its unique
        return pos;
    }


    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
// If returning view is null, create a view from grid cell layout
            LayoutInflater inflater = (LayoutInflater) mainRef
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the grid adds the returned view itself.
            v = inflater.inflate(R.layout.grid_view_item, parent, false);
            holder = new ViewHolder();

//Updating values

            holder.btn = v.findViewById(R.id.ringtone_btn); // ringtone image
            holder.btn2 = v.findViewById(R.id.sounds_transparent_text); // ringtone name
            holder.moreOptions2 = v.findViewById(R.id.rstrelica_btn); // more options arrow
            // This resource id is looked up by name, so renaming the drawable makes it 0 without
            // causing a compile error.
            pozintas = mainRef.getResources().getIdentifier("more_strelica_pressed", "drawable", mainRef.getPackageName());


            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Update image and title of the buttons to the respective ringtone in ringtonelist
        holder.btn.setImageResource(bgSlikeNormal[position]);
        // Each view is tagged with its position, because convertView recycling means a view can
        // belong to a different row on each call.
        holder.btn.setTag(position);
        mainRef.registerForContextMenu(holder.btn);

        holder.btn2.setText(ringtoneList.get(position).getCustomizedName());
        holder.btn2.setTag(position);

        holder.moreOptions2.setTag(ringtoneList.get(position).getCustomizedName());
        holder.moreOptions2.setTag(" ");
        holder.moreOptions2.setTag(position);


        // A final copy is needed so the anonymous listener can capture the holder for this
        // particular view.
        final ViewHolder holder2 = holder;
        // Set image button click listener for play song and change button image

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String adCntC, adCntBtnCnt;
                int adCnt432c;

                // Each tap increments two counters stored as text: for example, "4" is read,
                // parsed, and written back as "5". Integer.valueOf throws NumberFormatException if
                // the stored text is not a decimal integer.
                adCntC = mainRef.read("aclnFile");


                adCnt432c = Integer.valueOf(adCntC).intValue();
                adCnt432c = adCnt432c + 1;
                adCntC = Integer.toString(adCnt432c);

                mainRef.write(adCntC, "aclnFile");

                adCntC = mainRef.read("adcol_vred");
                adCnt432c = Integer.valueOf(adCntC).intValue();
                adCnt432c = adCnt432c + 1;
                adCntBtnCnt = Integer.toString(adCnt432c);
                mainRef.write(adCntBtnCnt, "adcol_vred");


                // The parsed value is discarded, so this line only has an effect if the stored
                // text cannot be parsed.
                Integer.valueOf(mainRef.read("jednptda")).intValue();


                // Remember the previously and currently pressed positions
                pamtimpkp = preClickPosition;
                milanTPoz = position;
                // The clicked cell's resting image and position are kept in fields rather than
                // locals. The delayed runnable and the completion listener read these fields when
                // they fire, so they always restore the most recently clicked cell, not the one
                // that was current when they were posted.
                pomocna = bgSlikeNormal_2[milanTPoz];
                pomocnaPozicija = position;
                if (!player.isPlaying()) {
                    player.setFiletoPlay(ringtoneList.get(position).getRingtoneFilename());

                    // The duration is stored, but the delay actually used below comes from
                    // pripremaresur().
                    trajanjesonga_u_ms = player.get_trajanje_ms2();
                    int zbVrMil = player.pripremaresur();
                    player.play();

                    // Clear the messages that may still be in the queue
                    if (handler != null) {
                        // Drops any restore still pending from an earlier play. Without this, an
                        // old timer could stop the ringtone that is about to start and reset the
                        // wrong image.
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    handler = new Handler();
                    handler.post(null);
                    // Stops the ringtone and restores the button image after the delay
                    Runnable runnable = new Runnable() {
                        public void run() {


                            if (player.isPlaying())
                                player.stop();

                            System.out.println("Tester_kontrola5555: " + pomocnaPozicija);

                            // Restores the saved resting image for the last clicked position, then
                            // repaints the grid.
                            bgSlikeNormal[pomocnaPozicija] = pomocna;

                            notifyDataSetChanged();

                        }
                    };


                    // zbVrMil is the delay in milliseconds returned by pripremaresur(). After that
                    // delay, playback is cut off even if the file has not finished.
                    handler.postDelayed(runnable, zbVrMil);


                    // setting button normal when ringtone is not being played
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        // It will work when the ringtone has completed playing
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            // Resets and releases the MediaPlayer handed to the callback. That
                            // instance must not be played again after this point.
                            mp.reset();
                            mp.release();

                            System.out.println("Tester_kontrola: " + pomocnaPozicija);

                            bgSlikeNormal[pomocnaPozicija] = pomocna;

                            notifyDataSetChanged();
                        }
                    });


                    // After playing a song assign its current position as preclickposition
                    preClickPosition = position;
                    // Shows the active image right away on this cell's own view, without waiting
                    // for notifyDataSetChanged().
                    holder2.btn.setImageResource(bgSlikeActive[position]);
                    promena = 0;
                }

                // if the tone is playing then it is stopped

                else {
                    // Reached when a ringtone is already playing. That ringtone is always stopped
                    // first, whichever cell was tapped.
                    player.stop();
                    holder2.btn.setImageResource(bgSlike[position]);

                    // If same button pressed just make the background normal button
                    if (preClickPosition == position) {
                        promena = 0;
                        bgSlikeNormal[position] = bgSlikeNormal_2[position];
                        holder2.btn.setImageResource(bgSlikeNormal[position]);
                        // to repaint screen
                        notifyDataSetChanged();
                    }
                    // If another button pressed change ring tone and make that button active
                    if (preClickPosition != position) {
                        // -1 means no cell has been tapped yet, and it must not be used as a list
                        // index.
                        if (preClickPosition != -1) {
                            ringtoneList.get(preClickPosition).setPrethpoz(preClickPosition);
                        }
                        player.setFiletoPlay(ringtoneList.get(position)
                                .getRingtoneFilename());

                        trajanjesonga_u_ms = player.get_trajanje_ms2();
                        player.play();
                        preClickPosition = position;
                        holder2.btn.setImageResource(bgSlikeActive[position]);
                        holder2.btn.setFocusable(true);
                        holder2.btn.setClickable(true);
                        holder2.btn.bringToFront();
                        holder2.btn.requestFocus();
                        holder2.btn.setPressed(true);
                        // promena alternates between 0 and 1 on each switch to a different cell.
                        // Both branches below then restart the same file, mark the new cell active
                        // and reset the previous one.
                        promena = (promena + 1) % 2;


                        // to change the state of normal button to active and normal for button pressed previously

                        if (promena == 0) {
                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(position)
                                    .getRingtoneFilename());

                            trajanjesonga_u_ms = player.get_trajanje_ms2();
                            int zbVrMil = player.pripremaresur();
                            player.play();
                            preClickPosition = position;
                            // bgSlikeNormal is what getView draws. Writing the active image into
                            // it keeps the highlight through view recycling and the repaint that
                            // follows.
                            bgSlikeNormal[position] = bgSlikeActive[position];
                            // pamtimpkp holds the position that was current before this tap, so
                            // this restores the previously playing cell to its resting image.
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];

                            holder2.btn.clearFocus();
                            notifyDataSetChanged();

                            // Clear the messages that may still be in the queue
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }
                            handler = new Handler();
                            handler.post(null);
                            // Stops the ringtone and restores the button image after the delay
                            Runnable runnable2 = new Runnable() {
                                public void run() {

                                    if (player.isPlaying())
                                        player.stop();

                                    bgSlikeNormal[pomocnaPozicija] = pomocna;

                                    notifyDataSetChanged();

                                }
                            };


                            handler.postDelayed(runnable2, zbVrMil);

                        }
                        else {

                            player.stop();
                            player.setFiletoPlay(ringtoneList.get(position)
                                    .getRingtoneFilename());

                            trajanjesonga_u_ms = player.get_trajanje_ms2();
                            int zbVrMil = player.pripremaresur();
                            player.play();
                            preClickPosition = position;
                            bgSlikeNormal[position] = bgSlikeActive[position];
                            bgSlikeNormal[pamtimpkp] = bgSlikeNormal_2[pamtimpkp];

                            holder2.btn.clearFocus();
                            notifyDataSetChanged();

                            // Clear the messages that may still be in the queue
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler = null;
                            }
                            handler = new Handler();
                            handler.post(null);
                            // Stops the ringtone and restores the button image after the delay
                            Runnable runnable2 = new Runnable() {
                                public void run() {


                                    if (player.isPlaying())
                                        player.stop();

                                    bgSlikeNormal[pomocnaPozicija] = pomocna;

                                    notifyDataSetChanged();

                                }
                            };


                            handler.postDelayed(runnable2, zbVrMil);


                        }
                    }

                }
            }
        };

        // Set the OnClick listeners

        holder2.moreOptions2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMoreOptionsActivity(position);
            }

        });

        holder2.btn.setOnClickListener(listener);
        holder2.btn2.setOnClickListener(listener);

        return v;
    }

    public void startMoreOptionsActivity(int position2) {

        // -1 is the same "nothing selected" value as preClickPosition. It is rejected here, and a
        // toast is shown instead.
        if (position2 != -1) {

            // Writes a flag to storage before leaving this screen.
            mainRef.write("1", "podfile");

// Open selected from grid
            Intent ringtoneSettings = new Intent(
                    mainRef.getApplicationContext(),
                    AdjustActivity.class);

            // AdjustActivity receives the position as a string under "POZICIJA", and the form type
            // "1" under "TIPFOR".
            ringtoneSettings.putExtra("POZICIJA", Integer.toString(position2));
            ringtoneSettings.putExtra("TIPFOR", "1");



            // Open activty with animation
            mainRef.startActivity(ringtoneSettings);
            // The main activity is finished right after starting the settings screen.
            // overridePendingTransition is called straight after, so that the custom animation
            // applies to this switch.
            mainRef.finish();
            mainRef.overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);

            //if selected button was playing
            if (player.isPlaying()) {
                // If something is playing, the tapped cell goes back to its resting image before
                // playback is stopped below.
                bgSlikeNormal[position2] = bgSlikeNormal_2[position2];
                notifyDataSetChanged();
            }
            // If ringtone is not playing then set the music file
            if (!player.isPlaying()) {
                player.setFiletoPlay(ringtoneList.get(position2)
                        .getRingtoneFilename());
                // The file is only loaded, not played, and the position is remembered as the
                // current selection.
                preClickPosition = position2;
            }
            // Otherwise stop it
            else {
                player.stop();
                // If another button pressed change ring tone
                if (preClickPosition != position2) {
                    // The file is reloaded only when a different cell from the one playing was
                    // chosen.
                    player.setFiletoPlay(ringtoneList.get(position2)
                            .getRingtoneFilename());
                    preClickPosition = position2;
                }
            }

        } else {
            Toast.makeText(this.mainRef, "An error occured, please try again!", Toast.LENGTH_LONG).show();
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {

       mainRef.onWindowFocusChanged(hasFocus);

    }

    /**
     * Exposes the shared player so the activity can stop it or query its state. This adapter keeps
     * using the same instance afterwards.
     */
    public PlayerRingtone getRingtonePlayer() {
// Returns player instance so that parent activity can
// control player state or perform custom actions depending on user actions.
        return player;
    }

    // Holds the views of a grid cell
    public class ViewHolder {
        ImageView btn;
        Button btn2;
        ImageView moreOptions2;
    }
}
