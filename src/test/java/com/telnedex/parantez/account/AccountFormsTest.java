/*
 * Exercises the logged-in account forms against the test backend. Each test logs in, starts a
 * form, types into fields and clicks, then compares the message click returns with the expected
 * text. It then reads back through client() what the server now stores. Saves are proven by
 * reading the server rather than the screen. Refusals and a stopped server are checked to leave
 * the form open and the stored values unchanged. Host.settle runs after dialog and date-picker
 * clicks before anything is read.
 */
package com.telnedex.parantez.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnedex.parantez.AppTest;
import com.telnedex.parantez.CheckinSuccessActivity_;
import com.telnedex.parantez.InviteActivity_;
import com.telnedex.parantez.InviteWithEmailActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.RewardsActivity_;
import com.telnedex.parantez.io.LoginApiRequest;
import com.telnedex.parantez.io.NotificationSettingsApiModel;
import com.telnedex.parantez.io.ParantezRestClient_;
import com.telnedex.parantez.io.UserBaseApiModel;
import com.telnedex.parantez.start.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J28-J32: password, profile, personal and notification settings, invitations. */
public class AccountFormsTest extends AppTest {

	/**
	 * Reads the SMS flag from the server, not from the checkbox, so assertions see what was
	 * actually saved.
	 */
	static boolean smsAllowed() {
		return client().GetNotificationSettings().getResult().getSmsAllowed();
	}

	@Test
	public void j28_changePassword() {
		loggedIn();
		// The email is read before the change so the new password can be proven by a fresh login
		// with it.
		final String email = client().GetUserProfile().getResult().getEmail();
		final Activity a = start(ChangePasswordActivity_.class, null);
		assertOnScreen(a, R.id.edt_password_old, R.id.edt_password_new, R.id.edt_password_confirm);
		type(a, R.id.edt_password_old, "sifre123");
		type(a, R.id.edt_password_new, "yenisifre");
		type(a, R.id.edt_password_confirm, "yenisifre");
		assertEquals("Şifreniz değiştirildi.", click(a, R.id.btn_submit));
		assertTrue(a.isFinishing());

		// A separate client logs in with the new password. Success shows the change reached the
		// server, not only the screen.
		final LoginApiRequest login = new LoginApiRequest();
		login.setUsername(email);
		login.setPassword("yenisifre");
		assertTrue(new ParantezRestClient_().Login(login).isSuccess());
	}

	@Test
	public void j29_accountSettingsShowAndSaveProfile() {
		loggedIn();
		final Activity a = start(AccountSettingsActivity_.class, null);
		assertOnScreen(a, R.id.edt_account_fullname, R.id.edt_account_cardNo, R.id.edt_account_phone);
		// Name and card come prefilled from the logged-in member's server profile before anything
		// is typed.
		assertEquals("Deneme Kullanici", text(a, R.id.edt_account_fullname));
		assertEquals("1234567812345678", text(a, R.id.edt_account_cardNo));
		type(a, R.id.edt_account_fullname, "Ayşe Yılmaz");
		type(a, R.id.edt_account_phone, "05321234567");
		assertEquals("Bilgileriniz güncellendi.", click(a, R.id.btn_submit));

		final UserBaseApiModel profile = client().GetUserProfile().getResult();
		assertEquals("Ayşe Yılmaz", profile.getFullname());
		assertEquals("05321234567", profile.getPhone());
	}

