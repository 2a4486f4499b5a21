/*
 * Displays one banner image that Picasso loads from a shared path prefix plus the banner's image
 * URL, with a progress bar shown until the load succeeds or fails. bind stores the model under a
 * keyed tag so getData can return it later, and also sets the banner id as the plain tag. The
 * image and progress fields are filled in by BannerView_ after inflation.
 */
package com.telnedex.parantez.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telnedex.parantez.R;
import com.telnedex.parantez.io.BannerModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.banner_view)
public class BannerView extends RelativeLayout {

	@ViewById(R.id.img)
	ImageView image;

	@ViewById(R.id.progress)
	ProgressBar progress;
	
	
	public ImageView getImage(){
		return image;
	}
	

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static final int TAG_KEY_DATA = 98712182;

	private static String imagePrefix;

	public void bind(BannerModel banner) {
		// The prefix string resource is read once and cached in a static field shared by every
		// instance.
		if (imagePrefix == null)
			imagePrefix = getContext().getString(R.string.static_image_path_prefix);

		setTag(TAG_KEY_DATA, banner);
		setTag(banner.getId());

		progress.setVisibility(View.VISIBLE);
		Picasso.with(getContext()).load(String.format("%s%s", imagePrefix, banner.getImageUrl()))
				.placeholder(R.drawable.banner_default).into(image, new Callback() {

					@Override
					public void onSuccess() {
						progress.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						progress.setVisibility(View.GONE);
					}
				});
	}

	public BannerModel getData() {
		return (BannerModel) getTag(TAG_KEY_DATA);
	}
}
