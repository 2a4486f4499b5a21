/*
 * Renders one merchant row of a list: bind copies a MerchantApiModel into the child views, picks a
 * campaign panel by display type, and loads the merchant image. Images come from a static
 * ThumbnailCache shared by every row, keyed by merchant id or by "0" for the default photo. On a
 * miss, a ThumbnailAsyncTask downloads the bitmap through downloadBitmap off the main thread,
 * caches it, and sets it only if the ImageView still points at that task. The @ViewById fields are
 * filled by MerchantItemView_, so rows must come from MerchantItemView_.build before bind can run.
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

import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.ui.CampaignStepView;

import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@EViewGroup(R.layout.merchant_item)
public class MerchantItemView extends LinearLayout {

	@ViewById RelativeLayout rlt_stepView;
	@ViewById LinearLayout lnr_mercant_checkinCount;
	@ViewById TextView txt_bucket_percentage;
	@ViewById TextView txt_campaign_description;
	@ViewById ImageView btn_merchantItem_test;
	@ViewById LinearLayout distance_layout;
	@ViewById TextView txt_merchant_distance;
	@ViewById TextView txt_merchant_name;
	@ViewById ImageView img_merchant_main;
	@ViewById TextView txt_merchant_rating;
	@ViewById TextView  txt_merchant_category;
	@ViewById RelativeLayout rlt_bucket;
	@ViewById LinearLayout lnr_bucket_fill;
	@ViewById TextView txt_merchant_neighborhood;
	@ViewById TextView single_reward_text;
	@ViewById RelativeLayout rlt_single_reward;
	@ViewById TextView txt_merchant_checkinCount;

	/**
	 * Gates both the cache read in bind and the cache write in doInBackground; when false, every
	 * bind starts a new download.
	 */
	private boolean mCacheEnabled = true;

	Bitmap image;

	/**
	 * Static so that rows recycled or newly built by the list reuse decoded bitmaps; its limit
	 * counts bytes through sizeOf, not entries.
	 */
	private static ThumbnailCache mCache;

	public MerchantItemView(Context context){
		super(context);

		// The cache limit is half the app's memory class in bytes. For example, a memory class of
		// 64 MB gives a 32 MB limit. The first row builds the one cache that all rows share.
		ActivityManager am = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
		int memoryClassBytes = am.getMemoryClass() * 1024 * 1024;
		if (mCache == null)
			mCache = new ThumbnailCache(memoryClassBytes / 2);
	}

	/**
	 * Must run on the main thread after inflation, since it touches views and starts an AsyncTask.
	 * Branches hide views as well as show them, because a recycled row keeps whatever the previous
	 * merchant turned on.
	 */
	public void bind(MerchantApiModel m) {
		txt_merchant_name.setText(m.getName());	
		txt_merchant_neighborhood.setText(m.getNeighborhoodname());
		txt_merchant_category.setText(m.getCategoryname());
		
		if (m.getDistance() != null)
		{
			long dist = Math.round(m.getDistance());
			
			String distance = "";
			
			// Distances are metres rounded to whole numbers, and above 1000 they become kilometres
			// with two decimals. For example, 1234.6 rounds to 1235, then 1.235 * 100 = 123.5
			// rounds to 124, giving 1.24 km. Exactly 1000 stays in the metre branch.
			if(dist> 1000)
			{
				double kmDist = Math.round( (((double)dist /1000) * 100))/100.0;
				
				// From 99995 m upward kmDist rounds to 100.0, which fails this test and shows the
				// fixed "> 100 km" text.
				if(kmDist < 100)
				{
					distance = String.format(getContext().getString( R.string.distance_with_km), String.valueOf(kmDist));
				}
				else
				{
					distance = "> 100 km";
				}
			}
			else
			{
				distance = String.format(getContext().getString( R.string.distance_format_with_m), String.valueOf(dist));
			}

			txt_merchant_distance.setText(distance);
			txt_merchant_distance.setVisibility(View.VISIBLE);
			distance_layout.setVisibility(View.VISIBLE);
		}
		else{
			txt_merchant_distance.setVisibility(View.GONE);
			distance_layout.setVisibility(View.GONE);
		}
		
		int checkinCount = m.getTodaycheckincount();
		
		// A zero or negative count hides the whole check-in block instead of showing 0.
		if (checkinCount > 0){
			txt_merchant_checkinCount.setText(String.valueOf(checkinCount));
			lnr_mercant_checkinCount.setVisibility(View.VISIBLE);
		}else{
			lnr_mercant_checkinCount.setVisibility(View.GONE);
		}

		txt_merchant_rating.setText(String.valueOf(m.getRating()));
		
		// The merchant id rides on the test button's tag, so the adapter's click callback can tell
		// which merchant was tapped.
		btn_merchantItem_test.setTag(m.getId());
		
		
		//CAMPAIGN DATA REWARDS
		try{
			// Any exception in the campaign branches lands in the catch, which falls back to the
			// plain description panel. Examples are a reward list with fewer than three entries or
			// a null list.
			int campaignType = m.getCampaigndisplaytype();
		
			if (campaignType == 0){
				rlt_stepView.setVisibility(View.GONE);
				rlt_single_reward.setVisibility(View.GONE);
				rlt_bucket.setVisibility(View.GONE);
				txt_campaign_description.setText(m.getCampaigndescription());
				txt_campaign_description.setVisibility(View.VISIBLE);
			}
			else if (campaignType == 1){
				rlt_stepView.setVisibility(View.GONE);
				rlt_bucket.setVisibility(View.GONE);
				txt_campaign_description.setVisibility(View.GONE);

				String rewardPercentage = m.getCampaignrewardamount();
				single_reward_text.setText(rewardPercentage);

				rlt_single_reward.setVisibility(View.VISIBLE);
			}

			else if (campaignType == 2){

				rlt_single_reward.setVisibility(View.GONE);
				rlt_bucket.setVisibility(View.GONE);
				txt_campaign_description.setVisibility(View.GONE);
				
				// The step view is created once per row and kept on rlt_stepView's tag, while its
				// own tag holds the merchant id it shows. A recycled row reuses it through
				// updateView instead of adding a second child.
				CampaignStepView oldView = (CampaignStepView) rlt_stepView.getTag();
				
				
				if (oldView == null)
				{
					List<Integer> rewards = m.getCampaignrewardpercentages();
					
					CampaignStepView stepView = new CampaignStepView(getContext(), rewards.get(0).toString(), rewards.get(1).toString(), rewards.get(2).toString(), m.getStepcount());
					stepView.setTag(m.getId());
					rlt_stepView.setTag(stepView);
					rlt_stepView.addView(stepView);
					
				}else{
					// If the stored id equals this merchant's, the view already shows these
					// rewards and is left alone. Otherwise it is detached from any parent before
					// addView, since adding a view that still has a parent throws.
					if(!oldView.getTag().equals(m.getId()))
					{
						List<Integer> rewards = m.getCampaignrewardpercentages();
						oldView.updateView(rewards.get(0).toString(), rewards.get(1).toString(), rewards.get(2).toString(),m.getStepcount());
						oldView.setTag(m.getId());

						if(oldView.getParent() !=null)
							((ViewGroup)oldView.getParent()).removeView(oldView);

						rlt_stepView.addView(oldView);
					}

				}
				
				rlt_stepView.setVisibility(View.VISIBLE);
			}

			else if (campaignType == 3){
				rlt_stepView.setVisibility(View.GONE);
				rlt_single_reward.setVisibility(View.GONE);
				txt_campaign_description.setVisibility(View.GONE);
				int realPercentage =m.getBucketpercentage();
				// The real value goes into the label, but the fill weight never drops below 30.
				// For example, 12 gives weight 30 with 12 in the text, while 45 gives weight 45.
				float percentage = (float)realPercentage < 30? 30.0f:(float)realPercentage;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
		                (0, LayoutParams.MATCH_PARENT, percentage);
				lnr_bucket_fill.setLayoutParams(param);
				txt_bucket_percentage.setText("%"+realPercentage + " dolu");
				rlt_bucket.setVisibility(View.VISIBLE);
			}
		}catch (Exception ex)
		{
			rlt_stepView.setVisibility(View.GONE);
			rlt_single_reward.setVisibility(View.GONE);
			rlt_bucket.setVisibility(View.GONE);
			txt_campaign_description.setText(m.getCampaigndescription());
			txt_campaign_description.setVisibility(View.VISIBLE);

		}


		// Only the first image URL is used, so the list must not be empty.
		String photoUrl = m.getImageurls().get(0);
		// Default images share one cache entry
		String photoId = photoUrl.substring(photoUrl.lastIndexOf("/") + 1).equals("default.jpg") ? "0" : String.valueOf(m.getId());
		final ImageView imgView = img_merchant_main;

		// A task still on this ImageView's tag belongs to the previous merchant of a recycled row.
		// cancel(false) lets its download finish but skips its onPostExecute, so it cannot
		// overwrite the new image; its bitmap is still cached.
		final ThumbnailAsyncTask oldTask = (ThumbnailAsyncTask) imgView.getTag();

		if (oldTask != null) {
			oldTask.cancel(false);
		}

		if (mCacheEnabled) {

			// A hit sets the bitmap at once and returns before any task is made.
			final Bitmap cachedResult = mCache.get(photoId);
			if (cachedResult != null) {
				imgView.setImageBitmap(cachedResult);
				return;
			} 
		}


		final ThumbnailAsyncTask task = new ThumbnailAsyncTask(imgView);

		// The old bitmap is cleared and this task stored on the tag before execute, so only this
		// task passes the tag check in onPostExecute. onPreExecute then shows the default drawable
		// while loading.
		imgView.setImageBitmap(null);
		imgView.setTag(task);
		task.execute(photoId, m.getImageurls().get(0));

	}
	/*
	 * Blocking download; call it from a background thread only.
	 */
	private Bitmap downloadBitmap(String url) {
		// A local, so a failed download gives null and not the bitmap of an earlier download.
		Bitmap image = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = httpClient.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();

					// decodeStream gives null for data it cannot decode, and callers treat that as
					// no image.
					image = BitmapFactory.decodeStream(inputStream); 

				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Could provide a more explicit error message for IOException or IllegalStateException
			getRequest.abort();
			Log.e("ImageDownloader", "Something went wrong while retrieving bitmap from " + url + e.toString());
		} finally {
			// One client per download: its connections are closed with it.
			httpClient.getConnectionManager().shutdown();
		}

		return image;
	}


	/**
	 * Evicts least recently used entries by total bytes. sizeOf reports each bitmap's byte count,
	 * so the constructor's limit is a memory budget.
	 */
	public static class ThumbnailCache extends LruCache<String, Bitmap> {

		public ThumbnailCache(int maxSizeBytes) {
			super(maxSizeBytes);
		}

		@Override
		protected int sizeOf(String k, Bitmap v) {
			return v.getByteCount();
		}
	}

	/**
	 * An inner class, not static, so it reaches downloadBitmap, mCacheEnabled and the shared cache
	 * of the row that started it. parms[0] is the cache key and parms[1] the URL.
	 */
	public class ThumbnailAsyncTask extends AsyncTask<String, Void, Bitmap> {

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
		protected Bitmap doInBackground(String... parms) {
			String id = parms[0];
			final Bitmap result = downloadBitmap(parms[1]);

			// Runs on the worker thread, which LruCache tolerates because it synchronizes. Failed
			// downloads are not cached, so the next bind retries them.
			if (mCacheEnabled && result != null) {
				mCache.put(id, result);
			}

			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Only set bitmap if the target view's task is this task
			if (mTarget.getTag() == this) {
				mTarget.setImageBitmap(result);
				// Clearing the tag marks the view as having no pending task, so the next bind has
				// nothing to cancel.
				mTarget.setTag(null);
			}

		}
	}

}
