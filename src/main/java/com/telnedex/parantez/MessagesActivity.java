/*
 * Lists stored messages, newest first, for a signed-in user and routes taps to the screen each
 * message points at. afterViews sends unauthenticated users to the splash screen. Otherwise it
 * opens the database helper, prepares an empty-result footer and starts getMessages on a
 * background thread. That query hands its result to SetViewObjects on the UI thread, which refills
 * the adapter and shows the footer only when nothing came back. The helper taken in afterViews is
 * released in onDestroy.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.data.DatabaseHelper;
import com.telnedex.parantez.data.Message;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_messages)
public class MessagesActivity extends Activity {
    @ViewById ListView messagesList;
    @Bean MessageListAdapter adapter;
    View emptyResult;
    DatabaseHelper dbHelper;
    
    @Override
   	protected void onStart() {
   		super.onStart();
   		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
   	}

	@AfterViews void afterViews(){
        if(!LoginManager.getInstance().isAuthenticated())
        {
        	// Clearing the task removes this activity from the back stack, so back cannot return
        	// to the list without logging in.
        	SplashActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK).start();
        	finish();
        }
        else
        {    	
        	dbHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        	LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        	emptyResult = inflater.inflate(R.layout.message_empty_result, null, false);

        	// The footer is added before setAdapter and then removed, because older platforms wrap
        	// the adapter for footers only when one is present at setAdapter.
        	messagesList.addFooterView(emptyResult);
        	messagesList.setAdapter(adapter);
        	messagesList.removeFooterView(emptyResult);

        	getMessages();
        }
    }


    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

    @Background
	void getMessages() {
		RuntimeExceptionDao<Message, Integer> messageDao = dbHelper.getMessageRuntimeExceptionDao();
		QueryBuilder<Message, Integer> messageQueryBuilder = messageDao.queryBuilder();
		try{
			// Passing false to orderBy sorts descending, so the newest date comes first.
			List<Message> messageList = messageQueryBuilder.orderBy("date", false).query();
			SetViewObjects(messageList);
		}
		catch(SQLException e)
		{
			ShowMessage(getString(R.string.message_list_error));
		}
	}

    @UiThread
	void SetViewObjects(List<Message> messages)
	{
		// Clearing before addAll keeps a repeated load from duplicating rows.
		adapter.clear();

		// removeFooterView on a list without that footer just returns false, so this branch works
		// whether or not the footer is attached.
		if(messages.size() < 1)
			messagesList.addFooterView(emptyResult);
		else
			messagesList.removeFooterView(emptyResult);

		adapter.addAll(messages);
		adapter.notifyDataSetChanged();
	}

    @ItemClick
    void messagesListItemClicked(Message m) {
        if (m!=null) {
            // Merchant and list messages carry a numeric id in getKey, and a non-numeric key makes
            // Integer.valueOf throw. An empty key, or any type other than these three, leads to no
            // action.
            if (m.getType() == Message.Merchant && !m.getKey().isEmpty() && !m.getKey().equals("")) {
                MerchantDetailActivity_.intent(this).merchantId(Integer.valueOf(m.getKey())).start();
            } else if (m.getType() == Message.MerchantList && !m.getKey().isEmpty() && !m.getKey().equals("")) {
            	// The message subject becomes the list screen's title.
            	MerchantsActivity_.intent(this).listId(Integer.valueOf(m.getKey())).listTitle(m.getSubject()).start();
            }else if (m.getType() == Message.Custom){
            	ShowMessage(m.getSubject());
            }
        }
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with OpenHelperManager.getHelper in afterViews.
		OpenHelperManager.releaseHelper();
	}
	
	@UiThread
	void ShowMessage(String msg)
	{
		// @UiThread lets the background query report errors through this method.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

}
