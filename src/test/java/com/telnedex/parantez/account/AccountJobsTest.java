/*
 * Runs the sign-in and sign-up screens against the test backend. Members are created directly
 * through ParantezRestClient_, so the screens have an account to find. The Facebook account the
 * screens see is set by a system property that clearFacebook removes after each test, so it cannot
 * carry into the next. Outcomes are read from the next started activity, the latest toast,
 * LoginManager's authentication state and, for login, the backend's device record.
 */
package com.telnedex.parantez.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnedex.parantez.AppTest;
import com.telnedex.parantez.HomeActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.io.ParantezRestClient_;
import com.telnedex.parantez.io.RegisterApiRequest;
import com.telnedex.parantez.io.RegisterExternalApiRequest;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.start.Host;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J5-J10: login, forgot password, Facebook login, register, external register, user agreement. */
public class AccountJobsTest extends AppTest {

	/**
	 * Holds provider user id, full name and email, comma-separated. An empty last part means an
	 * account without an email.
	 */
	private static final String FACEBOOK = "parantez.facebook.account";

	@After
	public void clearFacebook() {
		System.clearProperty(FACEBOOK);
	}

	private static void member(String email, String password) {
		// Registers straight on the server with a fixed card and name, so the login screens find
		// an existing member without using the form.
		new ParantezRestClient_().Register(new RegisterApiRequest(email, password, "1234567812345678",
				"Deneme Kullanici", null, true));
	}