	@Test
	public void j30_personalSettingsGenderAndBirthDate() {
		loggedIn();
		final Activity a = start(PersonalSettingsActivity_.class, null);
		a.findViewById(R.id.date_personal_birthDate).performClick();
		final DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 is March. The field then shows 05.03.1990
		// as day.month.year.
		picker.updateDate(1990, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("05.03.1990", text(a, R.id.date_personal_birthDate));
		// Gender buttons keep their selection in the view tag, which the reopened form is checked
		// for as TRUE and FALSE.
		a.findViewById(R.id.btn_personal_female).performClick();
		Host.settle();
		assertEquals("Kişisel bilgileriniz güncellendi.", click(a, R.id.btn_personal_submit));
		assertEquals(SettingsActivity_.class.getName(), nextStarted().getComponent().getClassName());

		// A second form must load the saved date and gender back from the server, proving both
		// were sent.
		final Activity again = start(PersonalSettingsActivity_.class, null);
		assertEquals("05.03.1990", text(again, R.id.date_personal_birthDate));
		assertEquals(Boolean.TRUE, again.findViewById(R.id.btn_personal_female).getTag());
		assertEquals(Boolean.FALSE, again.findViewById(R.id.btn_personal_male).getTag());
	}

	@Test
	public void j31_smsOnSavesAtOnceOffAsksFirst() {
		loggedIn();
		// SMS is switched off on the server first, so the form opens unticked, which is the case
		// where ticking saves at once.
		final NotificationSettingsApiModel off = new NotificationSettingsApiModel();
		off.setSmsAllowed(false);
		client().UpdateNotificationSettings(off);

		final Activity a = start(NotificationSettingsActivity_.class, null);
		final CheckBox box = (CheckBox) a.findViewById(R.id.checkbox_smsAllowed);
		assertFalse(box.isChecked());
		// While SMS is off, submit is hidden and clicking the checkbox itself performs the save
		// and returns to Settings.
		assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
		assertEquals("Bildirim ayarlarınız kaydedildi.", click(a, R.id.checkbox_smsAllowed));
		assertTrue(smsAllowed());
		assertEquals(SettingsActivity_.class.getName(), nextStarted().getComponent().getClassName());

		final Activity b = start(NotificationSettingsActivity_.class, null);
		assertTrue(((CheckBox) b.findViewById(R.id.checkbox_smsAllowed)).isChecked());
		// Unticking does not save by itself. Submit raises the are_you_sure_chargeback_alarm
		// dialog, and the server flag stays true until its positive button is pressed and settled.
		b.findViewById(R.id.checkbox_smsAllowed).performClick();
		Host.settle();
		b.findViewById(R.id.btn_submit).performClick();
		final TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_ays_message);
		assertEquals(b.getString(R.string.are_you_sure_chargeback_alarm), question.getText().toString());
		assertTrue(smsAllowed());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		Host.settle();
		assertFalse(smsAllowed());
	}

	@Test
	public void j32_inviteBySmsAndTweetWithTheLink() {
		// The expected link is the server root, the /davet/P path and the logged-in user's id.
		final String link = server.getRootUrl() + "/davet/P" + loggedIn().getUserId();
		final Activity a = start(InviteActivity_.class, null);
		a.findViewById(R.id.btn_phonebookButton).performClick();
		Host.settle();
		final Intent sms = nextStarted();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body is the invite_message_with_link string, one space, then the link.
		assertEquals(a.getString(R.string.invite_message_with_link) + " " + link, sms.getStringExtra("sms_body"));

		a.findViewById(R.id.btn_tweetButton).performClick();
		Host.settle();
		final Intent tweet = nextStarted();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The tweet intent carries the invite link as its url query parameter.
		assertEquals(link, tweet.getData().getQueryParameter("url"));
		assertEquals("twitter.com", tweet.getData().getHost());
	}

