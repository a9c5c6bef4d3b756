/*
 * Exit screen that offers to quit, return to FirstActivity, rate this app or open the privacy
 * policy, and also promotes other apps in a grid. When a network is up, onCreate starts
 * LoadAppsTask. On a background thread the task posts this app's package name to serverUrl, parses
 * the JSON reply into allApps, copies it into randomApps in random order and sends message 1. The
 * handler, on the thread that built the activity, then shows the card and binds a ZoneAppAdapter
 * over randomApps. Row clicks go through ItemClickListener and OpenStoreClickListener to the
 * store.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.zallevex.photo.background.changer.video.editor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.video.callbacks.AlertDismissListener;
import app.video.callbacks.AppItem;

@SuppressLint("NewApi")
public class Variety_Video_Zone_Act extends Activity {
	public Variety_Video_Zone_Act activity;
	public String serverUrl;
	public CardView cardContainer;
	public GridView trendingGrid;
    /**
     * Labels picked at random for each row's rating text in getView.
     */
    public final String[] androidVersions = {"4.2", "4.3", "4.5", "4.7", "5.0"};
	public ArrayList<Integer> shownIndices;
	public TextView yesButton;
	public TextView noButton;
	public TextView privacyButton;
	/**
	 * Filled only by fetchApps, which appends and never clears, so each fetch adds to what is
	 * already here.
	 */
	public final ArrayList<AppItem> allApps = new ArrayList<>();
	public ArrayList<AppItem> randomApps = new ArrayList<>();
	public String response;
	public ViewHolder holder;
	/**
	 * Built with no looper argument, so messages are handled on the thread that constructs the
	 * activity. what 1 means the list is ready; 99, sent on failure, has no case and is ignored.
	 */
	public final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The grid is bound only when at least one app was loaded; otherwise the card
				// keeps the visibility the layout gives it.
				if (randomApps.size() > 0 && randomApps.size() >= 0) {
					cardContainer.setVisibility(View.VISIBLE);
					trendingGrid = (GridView) findViewById(R.id.treding_gridlist);
					// The adapter gets this activity as context, which both getView and
					// OpenStoreClickListener cast back to an activity.
					ZoneAppAdapter trendingAdapter = new ZoneAppAdapter(Variety_Video_Zone_Act.this, randomApps);
					trendingGrid.setAdapter(trendingAdapter);
				}
			}
		}
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.variety_video_zone_exit);
		// Kept so fetchApps and OpenStoreClickListener can reach the activity through this object.
		activity = this;

		// fetchApps later posts to this URL from the background thread.
		serverUrl = SplashActivity.VarietyZoneBack();
		yesButton = (TextView) findViewById(R.id.btnYes);
		noButton = (TextView) findViewById(R.id.btnNo);
		privacyButton = (TextView) findViewById(R.id.btnPrivacy);
		yesButton.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// Yes ends the app by sending the task to the back and killing this
						// process.
						moveTaskToBack(true);
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
						finish();
					}
				});
		noButton.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// No goes to FirstActivity and finishes this screen, so it is not left on
						// the back stack.
						startActivity(new Intent(getApplicationContext(), FirstActivity.class));
						finish();
					}
				});
		TextView rate = (TextView) findViewById(R.id.btnRate);
		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Rating tries the store app's market: scheme first and falls back to the web page
				// when no activity handles it.
				Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
				}
			}
		});
		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Activity_Policy.class));
			}
		});
		cardContainer = (CardView) findViewById(R.id.card_view2);
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// The null test guards the later calls; the last two checks fetch the active network again
		// rather than reuse activeNetwork.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
		if (isConnected) {
			new LoadAppsTask().execute();
		} else {
			// Offline, nothing is fetched and a non-cancelable alert is shown; its OK button is
			// handled by AlertDismissListener.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Alert !");
			alertDialog.setMessage("Please Connect Internet !!!!");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", new AlertDismissListener(alertDialog));
			alertDialog.show();
		}

	}

    /**
     * Runs on LoadAppsTask's background thread and blocks on a form POST whose only field is
     * packagename. The reply text is stored in act.response. If building the form entity fails, it
     * returns before any request and leaves allApps unchanged.
     */
    public static void fetchApps(Variety_Video_Zone_Act act) {
		List<NameValuePair> nameValuePairs = null;

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(act.serverUrl);
		try {
			// Add your data
			nameValuePairs = new ArrayList<>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename", act.activity.getPackageName()));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		} catch (IOException e) {
			return;
		}
		try {
			HttpResponse response = httpClient.execute(httpPost);
			act.response = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.toString();
		}

		// Only JSONException is caught here; any other exception from this block reaches
		// LoadAppsTask, which then sends 99.
		try {
			Log.i("Response : ", act.response);
			JSONObject jobj = new JSONObject(act.response);
			JSONArray jar = jobj.getJSONArray("data");
			// Each entry needs AppName, PkgName and AppIcon. A missing key throws and stops the
			// loop, but entries added before it stay. Example: three entries, one whose PkgName is
			// this app's own, leave two new items in allApps.
			for (int i = 0; i < jar.length(); i++) {
				JSONObject c = jar.getJSONObject(i);
				String name = c.getString("AppName");
				String pkgName = c.getString("PkgName");
				String logo = c.getString("AppIcon");
				// Only this side is trimmed, so a server name with spaces around it does not match
				// and is kept.
				String currentPKG = act.getApplicationContext().getPackageName().trim();
				if (!pkgName.equals(currentPKG)) {
					AppItem appInfo = new AppItem();
					appInfo.setName(name);
					appInfo.setPackageName(pkgName);
					appInfo.setLogoUrl(logo);
					act.allApps.add(appInfo);
				}
			}
		} catch (JSONException e) {
			// an unparsable response leaves the list as it is
		}
	}

    /**
     * Binds AppItem rows into the promo grid. The context must be an Activity, because getView
     * casts it to inflate rows.
     */
    public final class ZoneAppAdapter extends ArrayAdapter<AppItem> {

		public final Context context;
		public final int itemLayoutId = R.layout.variety_video_zone_exit_item;
		public ArrayList<AppItem> apps = new ArrayList<>();

		public ZoneAppAdapter(Variety_Video_Zone_Act context, ArrayList<AppItem> apps) {
			super(context, R.layout.variety_video_zone_exit_item, apps);
			this.context = context;
			this.apps = apps;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A fresh row is inflated and its child views are cached in a ViewHolder on the view's
			// tag; a recycled row reuses that tag. Either way the shared holder field points at
			// the current row.
			if (v == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				v = inflater.inflate(itemLayoutId, parent, false);
				holder = new ViewHolder();
				holder.logoImage = v.findViewById(R.id.treding_imglogo);
				holder.nameText = v.findViewById(R.id.treding_txtname);
				holder.ratingText = v.findViewById(R.id.txt_rating);
                holder.layout = v.findViewById(R.id.treding_lay);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
            // A new random label is drawn on every bind, so a row's rating text can change when it
            // scrolls back into view. nextInt(5) yields an index from 0 to 4.
            Random random = new Random();
			String androidV = androidVersions[random.nextInt(androidVersions.length)];
			holder.ratingText.setText(androidV);
			AppItem app = apps.get(position);
			Glide.with(context).load(app.logoUrl).into(holder.logoImage);
			holder.nameText.setText(app.name);
			// A new listener is attached on each bind so it captures the position this view now
			// shows.
			holder.layout.setOnClickListener(new ItemClickListener(this, position));
			return v;
		}
	}

	@Override
	public final void onBackPressed() {
		// Back also kills the process after the default handling, so it exits like the Yes button.
		super.onBackPressed();
		moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		finish();
	}

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    public static final class ViewHolder {
		public ImageView logoImage;
		public TextView nameText;
        public LinearLayout layout;
		public TextView ratingText;
	}

    public final class LoadAppsTask extends AsyncTask<Void, Void, Void> {
		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final Void doInBackground(final Void... arg0) {

			// If the fetch throws, 99 is sent and the grid is never shown.
			try {
				fetchApps(Variety_Video_Zone_Act.this);
			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(99));
				return null;
			}
			try {
				// Rejection shuffle: i advances only when a new index is drawn. Example with three
				// apps: draws 2, 2, 0, 1 reject the second 2, and randomApps holds apps 2, 0 and 1
				// in that order.
				if (allApps.size() > 0) {
					Random random = new Random();
					// The new list is assigned before message 1 is sent, so the handler binds this
					// list.
					randomApps = new ArrayList<>(allApps.size());
					shownIndices = new ArrayList<>(allApps.size());
					// take every app once, in random order
					for (int i = 0; i < allApps.size(); ) {
						int index = random.nextInt(allApps.size());
						if (shownIndices.contains(index)) {
							shownIndices.contains(index);
							continue;
						} else {
							shownIndices.add(index);
						}
						final AppItem item = allApps.get(index);
						randomApps.add(item);
						i++;
					}
				}
				// Sent even when allApps is empty; the handler's size test then skips binding.
				handler.sendMessage(handler.obtainMessage(1));

			} catch (Exception e) {
				handler.sendMessage(handler.obtainMessage(99));
			}
			return null;
		}

		@Override
		public final void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
		}
	}
}