	// J5: a wrong password shows the server's message; the right one saves the ticket, links the device and opens Home.
	@Test
	public void loginWithEmailAndPassword() throws Exception {
		member("uye@ornek.com", "sifre123");
		final Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		type(login, R.id.edt_login_email, "uye@ornek.com");
		type(login, R.id.edt_login_password, "yanlis1");
		// A wrong password shows the server's text and leaves LoginManager unauthenticated.
		click(login, R.id.btn_login);
		assertEquals("E-posta adresi veya şifre hatalı.", ShadowToast.getTextOfLatestToast());
		assertFalse(LoginManager.getInstance().isAuthenticated());

		type(login, R.id.edt_login_password, "sifre123");
		click(login, R.id.btn_login);
		assertEquals(HomeActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(LoginManager.getInstance().isAuthenticated());
		assertTrue(login.isFinishing());
		// After login the device record holds the member's id, compared as an Integer parsed from
		// the ticket's string id.
		assertEquals(Integer.valueOf(LoginManager.getInstance().getAuthTicket().getUserId()), get(device(), "userId"));
	}

	// J6: forgot password sends the typed email and shows the server's answer.
	@Test
	public void forgotPasswordShowsServerMessage() {
		member("unutkan@ornek.com", "sifre123");
		final Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		type(login, R.id.edt_login_email, "unutkan@ornek.com");
		click(login, R.id.txt_forgot_password);
		assertEquals("Şifre yenileme bağlantısı unutkan@ornek.com adresine gönderildi.",
				ShadowToast.getTextOfLatestToast());
	}

	// J7: an unknown Facebook account goes to Register with its extras; a known one logs in to Home.
	@Test
	public void facebookLogin() {
		System.setProperty(FACEBOOK, "fb42,Facebook Uyesi,fb42@ornek.com");
		final Activity landing = Robolectric.buildActivity(LandingActivity_.class).setup().get();
		click(landing, R.id.landing_fb_login_button);
		final Intent register = nextStarted();
		assertEquals(RegisterActivity_.class.getName(), register.getComponent().getClassName());
		assertEquals("facebook", register.getStringExtra(RegisterActivity_.PROVIDER_NAME_EXTRA));
		assertEquals("fb42", register.getStringExtra(RegisterActivity_.PROVIDER_USER_ID_EXTRA));
		assertEquals("fb42@ornek.com", register.getStringExtra(RegisterActivity_.USER_NAME_EXTRA));
		assertEquals("Facebook Uyesi", register.getStringExtra(RegisterActivity_.FULL_NAME_EXTRA));
		assertNotNull(register.getStringExtra(RegisterActivity_.ACCESS_TOKEN_EXTRA));
		assertFalse(LoginManager.getInstance().isAuthenticated());

		// Registering this Facebook id on the server turns the second press into a login to Home.
		new ParantezRestClient_().externalRegister(new RegisterExternalApiRequest("facebook", "fb42", null,
				"sifre123", null, "belirtec", "Facebook Uyesi", "fb42@ornek.com", false));
		click(landing, R.id.landing_fb_login_button);
		assertEquals(HomeActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(LoginManager.getInstance().isAuthenticated());
	}

	// J7 from Register: the server login waits off the main thread; an account without an email comes back
	// to the form with an empty one to fill in.
	@Test
	public void facebookLoginFromRegisterWithoutEmail() {
		System.setProperty(FACEBOOK, "fb43,Facebook Uyesi,");
		final Activity register = start(RegisterActivity_.class, null);
		// hold keeps the server login from answering. Idling the main looper then opens nothing,
		// so the wait is not blocking it; release lets the answer open the form.
		Host.hold();
		register.findViewById(R.id.btn_facebook).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted());
		Host.release();
		final Intent form = nextStarted();
		assertEquals(RegisterActivity_.class.getName(), form.getComponent().getClassName());
		assertEquals("fb43", form.getStringExtra(RegisterActivity_.PROVIDER_USER_ID_EXTRA));
		// An account without an email comes back with an empty USER_NAME_EXTRA rather than a
		// missing one.
		assertEquals("", form.getStringExtra(RegisterActivity_.USER_NAME_EXTRA));
	}

	// J8: a valid form registers the member, saves the ticket and opens Home.
	@Test
	public void registerOpensHome() {
		final Activity activity = start(RegisterActivity_.class, null);
		assertOnScreen(activity, R.id.edt_register_mail, R.id.edt_register_name, R.id.edt_register_cardNo,
				R.id.edt_register_password, R.id.edt_register_passwordConfirm);
		type(activity, R.id.edt_register_mail, "yeni@ornek.com");
		type(activity, R.id.edt_register_name, "Yeni Kullanici");
		type(activity, R.id.edt_register_cardNo, "1111222233334444");
		type(activity, R.id.edt_register_password, "sifre123");
		type(activity, R.id.edt_register_passwordConfirm, "sifre123");
		click(activity, R.id.btn_submit);

		final Intent home = nextStarted();
		assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
		// Home is started with FLAG_ACTIVITY_CLEAR_TASK, and the submit button is enabled again
		// after success.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(LoginManager.getInstance().isAuthenticated());
		assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
	}

	// J9: from Facebook's extras the form is prefilled, the Facebook button hidden, and the account made.
	@Test
	public void externalRegisterFromFacebookExtras() {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_.class)
				.putExtra(RegisterActivity_.PROVIDER_NAME_EXTRA, "facebook")
				.putExtra(RegisterActivity_.PROVIDER_USER_ID_EXTRA, "fb77")
				.putExtra(RegisterActivity_.ACCESS_TOKEN_EXTRA, "belirtec")
				.putExtra(RegisterActivity_.USER_NAME_EXTRA, "fb77@ornek.com")
				.putExtra(RegisterActivity_.FULL_NAME_EXTRA, "Facebook Uyesi");
		final Activity activity = Robolectric.buildActivity(RegisterActivity_.class, intent).setup().get();
		assertEquals("fb77@ornek.com", ((TextView) activity.findViewById(R.id.edt_register_mail)).getText().toString());
		assertEquals("Facebook Uyesi", ((TextView) activity.findViewById(R.id.edt_register_name)).getText().toString());
		// The Facebook container is INVISIBLE rather than GONE, so it keeps its space in the
		// layout.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lin_facebook_container).getVisibility());

		type(activity, R.id.edt_register_cardNo, "5555666677778888");
		type(activity, R.id.edt_register_password, "sifre123");
		type(activity, R.id.edt_register_passwordConfirm, "sifre123");
		click(activity, R.id.btn_submit);
		assertEquals(HomeActivity_.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(LoginManager.getInstance().isAuthenticated());

		// An external login with the same provider and id succeeds, proving the account was made
		// as an external one.
		final LoginExternalApiModel again = new LoginExternalApiModel();
		again.setProviderName("facebook");
		again.setProviderUserId("fb77");
		assertTrue(new ParantezRestClient_().externalLogin(again).isSuccess());
	}

	// J10: the agreement link opens the agreement dialog; accept closes it.
	@Test
	public void userAgreementDialog() {
		final Activity activity = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
		click(activity, R.id.txt_user_agreement);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.user_agreement_title),
				((TextView) dialog.findViewById(R.id.txt_content_title)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.txt_content)).getText().toString()
				.startsWith("Bu uygulamayı kullanarak"));
		dialog.findViewById(R.id.accept_button).performClick();
		assertFalse(dialog.isShowing());
	}
}
