/*
 * Backs the check-in list, each item shown by a CheckinItemView. A single timer, started in the
 * constructor, counts down to the next local midnight and each second hands the remaining time,
 * formatted by formatTime, to every registered tick listener. getView binds the row, routes its
 * check-in button to the callback and keeps one tick listener per row view, stored in the row's
 * tag. setCallback must be called before any button is clicked, and destroyTimer stops the timer.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnedex.parantez.io.CheckInApiModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CheckinListAdapter extends ArrayAdapter<CheckInApiModel> {

	@RootContext
	Context context;
	CheckinItemView checkinView;

	List<TickListener> tickListenerList = new ArrayList<TickListener>();

	private CheckinListAdapterCallback callback;
	/**
	 * Shared by every row's button; bind tags each button with its merchant id, so the callback
	 * can tell rows apart by the view it gets.
	 */
	private View.OnClickListener checkinButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			callback.CreateCheckinMenu(view);
		}

	};

	public CheckinListAdapter(Context context) {
		super(context, R.layout.checkin_item, R.id.txt_merchant_name);

		Calendar c = Calendar.getInstance();

		// Tomorrow at 00:00:00.000; at 22:30:15 now, diff is 5385000 ms.
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		long diff = (c.getTimeInMillis() - System.currentTimeMillis());

		countDownTimer = new CountDownTimer(diff, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				if (tickListenerList != null) {
					for (TickListener tickListener : tickListenerList) {
						tickListener.onTick(formatTime(millisUntilFinished));
					}
				}
			}

			@Override
			public void onFinish() {
				this.cancel();
			}
		}.start();
	}

	public void setCallback(CheckinListAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckinItemView checkinItemView;
		if (convertView == null) {
			checkinItemView = CheckinItemView_.build(context);
		} else {
			checkinItemView = (CheckinItemView) convertView;
		}

		checkinView = checkinItemView;

		checkinItemView.bind(getItem(position));
		checkinItemView.btn_checkin.setOnClickListener(checkinButtonClickListener);

		// A recycled row still holds the listener from its last binding in its tag; removing it
		// first keeps the row from being driven by two listeners.
		if (checkinItemView.getTag() != null) {
			tickListenerList.remove(checkinItemView.getTag());
		}

		TickListener tickListener = new TickListener(checkinItemView);
		checkinItemView.setTag(tickListener);
		tickListenerList.add(tickListener);

		return checkinItemView;
	}

	CountDownTimer countDownTimer;
	String output;
	long seconds;

	/**
	 * Splits milliseconds into two-digit fields: 5385000 is 5385 s, 89 min, 1 h, then 45, 29 and 1
	 * after the remainders, giving "01:29:45".
	 */
	public String formatTime(long time) {

		output = "";

		seconds = time / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;

		seconds = seconds % 60;
		minutes = minutes % 60;
		hours = hours % 60;

		String secondsD = String.valueOf(seconds);
		String minutesD = String.valueOf(minutes);
		String hoursD = String.valueOf(hours);

		if (seconds < 10)
			secondsD = "0" + seconds;
		if (minutes < 10)
			minutesD = "0" + minutes;
		if (hours < 10)
			hoursD = "0" + hours;

		output = hoursD + ":" + minutesD + ":" + secondsD;

		return output;
	}

	public void destroyTimer() {
		countDownTimer.cancel();
	}

	public interface CheckinListAdapterCallback {
		void CreateCheckinMenu(View v);
	}
}
