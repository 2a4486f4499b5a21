/*
 * Feeds a list view with one MessageItemView per stored Message, reusing recycled rows and binding
 * the message at each position.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnedex.parantez.data.Message;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Rows of the stored push messages, each a MessageItemView.
 */
@EBean
public class MessageListAdapter extends ArrayAdapter<Message> {

	/**
	 * Injected by the generated subclass; getView builds every row from this context.
	 */
	@RootContext
	Context context;

	public MessageListAdapter(Context context) {
		// getView builds its own rows; these ids only satisfy ArrayAdapter.
		super(context, R.layout.message_item, R.id.message_text);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItemView itemView;
		// Every row returned here is a MessageItemView, so a recycled one can be cast back and
		// rebound.
		if (convertView == null) {
			itemView = MessageItemView_.build(context);
		} else {
			itemView = (MessageItemView) convertView;
		}
		itemView.bind(getItem(position));
		return itemView;
	}
}
