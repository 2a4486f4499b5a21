/*
 * A row view whose bind shows a Message's text in its single TextView. That field is filled from
 * the message_item layout, which must happen before bind is called.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.parantez.data.Message;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.message_item)
public class MessageItemView extends LinearLayout {

    @ViewById TextView message_text;

    public MessageItemView(Context context) {
        super(context);
    }

    public void bind(Message m) {
        message_text.setText(m.getText());
    }

}
