/*
 * Shows one check-in row: bind fills the merchant name, tags the check-in button with the merchant
 * id, picks a campaign layout by the merchant's display type, and loads the merchant image. Images
 * go through one static LRU cache that every row shares. The key is the merchant id, or "0" for a
 * default image. On a miss, a ThumbnailAsyncTask runs downloadBitmap off the UI thread, stores the
 * bitmap in the cache and sets it on the image view. The image view's tag holds the task now
 * loading into it, so a rebind cancels the old task and a late result can't overwrite a newer
 * image. The view fields stay null until the subclass inflates the layout, so bind may only run
 * after that.
 */
package com.telnedex.parantez;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.parantez.io.CheckInApiModel;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.ui.CampaignStepView;

import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@EViewGroup(R.layout.checkin_item)
public class CheckinItemView extends LinearLayout {

	/**
	 * When false, bind skips the cache lookup and the download task skips the put, so every bind
	 * downloads again.
	 */
	private boolean mCacheEnabled = true;

	/**
	 * Filled from the inflated layout by the subclass's onViewChanged; each stays null until then.
	 */
	@ViewById LinearLayout lnr_bucket_fill;
	@ViewById LinearLayout lnr_merchantName_container;
	@ViewById RelativeLayout rlt_stepView;
	@ViewById RelativeLayout rlt_single_reward;
	@ViewById RelativeLayout rlt_bucket;
	@ViewById TextView single_reward_text;
	@ViewById TextView txt_reward_message;
	@ViewById TextView txt_merchant_name;
	@ViewById TextView txt_bucket_percentage;
	@ViewById TextView txt_checkin_countdown;
	@ViewById TextView txt_campaign_description;
	@ViewById ImageView btn_checkin;
	@ViewById ImageView img_merchant_main;

	Bitmap image;
	/**
	 * Static, so all rows share one cache, and its byte limit is set by whichever row is built
	 * first.
	 */
	private static ThumbnailCache mCache;

	public CheckinItemView(Context context) {
		super(context);

		// Use 1/2th of the available memory for this memory cache.
		final ActivityManager am = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
		final int memClass = am.getMemoryClass();
		// getMemoryClass is in megabytes, so a memory class of 64 gives 1024 * 1024 * 64 / 2 =
		// 33554432 bytes, matching ThumbnailCache's byte sizing.
		final int cacheSize = 1024 * 1024 * memClass / 2;

		// One cache for all rows, made by the first: a bitmap is reused by any row bound to the
		// same merchant.
		if (mCache == null)
			mCache = new ThumbnailCache(cacheSize);
	}

