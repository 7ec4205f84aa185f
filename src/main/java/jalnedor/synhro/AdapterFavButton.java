/*
 * Shows the favourite ringtones as grid items and plays a ringtone when its icon or name is
 * tapped. filterList_ rebuilds the shown list from the full list, and getView binds each row to
 * it. Clicks drive one shared PlayerFavRingtone and edit the icon array bgSlikeNormal_fav, which
 * getView reads on every redraw. A Handler runnable stops playback and restores the resting icon
 * after pripremaresur() milliseconds. The arrow opens AdjustFavActivity and finishes the
 * favourites activity.
 */
package jalnedor.synhro;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import jalnedor.basics.RingtoneMod;
import jalnedor.multimedia.PlayerFavRingtone;
import jalnedor.pages.AdjustFavActivity;
import jalnedor.pages.FavouriteActivity;

import com.bluejaysounds.jalnedor.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterFavButton extends BaseAdapter {

	private FavouriteActivity favRef;
	private ArrayList<RingtoneMod> ringtoneList;
	/**
	 * Backs getCount, getItem and getView; a row position indexes this list and the parallel icon
	 * arrays.
	 */
	private ArrayList<RingtoneMod> mFilteredList;
	private int[] bgSlikeActive;
	private int[] bgSlikeNormal;
	private int[] bgSlike;

	private int[] bgSlikeActive_fav;
	/**
	 * Icon each row currently shows; click handlers overwrite entries with active icons, and the
	 * stop paths put back entries from bgSlikeNormal_7_fav.
	 */
	private int[] bgSlikeNormal_fav;
	private int[] bgSlike_fav;
	int[] bgSlikeActive_pom;

	private int nmb_ringtonova, nmb_notifikacija, nmb_melodija;
	/**
	 * Flips between 0 and 1 when a different row is tapped while something plays; a tap that
	 * starts playback from silence sets it back to 0.
	 */
	private int promena = 0;
	/**
	 * Previous clicked position, captured at the start of each click before preClickPosition is
	 * overwritten, so that row's icon can be reset.
	 */
	public int pamtimpkp;
	private int milanTPoz;
	/**
	 * Resting icon and position of the last clicked row; the delayed stop and the completion
	 * listener restore exactly this pair.
	 */
	private int pomocna;
	private int pomocnaPozicija;
	private int pomocnaZaTimer;
	int trenutna;
	private int[] bgSlikeNormal_fav_2;
	/**
	 * Resting icons, the source for every restore into bgSlikeNormal_fav.
	 */
	private int[] bgSlikeNormal_7_fav;

	private int gPos = 0;

	private PlayerFavRingtone player;

	Timer t = null; // tajmer
	int nCounter = 0;
	int pozintas;

	TimerTask mTimerTask;
	int trajanjesonga_u_ms;

	/**
	 * Keeps references to the caller's arrays, so icon edits made here change the caller's arrays
	 * too.
	 */
	public AdapterFavButton(FavouriteActivity favRef, ArrayList<RingtoneMod> ringtoneList,
			ArrayList<RingtoneMod> mFilteredList, int[] bgSlikeActive, int[] bgSlikeNormal,
			int[] bgSlike, int[] bgSlikeActive_fav, int[] bgSlikeNormal_fav, int[] bgSlike_fav,
			int[] bgSlikeNormal_fav_2, int[] bgSlikeNormal_7_fav) {
		this.favRef = favRef;
		this.ringtoneList = ringtoneList;
		this.player = new PlayerFavRingtone(favRef);

		this.bgSlikeActive = bgSlikeActive;
		this.bgSlikeNormal = bgSlikeNormal;
		this.bgSlike = bgSlike;

		this.mFilteredList = mFilteredList;

		this.bgSlikeActive_fav = bgSlikeActive_fav;
		this.bgSlikeNormal_fav = bgSlikeNormal_fav;
		this.bgSlike_fav = bgSlike_fav;
		this.bgSlikeNormal_fav_2 = bgSlikeNormal_fav_2;
		this.bgSlikeNormal_7_fav = bgSlikeNormal_7_fav;
	}

	/**
	 * Walks the full list with k counting every item and kk counting items added. Example:
	 * favourites at indices 1 and 3 give a shown list [item1, item3] with altRbr values 1 and 3.
	 * The new list replaces the one passed to the constructor.
	 */
	public void filterList_() {
		this.mFilteredList = new ArrayList<RingtoneMod>();

		int k = 0;
		int kk = 0;

		for (RingtoneMod ringtonemoditem : ringtoneList) {

			if (ringtonemoditem.isInstallFavorite()) {

				mFilteredList.add(ringtoneList.get(k));
				mFilteredList.get(kk).setAltRbr(k);
				kk++;
			}
			k++;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFilteredList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mFilteredList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// A row's id is its position.
		return arg0;
	}

	/**
	 * -1 means no row has been clicked yet.
	 */
	private int preClickPosition = -1;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) favRef
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.grid_view_item, parent, false);

			holder = new ViewHolder();
			holder.btn = convertView.findViewById(R.id.ringtone_btn);

			holder.btn2 = convertView.findViewById(R.id.sounds_transparent_text);

			holder.moreOptions2 = convertView.findViewById(R.id.rstrelica_btn);
			pozintas = favRef.getResources().getIdentifier("more_strelica_pressed", "drawable",
					favRef.getPackageName());

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon comes from bgSlikeNormal_fav, so edits to that array appear after
		// notifyDataSetChanged.
		holder.btn.setImageResource(bgSlikeNormal_fav[position]);
		holder.btn.setTag(position);
		favRef.registerForContextMenu(holder.btn);
		holder.btn2.setText(mFilteredList.get(position).getCustomizedName());

		holder.btn2.setTag(position);

		// setTag replaces the previous tag, so only the position set last remains.
		holder.moreOptions2.setTag(mFilteredList.get(position).getCustomizedName());
		holder.moreOptions2.setTag(" ");
		holder.moreOptions2.setTag(position);
		RelativeLayout relativeLayout1 = convertView
				.findViewById(R.id.RelativeLayout1);

		// Final copy so the click listener can reach this row's views.
		final ViewHolder holder_temp = holder;

		// One listener serves both the icon and the name button.
		OnClickListener reakcijaNaKlik = new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Counters are stored as decimal text: "7" is read, becomes 8, and "8" is written
				// back. Text that is not a number makes Integer.valueOf throw
				// NumberFormatException.
				String admob_counter1 = favRef.read("aclnFile");
				int admob_counter2 = Integer.valueOf(admob_counter1);
				admob_counter2++;
				admob_counter1 = Integer.toString(admob_counter2);
				favRef.write(admob_counter1, "aclnFile");

				String admob_counter_b = favRef.read("adcol_vred");
				int admob_counter_c = Integer.valueOf(admob_counter_b);
				admob_counter_c++;
				admob_counter_b = Integer.toString(admob_counter_c);
				favRef.write(admob_counter_b, "adcol_vred");

				String jednptda = favRef.read("jednptda");
				int jednptda_broj = Integer.valueOf(jednptda);

				pamtimpkp = preClickPosition;
				milanTPoz = position;
				pomocna = bgSlikeNormal_7_fav[milanTPoz];
				pomocnaPozicija = position;
				int pripremaresur = 0;
				// Nothing playing: start the tapped file and schedule its stop.
				if (!player.isPlaying()) {
					player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());

					trajanjesonga_u_ms = player.get_trajanje_ms2();

					pripremaresur = player.pripremaresur();
					player.play();
					// Dropping pending callbacks leaves at most one delayed stop queued.
					if (handler != null) {
						handler.removeCallbacksAndMessages(null);
						handler = null;
					}
					handler = new Handler();
					handler.post(null);

					// stops playback and restores the normal icon after the delay
					Runnable aktivnostSaKasnjenjem = new Runnable() {
						public void run() {

							if (player.isPlaying() == true) {
								player.stop();
							}
							bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
							notifyDataSetChanged();
						}
					};
					// The delay is pripremaresur() in milliseconds; a value of 5000 stops playback
					// and resets the icon 5 seconds later.
					handler.postDelayed(aktivnostSaKasnjenjem, pripremaresur);

					// When playback ends by itself, the MediaPlayer is reset and released, and the
					// icon is restored.
					player.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.reset();
							mp.release();

							bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
							notifyDataSetChanged();
						}
					});
					preClickPosition = position;

					holder_temp.btn.setImageResource(bgSlikeActive_fav[position]);// ikone

					promena = 0;
				} else {

					player.stop();
					holder_temp.btn.setImageResource(bgSlike_fav[position]);// ikone
					if (preClickPosition == position) {
						promena = 0;
						// The assignment writes the resting icon back into the array and shows it
						// in one step.
						holder_temp.btn
								.setImageResource(bgSlikeNormal_fav[position] = bgSlikeNormal_7_fav[position]);
						notifyDataSetChanged();
					}

					if (preClickPosition != position) {
						if (preClickPosition != -1) {
							// Records on the previously playing item the position it had.
							mFilteredList.get(preClickPosition).setPrethpoz(preClickPosition);
						}

						player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());

						trajanjesonga_u_ms = player.get_trajanje_ms2();

						player.play();
						preClickPosition = position;

						holder_temp.btn.setImageResource(bgSlikeActive_fav[position]);// ikone
						holder_temp.btn.setFocusable(true);
						holder_temp.btn.setClickable(true);
						holder_temp.btn.bringToFront();

						// On either value of promena, the branch restarts the new file, stores the
						// active icon for this row, resets the previous row's icon, and queues a
						// fresh delayed stop.
						promena = (promena + 1) % 2;

						if (promena == 0) {

							player.stop();
							player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());

							trajanjesonga_u_ms = player.get_trajanje_ms2();

							pripremaresur = player.pripremaresur();
							player.play();
							preClickPosition = position;

							// Storing the active icon in the array keeps it through
							// notifyDataSetChanged, which redraws rows from bgSlikeNormal_fav.
							bgSlikeNormal_fav[position] = bgSlikeActive_fav[position];
							bgSlikeNormal_fav[pamtimpkp] = bgSlikeNormal_7_fav[pamtimpkp];
							holder_temp.btn.clearFocus();
							notifyDataSetChanged();

							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
								handler = null;
							}
							handler = new Handler();
							handler.post(null);
							Runnable aktivnostSaKasnjenjem = new Runnable() {
								public void run() {

									if (player.isPlaying() == true) {
										player.stop();
									}
									bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
									notifyDataSetChanged();
								}
							};
							handler.postDelayed(aktivnostSaKasnjenjem, pripremaresur);
						} else {

							player.stop();
							player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());

							trajanjesonga_u_ms = player.get_trajanje_ms2();

							pripremaresur = player.pripremaresur();
							player.play();
							preClickPosition = position;

							bgSlikeNormal_fav[position] = bgSlikeActive_fav[position];
							bgSlikeNormal_fav[pamtimpkp] = bgSlikeNormal_7_fav[pamtimpkp];
							holder_temp.btn.clearFocus();
							notifyDataSetChanged();

							if (handler != null) {
								handler.removeCallbacksAndMessages(null);
								handler = null;
							}
							handler = new Handler();
							handler.post(null);
							Runnable aktivnostSaKasnjenjem = new Runnable() {
								public void run() {

									if (player.isPlaying() == true) {
										player.stop();
									}
									bgSlikeNormal_fav[pomocnaPozicija] = pomocna;
									notifyDataSetChanged();
								}
							};
							handler.postDelayed(aktivnostSaKasnjenjem, pripremaresur);
						}
					}
				}

			}
		};
		holder.moreOptions2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The position is stored on the activity before it is finished.
				favRef.admob_list_position = position;
				startMoreOptionsFav(position);
			}
		});

		holder.btn.setOnClickListener(reakcijaNaKlik);
		holder.btn2.setOnClickListener(reakcijaNaKlik);

		return convertView;
	}

	/**
	 * Writes "4" under podfile and passes the position and type as strings to AdjustFavActivity,
	 * then finishes this activity. After that, it stops any playback, restoring that row's icon
	 * first, and loads the file for the position. If the row differs from the last one clicked, it
	 * records the position. A position of -1 only shows an error toast.
	 */
	public void startMoreOptionsFav(final int position) {
		if (position != -1) {
			favRef.write("4", "podfile");
			Intent more_options = new Intent(favRef.getApplicationContext(), AdjustFavActivity.class);
			more_options.putExtra("POZICIJA", Integer.toString(position));
			more_options.putExtra("TIPFOR", "4");
			favRef.startActivity(more_options);
			favRef.finish();
			favRef.overridePendingTransition(R.anim.angle_enter, R.anim.angle_exit);
			if (player.isPlaying()) {
				bgSlikeNormal_fav[position] = bgSlikeNormal_7_fav[position];
				notifyDataSetChanged();
			}
			if (!player.isPlaying()) {
				player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());

				preClickPosition = position;
			} else {
				player.stop();
				if (preClickPosition != position) {
					player.setFiletoPlay(mFilteredList.get(position).getRingtoneFilename());
					preClickPosition = position;
				}
			}
		} else {
			Toast.makeText(favRef, "An error occured, please try again!", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Lets the activity reach the shared player, for example to stop it.
	 */
	public PlayerFavRingtone getRingtonePlayer() {
		return player;
	}

	/**
	 * Hands the focus change on to the favourites activity.
	 */
	public void onWindowFocusChanged(boolean z) {
		favRef.onWindowFocusChanged(z);
	}

	/**
	 * Replaced on each playback start; holds the pending delayed stop.
	 */
	Handler handler = new Handler();

	/**
	 * Caches the views found when a row is inflated.
	 */
	static class ViewHolder {
		RelativeLayout granicnik;
		ImageView moreOptions2;
		ImageView btn;
		Button btn2;
	}

}
