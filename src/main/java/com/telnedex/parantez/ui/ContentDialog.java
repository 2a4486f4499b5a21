/*
 * Shows a text dialog with a title, an HTML body, a close icon and an accept button, and reports
 * acceptance to the hosting activity along with the dialog type. The context must be an Activity
 * that implements the nested listener, which onCreate checks. Only the userAgreement type fills in
 * content; any other type dismisses the dialog during creation.
 */
package com.telnedex.parantez.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnedex.parantez.R;

public class ContentDialog extends Dialog {

	Activity activity;
	String dialogType;
	public static final String userAgreement = "userAgreement";

	private ContentDialogListener listener;
	public interface ContentDialogListener {
		void acceptButton(String dialogType);
	}
	
	public ContentDialog(Context context, String dialogType) {
		super(context);
		activity = (Activity) context;
		this.dialogType = dialogType;
	}

	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activity instanceof ContentDialogListener){
            listener =(ContentDialogListener)activity;
        }else{
            throw new ClassCastException(activity.toString()
                    + " must implement ContentDialog.ContentDialogListener");
        }
		setContentView(R.layout.content_dialog);

		ImageView closeButton = (ImageView) findViewById(R.id.popup_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Button acceptButton = (Button) findViewById(R.id.accept_button);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is told before the dialog closes, unlike the close icon, which only
				// dismisses and makes no callback.
				listener.acceptButton(dialogType);
				dismiss();
			}
		});
		
		TextView txt = (TextView) findViewById(R.id.txt_content);
		TextView title = (TextView) findViewById(R.id.txt_content_title);
		
		// equals on dialogType throws NullPointerException if the constructor got null.
		if (dialogType.equals(userAgreement)){
			title.setText(activity.getString(R.string.user_agreement_title));
			// The string resource is parsed as HTML, so its markup renders as formatting rather
			// than as literal tags.
			txt.setText(Html.fromHtml(activity.getString(R.string.user_agreement_text)));
		}
		else{
			dismiss();
		}
		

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
