/*
 * Shows a two-button confirmation dialog whose message and button labels come from the
 * constructor, and reports the user's choice back to the hosting activity. The context passed in
 * must be an Activity that implements the nested listener interface. onCreate checks this and
 * throws if it does not, then inflates the layout and wires both buttons. Each button closes the
 * dialog before calling its listener method.
 */
package com.telnedex.parantez.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnedex.parantez.R;

public class AreYouSureDialog extends Dialog {

	Activity activity;
	String message;
	String positiveButtonText;
	String negativeButtonText;
	private AreYouSureDialogListener listener;

	public interface AreYouSureDialogListener {
		void positiveButtonClicked();

		void negativeButtonClicked();
	}
	
	public AreYouSureDialog(Context context,String message, String positiveButtonText, String negativeButtonText) {
		super(context);
		// The cast throws ClassCastException if the context is not an Activity, so construction
		// already requires one.
		activity = (Activity) context;
		this.message = message;
		this.positiveButtonText = positiveButtonText;
		this.negativeButtonText = negativeButtonText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener check runs only when the dialog is first created, not in the constructor,
		// so a host without the interface fails at that point.
		if (activity instanceof AreYouSureDialogListener){
            listener =(AreYouSureDialogListener)activity;
        }else{
            throw new ClassCastException(activity.toString()
                    + " must implement AreYouSureDialog.AreYouSureDialogListener");
        }
		setContentView(R.layout.are_you_sure_dialog);

		TextView txt_ays_message = (TextView) findViewById(R.id.txt_ays_message);
		Button positive = (Button) findViewById(R.id.btn_positive);
		Button negative = (Button) findViewById(R.id.btn_negative);

		txt_ays_message.setText(message);
		positive.setText(positiveButtonText);
		negative.setText(negativeButtonText);

		positive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				listener.positiveButtonClicked();
			}
		});
		
		negative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				listener.negativeButtonClicked();
			}
		});
	}
	  
	 @Override
	  public void show (){
	    super.show();   
	  }

	  @Override
	  public void dismiss (){
	    super.dismiss();
	  }
}