	/**
	 * Runs each time a row is shown, recycled rows included, so each branch hides the sections
	 * another campaign type may have left visible.
	 */
	public void bind(CheckInApiModel checkin) {
		MerchantApiModel merchant = checkin.getMerchant();
		txt_merchant_name.setText(String.format(getContext().getString(R.string.waitYouWithMerchantName), String.valueOf(merchant.getName())));
		btn_checkin.setTag(merchant.getId());

		// Any exception from the campaign fields, such as a reward list with fewer than three
		// entries, lands in the catch, which shows the plain description instead.
		try {
			int campaignType = merchant.getCampaigndisplaytype();
			if (campaignType == 0) // Text description
			{
				rlt_stepView.setVisibility(View.GONE);
				rlt_single_reward.setVisibility(View.GONE);
				rlt_bucket.setVisibility(View.GONE);
				txt_campaign_description.setText(merchant.getCampaigndescription());
				txt_campaign_description.setVisibility(View.VISIBLE);
			} else if (campaignType == 1) // 1 step
			{
				rlt_stepView.setVisibility(View.GONE);
				rlt_bucket.setVisibility(View.GONE);
				txt_campaign_description.setVisibility(View.GONE);
				txt_reward_message.setText(merchant.getCampaigndescription());
				single_reward_text.setText(merchant.getCampaignrewardamount());
				rlt_single_reward.setVisibility(View.VISIBLE);
			} else if (campaignType == 2) // 3 steps
			{
				rlt_single_reward.setVisibility(View.GONE);
				rlt_bucket.setVisibility(View.GONE);
				txt_campaign_description.setVisibility(View.GONE);

				// The step view is made once per row and kept in the container's tag; its own tag
				// holds the merchant id it last showed.
				CampaignStepView oldView = (CampaignStepView) rlt_stepView.getTag();
				if (oldView == null) {
					List<Integer> rewards = merchant.getCampaignrewardpercentages();
					CampaignStepView stepView = new CampaignStepView(getContext(), rewards.get(0).toString(), rewards.get(1).toString(), rewards.get(2).toString(),
							merchant.getStepcount());
					stepView.setTag(merchant.getId());

					// The step count indexes the reward list, so with rewards [10, 20, 30] and
					// step count 1 the message gets "%20".
					txt_reward_message.setText(String.format(getContext().getString(R.string.rewardMessageWithAmount), "%" + String.valueOf(rewards.get(merchant.getStepcount()))));

					rlt_stepView.setTag(stepView);
					rlt_stepView.addView(stepView);
				} else {
					// The reward message is set again, since another campaign type may have replaced it.
					List<Integer> rewards = merchant.getCampaignrewardpercentages();
					txt_reward_message.setText(String.format(getContext().getString(R.string.rewardMessageWithAmount), "%" + String.valueOf(rewards.get(merchant.getStepcount()))));
					// Rebinding to the same merchant keeps the step view as it is; only a
					// different id updates its rewards and steps.
					if (!oldView.getTag().equals(merchant.getId())) {
						oldView.updateView(rewards.get(0).toString(), rewards.get(1).toString(), rewards.get(2).toString(), merchant.getStepcount());
						oldView.setTag(merchant.getId());

						// addView throws if the view already has a parent, so it is detached
						// first, even when that parent is this container.
						if (oldView.getParent() != null)
							((ViewGroup) oldView.getParent()).removeView(oldView);

						rlt_stepView.addView(oldView);
					}
				}
				rlt_stepView.setVisibility(View.VISIBLE);
			} else if (campaignType == 3) // Bucket
			{
				rlt_stepView.setVisibility(View.GONE);
				rlt_single_reward.setVisibility(View.GONE);
				txt_campaign_description.setVisibility(View.GONE);
				txt_reward_message.setText(merchant.getCampaigndescription());
				int realPercentage = merchant.getBucketpercentage();
				// The bucket fill is drawn at least 30 percent wide, while the
				// text always shows the true value, e.g. "%20 dolu".
				float percentage = realPercentage;
				if (percentage < 30)
					percentage = 30;

				// Width 0 with the percentage as weight lets the parent LinearLayout share out its
				// width by weight instead of a fixed size.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, percentage);

				lnr_bucket_fill.setLayoutParams(param);
				txt_bucket_percentage.setText("%" + realPercentage + " dolu");
				rlt_bucket.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			rlt_stepView.setVisibility(View.GONE);
			rlt_single_reward.setVisibility(View.GONE);
			rlt_bucket.setVisibility(View.GONE);
			txt_campaign_description.setText(merchant.getCampaigndescription());
			txt_campaign_description.setVisibility(View.VISIBLE);
		}

		String url = merchant.getImageurls().get(0);
		// Every merchant whose first image ends in default.jpg shares key "0", so that image is
		// cached once; a url ending in shop.png for merchant 15 gives key "15".
		String imageKey = "0";

		if (!url.substring(url.lastIndexOf("/") + 1).equals("default.jpg"))
			imageKey = String.valueOf(merchant.getId());

		ImageView imageView = img_merchant_main;
		ThumbnailAsyncTask task = (ThumbnailAsyncTask) imageView.getTag();

		if (task != null) {
			// Canceling without interrupting lets a running download finish, but AsyncTask then
			// skips onPostExecute, so the old merchant's image never reaches this view.
			task.cancel(false);
		}

		if (mCacheEnabled) {
			final Bitmap cachedResult = mCache.get(imageKey);
			if (cachedResult != null) {
				imageView.setImageBitmap(cachedResult);
				return;
			}
		}

		task = new ThumbnailAsyncTask(imageView);
		// execute calls onPreExecute on this thread at once, which puts the placeholder image over
		// this blank one.
		imageView.setImageBitmap(null);
		imageView.setTag(task);
		task.execute(imageKey, (merchant.getImageurls().get(0)));
	}

	public void setTime(String time) {
		txt_checkin_countdown.setText(time);
	}

	public class ThumbnailAsyncTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Later binds of the same row retag this view, hence the tag check before writing to it.
		 */
		private final ImageView mTarget;

		public ThumbnailAsyncTask(ImageView view) {
			mTarget = view;
		}

		@Override
		protected void onPreExecute() {
			mTarget.setTag(this);
			mTarget.setImageResource(R.drawable.default_image);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			final String imageKey = params[0];
			// Runs on a background thread; LruCache synchronizes get and put, so the cache can be
			// written here while rows read it on the UI thread.
			final Bitmap bitmap = downloadBitmap(params[1]);

			// Add the bitmap to the cache; the cache does not accept null values
			if (mCacheEnabled && bitmap != null)
				mCache.put(imageKey, bitmap);

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Writes only if the view still points to this task; clearing the tag then marks that
			// no load is pending.
			if (mTarget.getTag() == this) {
				mTarget.setImageBitmap(bitmap);
				mTarget.setTag(null);
			}
		}
	}

	/**
	 * Downloads the image at the given url and decodes it. Returns null if the
	 * server does not answer with status 200.
	 */
	private Bitmap downloadBitmap(String url) {
		// A local, so a failed download gives null and not the bitmap of an earlier download.
		Bitmap image = null;

		DefaultHttpClient client = new DefaultHttpClient();

		HttpGet getRequest = new HttpGet(url);

		try {

			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode != HttpStatus.SC_OK) {
				Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
				return null;
			}

			// A response without an entity skips decoding, leaving image null.
			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();

					// decodeStream returns null for data it cannot decode, and the task then
					// leaves the cache untouched.
					image = BitmapFactory.decodeStream(inputStream);

					// Returning here still runs the inner finally, closing the stream and
					// releasing the entity, and then the outer one.
					return image;

				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Aborting drops the failed request's connection; the method then returns null.
			getRequest.abort();
			Log.e("ImageDownloader", "Something went wrong while retrieving bitmap from " + url + e.toString());
		} finally {
			// One client per download: its connections are closed with it.
			client.getConnectionManager().shutdown();
		}

		return image;
	}

	public static class ThumbnailCache extends LruCache<String, Bitmap> {

		public ThumbnailCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Entries are weighed in bytes, so maxSize is a byte budget, not a count of bitmaps.
			return value.getByteCount();
		}

	}
}