	@Test
	public void j32_inviteWithEmail() {
		loggedIn();
		final Activity a = start(InviteWithEmailActivity_.class, null);
		assertOnScreen(a, R.id.edt_email);
		// An address with nothing after the @ is refused locally and the screen stays open.
		type(a, R.id.edt_email, "arkadas@");
		assertEquals("Geçersiz e-posta adresi.", click(a, R.id.btn_submit));
		assertFalse(a.isFinishing());
		type(a, R.id.edt_email, "arkadas@ornek.com");
		assertEquals("Davetiniz gönderildi.", click(a, R.id.btn_submit));
		// A sent invite returns to InviteActivity and finishes this screen.
		assertEquals(InviteActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** A form the server refuses shows the server's message and stays open with nothing saved. */
	@Test
	public void refusedFormsShowTheServerMessage() {
		loggedIn();
		final String member = client().GetUserProfile().getResult().getEmail();
		final Activity password = start(ChangePasswordActivity_.class, null);
		// A wrong old password is refused by the server. Its message is shown and the form is not
		// finished.
		type(password, R.id.edt_password_old, "yanlis12");
		type(password, R.id.edt_password_new, "yenisifre");
		type(password, R.id.edt_password_confirm, "yenisifre");
		assertEquals("Mevcut şifreniz hatalı.", click(password, R.id.btn_submit));
		assertFalse(password.isFinishing());

		final Activity profile = start(AccountSettingsActivity_.class, null);
		type(profile, R.id.edt_account_email, "eposta-yok");
		assertEquals("Lütfen geçerli bir e-posta adresi giriniz.", click(profile, R.id.btn_submit));
		// Reading the email back from the server shows the refused profile save changed nothing.
		assertEquals(member, client().GetUserProfile().getResult().getEmail());

		final Activity invite = start(InviteWithEmailActivity_.class, null);
		// Inviting the member's own email is refused with a message that starts with that email.
		type(invite, R.id.edt_email, member);
		assertEquals(member + " zaten üye.", click(invite, R.id.btn_submit));
		assertFalse(invite.isFinishing());

		// Neither gender nor birth date chosen: nothing is sent.
		final Activity personal = start(PersonalSettingsActivity_.class, null);
		assertEquals("Lütfen değerleri giriniz.", click(personal, R.id.btn_personal_submit));
		assertNull(client().GetPersonalInfo().getResult().getGender());
	}

	/** Cancelling the SMS-off question saves nothing and frees the box again. */
	@Test
	public void smsOffCancelled() {
		loggedIn();
		final Activity a = start(NotificationSettingsActivity_.class, null);
		final CheckBox box = (CheckBox) a.findViewById(R.id.checkbox_smsAllowed);
		// Between submit and the dialog's answer the checkbox is disabled. The negative button
		// re-enables it, keeps the server flag true and leaves the screen open.
		box.performClick();
		a.findViewById(R.id.btn_submit).performClick();
		Host.settle();
		assertFalse(box.isEnabled());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
		Host.settle();
		assertTrue(box.isEnabled());
		assertTrue(smsAllowed());
		assertFalse(a.isFinishing());
	}

	/** Without the server the forms say so and stay open; the reward list asks to check the connection. */
	@Test
	public void unreachableServer() {
		loggedIn();
		final Activity password = start(ChangePasswordActivity_.class, null);
		final Activity invite = start(InviteWithEmailActivity_.class, null);
		final NotificationSettingsApiModel off = new NotificationSettingsApiModel();
		off.setSmsAllowed(false);
		client().UpdateNotificationSettings(off);
		final Activity sms = start(NotificationSettingsActivity_.class, null);
		// Every screen and the SMS-off setting are prepared while the server runs. Stopping it
		// only now makes each later action meet the failure.
		server.stop();
		type(password, R.id.edt_password_old, "sifre123");
		final String error = password.getString(R.string.error_connecting_server);
		assertEquals(error, click(password, R.id.btn_submit));
		assertFalse(password.isFinishing());
		// RewardsActivity reports the failure on its own load, with a different connection message
		// than error_connecting_server.
		start(RewardsActivity_.class, null);
		assertEquals("Lütfen internet bağlantınızı kontrol ediniz.", ShadowToast.getTextOfLatestToast());

		type(invite, R.id.edt_email, "arkadas@ornek.com");
		assertEquals(error, click(invite, R.id.btn_submit));
		assertFalse(invite.isFinishing());
		// Toasts are cleared before each check so a leftover message cannot satisfy the next
		// assertion.
		ShadowToast.reset();
		assertEquals(error, click(start(InviteActivity_.class, null), R.id.btn_phonebookButton));
		ShadowToast.reset();
		assertEquals(error, click(sms, R.id.checkbox_smsAllowed));
		// After a failed SMS save the checkbox is enabled again.
		assertTrue(sms.findViewById(R.id.checkbox_smsAllowed).isEnabled());
		ShadowToast.reset();
		// Opening the notification settings offline shows error_connecting_server from the
		// settings load.
		start(NotificationSettingsActivity_.class, null);
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		// CheckinSuccess is started offline with merchant id 13 and a message; nothing is
		// asserted, so the check is only that starting it does not throw.
		start(CheckinSuccessActivity_.class, CheckinSuccessActivity_.intent(sms).merchantId(13).message("Check-in yapıldı.").get());
	}

	/** A settings load the server refuses leaves SMS unknown: ticking the box still asks to save it. */
	@Test
	public void smsTickedAfterARefusedLoad() {
		final AuthTicketModel expired = new AuthTicketModel();
		// A ticket the server does not recognise is stored as the login, so the settings load is
		// refused with the session message.
		expired.setAuthTicket("suresi-dolmus");
		expired.setUserId("1");
		LoginManager.getInstance().saveAuthTicket(expired);
		final Activity a = start(NotificationSettingsActivity_.class, null);
		final String refused = "Oturumunuz bulunamadı, lütfen giriş yapınız.";
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		// With the SMS state unknown, clicking the box still tries a save and gets the same
		// refusal, and the box is enabled again afterwards.
		assertEquals(refused, click(a, R.id.checkbox_smsAllowed));
		assertTrue(a.findViewById(R.id.checkbox_smsAllowed).isEnabled());
	}
}
