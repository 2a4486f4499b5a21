/*
 * Shows the app's version on an about screen and reports the screen to the Segment tracker each
 * time the activity starts. Long presses on the version label are counted in times, which
 * afterViews sets to zero. The third press writes menuEnabled=true into the developerMenuEnabled
 * preferences and shows a toast.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends Activity {

    @ViewById
    TextView txt_version;

    Integer times;

    @Override
    protected void onStart() {
        super.onStart();

        ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
    }

    @LongClick(R.id.txt_version)
    void versionLongClick() {
        // Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 100 milliseconds
        v.vibrate(100);
        times++;
        // Only the exact third press matches, so later presses keep counting but never rewrite the
        // preference.
        if(times == 3) {
            SharedPreferences developer = getSharedPreferences("developerMenuEnabled",MODE_PRIVATE);
            SharedPreferences.Editor editor = developer.edit();
            // clear() removes every other key in this preferences file, so menuEnabled is the only
            // key left after the commit.
            editor.clear();
            editor.putBoolean("menuEnabled", true);
            // commit() writes synchronously on the calling thread, so the flag is saved before the
            // toast is shown.
            editor.commit();
            showMessage("Developer Menu Enabled!!");
        }
    }

    @AfterViews()
    void afterViews() {
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Fills the version_string format with versionName; if the package lookup fails, the
            // label keeps its layout text.
            txt_version.setText(String.format(getString(R.string.version_string), version));
        }
        catch (PackageManager.NameNotFoundException nameNotFound) {
            nameNotFound.printStackTrace();
        }

        // Counting starts at zero each time the views are set up, so presses from an earlier
        // instance are not carried over.
        times = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The Up button behaves exactly like the back button, including the double-press rule
            // of the back handler.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                onBackPressed();
                result = true;

                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @UiThread
    void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
