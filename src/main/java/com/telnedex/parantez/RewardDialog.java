/*
 * Dialog that shows a reward message passed in the constructor and offers two buttons. The close
 * button dismisses the dialog, and the action button opens the rewards screen without dismissing
 * it. The message is stored at construction and only applied in onCreate, where the layout is set.
 */
package com.telnedex.parantez;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class RewardDialog extends Dialog {

	public RewardDialog(Context context, String rewardMsg) {
		super(context);
		this.rewardMsg = rewardMsg;
	}

	public RewardDialog(Context context, int theme, String rewardMsg) {
		super(context, theme);
		this.rewardMsg = rewardMsg;
	}

	String rewardMsg;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_dialog);

		TextView txt_reward_message = (TextView) findViewById(R.id.txt_reward_message);
		txt_reward_message.setText(rewardMsg);
		
		ImageButton closebutton = (ImageButton) findViewById(R.id.btn_reward_close);
		
		closebutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		Button actionButton = (Button) findViewById(R.id.btn_reward_action);
		
		actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RewardsActivity_.intent(getContext()).start();
			}
		});

	}

	/**
	 * show and dismiss only delegate to Dialog.
	 */
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}


}
