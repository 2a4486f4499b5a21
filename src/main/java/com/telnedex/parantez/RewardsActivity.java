/*
 * Rewards screen that shows RewardsFragment to a logged-in user and a login prompt to a guest, and
 * acts as that fragment's RewardFilter. afterView picks the branch from LoginManager, and onResume
 * repeats it when the login state has changed. isPaused, kept by onPause and onResume, stops
 * fragment transactions while the activity is paused. Listeners added through addListener each
 * receive a request from getCurrentFilter when notifyFilterChange runs.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.parantez.account.LoginActivity_;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.fragments.BottomMenuFragment;
import com.telnedex.parantez.fragments.RewardsFragment;
import com.telnedex.parantez.fragments.RewardsFragment_;
import com.telnedex.parantez.io.RewardsApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rewards)
public class RewardsActivity extends Activity implements BottomMenuFragment.BottomMenuListener, RewardFilter{

    /**
     * A plain list, so listeners are notified in registration order and one added twice is
     * notified twice.
     */
    List<RewardFilterListener> listenerList = new ArrayList<>();

    @ViewById
    TextView txt_anonymMessage;

    Boolean isAuthenticated;

    @ViewById
    RelativeLayout lyt_rewards;

    /**
     * Read by setRewardsFragment, which can run later on the UI thread, so no transaction is
     * committed while the activity is paused.
     */
    Boolean isPaused = false;

    @FragmentById(R.id.menuFragment)
    BottomMenuFragment menuFragment;

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // A guest who logged in from the prompt comes back to the rewards.
        if (!isAuthenticated && LoginManager.getInstance().isAuthenticated()) {
            txt_anonymMessage.setVisibility(View.GONE);
            afterView();
        }
    }

    @Override
    public String getCurrentMenu() {
        return BottomMenuFragment.REWARDS;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ParantezApp.getSegmentTracker().activityScreen(this,getTitle().toString());
        menuFragment.setCurrentMenu();
    }

    @AfterViews
    void afterView(){
        // Read again by onResume, so logging in from the prompt updates this screen on return.
        isAuthenticated = LoginManager.getInstance().isAuthenticated();
        if(isAuthenticated) {
            // setFragment
            setRewardsFragment();
        }else{
            txt_anonymMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addListener(RewardFilterListener listener) {
        listenerList.add(listener);
    }

    @Override
    public RewardsApiRequest getCurrentFilter() {
        // Each call builds a new default request and keeps no filter state, so every listener gets
        // its own instance.
        return new RewardsApiRequest();
    }

    @UiThread
    void setRewardsFragment(){
        RelativeLayout fragContainer = (RelativeLayout) findViewById(R.id.lyt_rewards);
        // Because of @UiThread the call is posted, and the activity may have paused by the time it
        // runs. In that case no fragment is added.
        if (!isPaused) {
            RewardsFragment fragment = new RewardsFragment_();
            // The fragment gets this activity as its filter source, through which it can register
            // listeners and read the current filter.
            fragment.setFilter(this);
            getFragmentManager().beginTransaction().add(fragContainer.getId(), fragment).commit();
        }
    }

    @Click(R.id.txt_anonymMessage)
    void clickMessage(){
        // The return from login is handled in onResume.
        LoginActivity_.intent(this).start();
    }

    public void notifyFilterChange(){

        for(RewardFilterListener l : listenerList){
            // getCurrentFilter is called once per listener, so listeners never share a request
            // object.
            l.onFilterChanged(getCurrentFilter());
        }
    }

}
