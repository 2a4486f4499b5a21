/*
 * Shows a swipeable three-page walkthrough over a diagonal gradient background. After view
 * injection, afterViews paints the background, fills the images list, and gives the pager an
 * adapter that builds one LandingImageFragment_ per entry with its LandingImageInfo; the indicator
 * is attached to the pager last. Each start also reports the screen through ParantezApp's segment
 * tracker.
 */
package com.telnedex.parantez.main.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.RelativeLayout;

import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.ui.fragment.LandingImageFragment;
import com.telnedex.parantez.ui.fragment.LandingImageFragment_;
import com.telnedex.parantez.ui.helper.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_how_it_works)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class HowItWorksActivity extends FragmentActivity {


    @ViewById
    ViewPager pager;

    @ViewById
    CirclePageIndicator indicator;

    // Read by the adapter by position; loadImages appends to it, so after one afterViews call it
    // holds three entries.
    private List<LandingImageInfo> images = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        ParantezApp.getSegmentTracker().activityScreen(this, this.getTitle().toString());
    }

    @AfterViews
    void afterViews() {

        // ShapeDrawable calls resize with its current bounds, so the gradient always runs from the
        // layout's top-left to its bottom-right corner at any size.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
               // The four colors pair with the four stops; past 0.60 the last color is held to the
               // far corner.
               return new LinearGradient(0, 0, width , height ,
                        new int[] {
                                0xff95B0A4,  //1
                                0xffAF9E32,  //2
                                0xffAB3938,  //3
                                0xff82AC99}, //4

                        new float[]
                                { 0, 0.15f, 0.40f, 0.60f},  //1,2,3,4


                        Shader.TileMode.REPEAT);
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);

        RelativeLayout rl = (RelativeLayout)findViewById(R.id.how_it_works_background);
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rl.setBackgroundDrawable(paint);
        } else {
            rl.setBackground(paint);
        }

        // Must precede the adapter, whose getCount and getItem read images.
        loadImages();

        Adapter adapter = new Adapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    private void loadImages() {
        // The third entry is the only one flagged isLast.
        images.add(new LandingImageInfo(getString(R.string.landing_image_1), R.drawable.hiw_1 ,false) );
        images.add(new LandingImageInfo( getString(R.string.landing_image_2), R.drawable.hiw_2 ,false) );
        images.add(new LandingImageInfo( getString(R.string.landing_image_3), R.drawable.hiw_3 ,true) );
    }

    // FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs only
    // for a position with no fragment yet.
    private class Adapter extends FragmentPagerAdapter {
        public Adapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // The info is set directly on the new fragment rather than through fragment arguments.
            LandingImageFragment f = new LandingImageFragment_();
            f.setImageInfo(images.get(position));
            return f;
        }
        @Override
        public int getCount() {
            return images.size();
        }
    }

    // Inner, non-static class for one page: caption text, drawable resource id and whether it is
    // the last page.
    public  class LandingImageInfo {

        String fileName;
        String text;
        Integer resourceId;
        Boolean isLast;

        public Boolean getIsLast() {
            return isLast;
        }

        public void setIsLast(Boolean isLast) {
            this.isLast = isLast;
        }

        public LandingImageInfo(String text, Integer resourceId, Boolean isLast) {
            this.text = text;
            this.resourceId = resourceId;
            this.isLast = isLast;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public void setResourceId(Integer resourceId) {
            this.resourceId = resourceId;
        }
    }
}
