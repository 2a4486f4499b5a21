/*
 * Shows the stored full name, fetches gender and birth date on a worker thread, and lets the user
 * change them through two gender buttons and a date picker. Each button's tag holds whether it is
 * selected. setButtons always sets one tag true and the other false, and a gender of true means
 * female. Submit sends only the fields that are set; a request with neither field is refused with
 * a toast, and success opens SettingsActivity and finishes.
 */
package com.telnedex.parantez.account;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.DateDisplayPicker;
import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.PersonalInfoApiModel;
import com.telnedex.parantez.io.PersonalInfoApiRequest;
import com.telnedex.parantez.io.RestApiResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import roboguice.RoboGuice;

@EActivity(R.layout.activity_personal_settings)
public class PersonalSettingsActivity extends Activity {
	
	@ViewById
	TextView personal_settings_fullname;
	
	@ViewById
	EditText edt_account_email;

	@ViewById
	Button btn_personal_male;

	@ViewById
	Button btn_personal_female;

	@ViewById
	DateDisplayPicker date_personal_birthDate;

	@Inject
	ParantezRestClient restClient;
	
	@Pref
	AppPreferences_ prefs;
		
	@Override
	protected void onStart() {
		super.onStart();
		// The screen is reported under the activity title.
		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
	}

	@AfterViews
	void SetPersonalInformation() {

		// The results are posted back to the UI thread and run only after this method returns, so
		// the placeholder and tag defaults below are set first and may then be overwritten.
		getPersonalInfoInTheBackground();

		date_personal_birthDate.setInitialDate("Doğum Gününüzü Girin");
		// Both tags start false, so the Boolean casts on submit never meet null and no gender
		// counts as chosen.
		btn_personal_female.setTag(false);
		btn_personal_male.setTag(false);
		
	    personal_settings_fullname.setText(prefs.userFullName().get());
	}

	@Background
	void getPersonalInfoInTheBackground() {
		RestApiResponse<PersonalInfoApiModel> results = restClient
				.GetPersonalInfo();

		if (results.isSuccess()) {
			SetViewObjects(results.getResult());
		} else {
			showResult(results.getMessage());
		}
	}

	@UiThread
	void SetViewObjects(PersonalInfoApiModel result) {
		// A null gender leaves both buttons unselected; true selects female and false selects
		// male.
		if (result.getGender() != null) {
			if (result.getGender() == true) {
				setButtons(btn_personal_female, btn_personal_male);
			} else {
				setButtons(btn_personal_male, btn_personal_female);
			}
		}

		Date birthDate = result.getBirthdate();
		// Without a birth date, the placeholder text set earlier stays.
		if (birthDate != null) {
			date_personal_birthDate.setInitialDate(result.getBirthdate());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Click(R.id.btn_personal_submit)
	void submitButtonClicked() {
		// When getDate returns null, the birth date is left out of the request.
		Date birthDate = date_personal_birthDate.getDate();
		PersonalInfoApiRequest request = new PersonalInfoApiRequest();
		
		if (birthDate != null) {
			// Formatted with the device's default time zone, e.g. 7 March 1990 becomes
			// "1990-03-07".
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String birthDateText = df.format(birthDate);
			request.setBirthdate(birthDateText);
		}
		
		// Male maps to false and female to true; when neither tag is true, gender stays null.
		if((Boolean)btn_personal_male.getTag()){
			request.setGender(false);
		}else if((Boolean)btn_personal_female.getTag()){
			request.setGender(true);
		}

		updatePersonalInfoInTheBackground(request);
	}

	@Background
	void updatePersonalInfoInTheBackground(PersonalInfoApiRequest request) {
		
		// Checked on the worker thread, so an empty request makes no network call and only shows a
		// prompt toast.
		if(request.getGender()==null & request.getBirthdate()==null ){
			showResult("Lütfen değerleri giriniz.");
		}else{
			RestApiResponse<String> response = restClient
					.UpdatePersonalInfo(request);

			if (response.isSuccess()) {
				showResult(response.getMessage());
				SettingsActivity_.intent(this).start();
				finish();
			} else {
				showResult(response.getMessage());
			}
		}
	}

	@Click(R.id.btn_personal_female)
	void femaleButtonClicked() {
		setButtons(btn_personal_female, btn_personal_male);
	}

	@Click(R.id.btn_personal_male)
	void maleButtonClicked() {
		setButtons(btn_personal_male, btn_personal_female);
	}
	
	@UiThread
	void setButtons(Button selected, Button def){	
		selected.setBackgroundResource(R.drawable.button_whitebg_greybr);
		selected.setTextColor(getResources().getColor(R.color.grey));
		selected.setTag(true);

		def.setBackgroundResource(R.drawable.button_greybg);
		def.setTextColor(getResources().getColor(R.color.white));
		def.setTag(false);
	}

	@UiThread
	void showResult(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@AfterInject
	public void afterInject() {
		// injecting stuff
		RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(
				this);

	}
}
