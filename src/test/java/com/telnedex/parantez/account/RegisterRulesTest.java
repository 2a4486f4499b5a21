/*
 * Checks RegisterActivity's local rules directly on the built screen. form() builds it and sets
 * the fields in FIELDS order, and submit() adds the submit press and a settle. error() and
 * headerColor() read back each field's error and the header's background colour. A blocked submit
 * is shown by no started activity and no login. A pending merchant id in preferences decides where
 * a successful registration leads.
 */
package com.telnedex.parantez.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.telnedex.parantez.AppTest;
import com.telnedex.parantez.MerchantsActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.start.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** RegisterActivity's rules: field validation, the header colour, where a registration leads. */
public class RegisterRulesTest extends AppTest {

	/**
	 * This order decides which of form()'s values goes into which field.
	 */
	private static final int[] FIELDS = { R.id.edt_register_mail, R.id.edt_register_name, R.id.edt_register_cardNo,
			R.id.edt_register_password, R.id.edt_register_passwordConfirm };

	/** Opens the form, types the five fields (null leaves one empty) and returns the screen. */
	private static Activity form(String... values) {
		final Activity activity = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
		// Passing fewer values than fields leaves the remaining fields untouched.
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
			}
		}
		return activity;
	}

	private static Activity submit(String... values) {
		final Activity activity = form(values);
		activity.findViewById(R.id.btn_submit).performClick();
		Host.settle();
		return activity;
	}

	private static String error(Activity activity, int id) {
		final CharSequence error = ((EditText) activity.findViewById(id)).getError();
		// Null means the field passed validation.
		return error == null ? null : error.toString();
	}

	private static int headerColor(Activity activity) {
		// The cast assumes the header's background is a plain ColorDrawable.
		return ((ColorDrawable) activity.findViewById(R.id.rlt_formHeader_submitWrapper).getBackground()).getColor();
	}

	// Mail, name >= 6, card >= 16, password >= 6 and confirmed: each failing field shows its error
	// and nothing is sent.
	@Test
	public void validationRules() {
		// Each value falls just short. The name is 5 characters against 6, the card has 15 digits
		// against 16, and the password has 5 characters against 6. The confirmation equals the
		// password, so it gets no error of its own.
		Activity activity = submit("ornek.com", "Ali V", "123456781234567", "12345", "12345");
		assertEquals(activity.getString(R.string.email_error_message), error(activity, R.id.edt_register_mail));
		assertEquals(activity.getString(R.string.fullname_error_message), error(activity, R.id.edt_register_name));
		assertEquals(activity.getString(R.string.cardNo_error_message), error(activity, R.id.edt_register_cardNo));
		assertEquals(activity.getString(R.string.password_error_message_lenght),
				error(activity, R.id.edt_register_password));
		assertNull(error(activity, R.id.edt_register_passwordConfirm));

		// Each value passes at its minimum: a 6-character name, a 16-digit card and a 6-character
		// password. Only the differing confirmation fails.
		activity = submit("ali@ornek.com", "Ali Ve", "1234567812345678", "abc123", "abc124");
		assertNull(error(activity, R.id.edt_register_mail));
		assertNull(error(activity, R.id.edt_register_name));
		assertNull(error(activity, R.id.edt_register_cardNo));
		assertNull(error(activity, R.id.edt_register_password));
		assertEquals(activity.getString(R.string.confirmpassword_error_message),
				error(activity, R.id.edt_register_passwordConfirm));

		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(LoginManager.getInstance().isAuthenticated());
	}

	// The header's submit area is red until every field has text, then green; emptying one turns it red.
	@Test
	public void headerTurnsGreenWhenAllFieldsHaveText() {
		// Four fields filled and the confirmation left empty gives red. Filling it gives green,
		// and emptying the name gives red again. Only whether a field has text matters, not its
		// length.
		final Activity activity = form("a@b.co", "Ad Soyad", "1", "x", null);
		final int red = activity.getResources().getColor(R.color.red);
		final int green = activity.getResources().getColor(R.color.multinetgreen);
		assertEquals(red, headerColor(activity));
		((EditText) activity.findViewById(R.id.edt_register_passwordConfirm)).setText("y");
		assertEquals(green, headerColor(activity));
		((EditText) activity.findViewById(R.id.edt_register_name)).setText("");
		assertEquals(red, headerColor(activity));
	}

	// A merchant kept before sign-up opens after it (once); a refused registration shows the server's message.
	@Test
	public void registerOpensPendingMerchantOrShowsServerMessage() {
		final AppPreferences_ prefs = new AppPreferences_(RuntimeEnvironment.getApplication());
		// With merchant id 5 kept, a successful sign-up opens Merchants with that id and resets
		// the stored id to 0.
		prefs.edit().checkinMerchantId().put(5).apply();
		submit("ilk@ornek.com", "Ilk Kullanici", "1111222233334444", "sifre123", "sifre123");
		final Intent merchant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MerchantsActivity_.class.getName(), merchant.getComponent().getClassName());
		assertEquals(5, merchant.getIntExtra(MerchantsActivity_.MERCHANT_ID_EXTRA, 0));
		assertEquals(0, (int) prefs.checkinMerchantId().get());

		// Clearing the ticket makes the second sign-up run as a guest. The server refuses the
		// reused email, and nothing is started.
		LoginManager.getInstance().clearAuthTicket();
		submit("ilk@ornek.com", "Ikinci Kullanici", "5555666677778888", "sifre123", "sifre123");
		assertEquals("Bu e-posta adresiyle kayıtlı bir üyelik zaten var.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
