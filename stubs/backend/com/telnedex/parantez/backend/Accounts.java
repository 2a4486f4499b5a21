/*
 * Stand-in for the app's backend (the service behind ParantezRestClient_), accounts side:
 * users and passwords, tickets, devices, profile and settings, invitations. All in memory.
 */
package com.telnedex.parantez.backend;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import com.telnedex.parantez.io.AppVersionMessage;
import com.telnedex.parantez.io.AppVersionModel;
import com.telnedex.parantez.io.ForgotPasswordResponse;
import com.telnedex.parantez.io.LoginApiModel;
import com.telnedex.parantez.io.LoginApiResponse;
import com.telnedex.parantez.io.LoginApiResponseResult;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.io.MobileDeviceApiModel;
import com.telnedex.parantez.io.MobileDeviceUserApiModel;
import com.telnedex.parantez.io.NotificationSettingsApiModel;
import com.telnedex.parantez.io.PersonalInfoApiModel;
import com.telnedex.parantez.io.PersonalInfoApiRequest;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserBaseApiModel;

class Accounts {

	static class User {
		int id;
		String email, password, fullName, cardNumber, phone, providerName, providerUserId;
		boolean smsAllowed;
		Boolean gender;
		Date birthDate;
		Integer referredBy;
		Date registerDate = new Date();
		int cityId;
		Double lastLatitude, lastLongitude;
	}

	static class Device {
		String uid, token, appName, appVersion, name, model, version;
		Integer status, userId;
	}

	static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	static final Locale TR = new Locale("tr", "TR");

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, Integer> tickets = new HashMap<String, Integer>();
	final Map<String, Device> devices = new HashMap<String, Device>();
	final List<Object[]> invitations = new ArrayList<Object[]>();
	private final SecureRandom random = new SecureRandom();
	private final int defaultCityId;
	private final Integer minimumVersion;

	Accounts(int defaultCityId, Integer minimumVersion) {
		this.defaultCityId = defaultCityId;
		this.minimumVersion = minimumVersion;
	}

	/** The user whose ticket is in an "Authorization: Basic <ticket>" header, or null. */
	User userFor(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) return null;
		Integer id = tickets.get(authorization.substring(6).trim());
		return id == null ? null : users.get(id);
	}

	User byEmail(String email) {
		if (email == null) return null;
		for (User u : users.values())
			if (email.trim().equalsIgnoreCase(u.email)) return u;
		return null;
	}

	private User byCard(String card) {
		for (User u : users.values())
			if (card.equals(u.cardNumber)) return u;
		return null;
	}

	private LoginApiResponse ticketFor(User u, String message) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder ticket = new StringBuilder();
		for (byte x : b) ticket.append(String.format("%02x", x));
		tickets.put(ticket.toString(), u.id);
		LoginApiResponseResult result = new LoginApiResponseResult();
		result.setAuthTicket(ticket.toString());
		result.setUserId(String.valueOf(u.id));
		LoginApiResponse r = new LoginApiResponse();
		r.setSuccess(true);
		r.setMessage(message);
		r.setResult(result);
		return r;
	}

	private static LoginApiResponse loginFailed(String message) {
		LoginApiResponse r = new LoginApiResponse();
		r.setSuccess(false);
		r.setMessage(message);
		return r;
	}

	LoginApiResponse login(LoginApiModel req) {
		User u = byEmail(req.getUsername());
		if (u == null || u.password == null || !u.password.equals(req.getPassword()))
			return loginFailed("E-posta adresi veya şifre hatalı.");
		return ticketFor(u, "Giriş başarılı.");
	}

	LoginApiResponse externalLogin(LoginExternalApiModel req) {
		for (User u : users.values())
			if (u.providerName != null && u.providerName.equalsIgnoreCase(req.getProviderName())
					&& u.providerUserId.equals(req.getProviderUserId()))
				return ticketFor(u, "Giriş başarılı.");
		return loginFailed("Bu hesapla kayıtlı bir üyelik bulunamadı.");
	}

	/** Shared by register and externalregister; provider fields are null for a plain register. */
	LoginApiResponse register(String email, String password, String fullName, String cardNumber, String referredBy,
			Boolean smsAllowed, String providerName, String providerUserId) {
		boolean external = providerName != null;
		if (external && (providerName.isEmpty() || providerUserId == null || providerUserId.isEmpty()))
			return loginFailed("Hesap bilgileri eksik.");
		if (email == null || !EMAIL.matcher(email.trim()).matches())
			return loginFailed("Lütfen geçerli bir e-posta adresi giriniz.");
		if (fullName == null || fullName.trim().isEmpty())
			return loginFailed("Lütfen adınızı ve soyadınızı giriniz.");
		if (external ? (password != null && !password.isEmpty() && password.length() < 6) : (password == null || password.length() < 6))
			return loginFailed("Şifreniz en az 6 karakter olmalıdır.");
		String card = cardNumber == null ? "" : cardNumber.replace(" ", "");
		if (!card.isEmpty() && !card.matches("\\d{16}"))
			return loginFailed("Kart numarası 16 haneli olmalıdır.");
		if (byEmail(email) != null)
			return loginFailed("Bu e-posta adresiyle kayıtlı bir üyelik zaten var.");
		if (!card.isEmpty() && byCard(card) != null)
			return loginFailed("Bu kart numarası başka bir üyelikte kayıtlı.");
		if (external)
			for (User o : users.values())
				if (providerName.equalsIgnoreCase(o.providerName) && providerUserId.equals(o.providerUserId))
					return loginFailed("Bu hesapla daha önce üye olunmuş.");
		User u = new User();
		u.id = users.size() + 1;
		u.email = email.trim();
		u.password = password == null || password.isEmpty() ? null : password;
		u.fullName = fullName.trim();
		u.cardNumber = card.isEmpty() ? null : card;
		u.smsAllowed = smsAllowed != null && smsAllowed;
		u.providerName = providerName;
		u.providerUserId = providerUserId;
		u.cityId = defaultCityId;
		Integer ref = referrer(referredBy);
		if (ref != null && users.containsKey(ref)) u.referredBy = ref;
		users.put(u.id, u);
		return ticketFor(u, "Üyeliğiniz oluşturuldu.");
	}

	/** Invite codes are "P" + the inviter's user id; a bare id is taken too. */
	private static Integer referrer(String code) {
		if (code == null) return null;
		String c = code.trim();
		if (c.startsWith("P") || c.startsWith("p")) c = c.substring(1);
		return c.matches("\\d{1,9}") ? Integer.valueOf(c) : null;
	}

	ForgotPasswordResponse forgotPassword(String email) {
		ForgotPasswordResponse r = new ForgotPasswordResponse();
		User u = byEmail(email);
		r.setSuccess(u != null);
		r.setMessage(u != null ? "Şifre yenileme bağlantısı " + u.email + " adresine gönderildi."
				: "Bu e-posta adresiyle kayıtlı bir üyelik bulunamadı.");
		return r;
	}

	RestApiResponse<Object> changePassword(User u, String oldPassword, String newPassword, String confirm) {
		if (u.password != null && !u.password.equals(oldPassword))
			return BackendServer.answer(false, "Mevcut şifreniz hatalı.", null);
		if (newPassword == null || newPassword.length() < 6)
			return BackendServer.answer(false, "Yeni şifreniz en az 6 karakter olmalıdır.", null);
		if (!newPassword.equals(confirm))
			return BackendServer.answer(false, "Yeni şifreler birbiriyle uyuşmuyor.", null);
		u.password = newPassword;
		return BackendServer.answer(true, "Şifreniz değiştirildi.", null);
	}

	RestApiResponse<Object> logOff(User u, String authorization, MobileDeviceApiModel req) {
		tickets.remove(authorization.substring(6).trim());
		Device d = req.getDeviceUID() == null ? null : devices.get(req.getDeviceUID());
		if (d != null && Integer.valueOf(u.id).equals(d.userId)) {
			d.userId = null;
			d.status = req.getStatus() == null ? 0 : req.getStatus();
		}
		return BackendServer.answer(true, "Çıkış yapıldı.", null);
	}

	RestApiResponse<Object> updateDevice(MobileDeviceApiModel req) {
		if (req.getDeviceUID() == null || req.getDeviceUID().isEmpty())
			return BackendServer.answer(false, "Cihaz bilgisi eksik.", null);
		Device d = devices.get(req.getDeviceUID());
		if (d == null) {
			d = new Device();
			d.uid = req.getDeviceUID();
			devices.put(d.uid, d);
		}
		d.token = req.getDeviceToken();
		d.appName = req.getAppName();
		d.appVersion = req.getAppVersion();
		d.name = req.getDeviceName();
		d.model = req.getDeviceModel();
		d.version = req.getDeviceVersion();
		d.status = req.getStatus() == null ? 1 : req.getStatus();
		return BackendServer.answer(true, "Cihaz kaydedildi.", d.uid);
	}

	RestApiResponse<Object> updateDeviceUser(MobileDeviceUserApiModel req) {
		if (req.getDeviceUID() == null || req.getUserId() == null || !users.containsKey(req.getUserId()))
			return BackendServer.answer(false, "Cihaz veya kullanıcı bulunamadı.", null);
		Device d = devices.get(req.getDeviceUID());
		if (d == null) {
			d = new Device();
			d.uid = req.getDeviceUID();
			devices.put(d.uid, d);
		}
		if (req.getDeviceToken() != null && !req.getDeviceToken().isEmpty()) d.token = req.getDeviceToken();
		d.userId = req.getUserId();
		d.status = 1;
		return BackendServer.answer(true, "Cihaz kullanıcıya bağlandı.", d.uid);
	}

	boolean hasMobileApp(User u) {
		for (Device d : devices.values())
			if (Integer.valueOf(u.id).equals(d.userId)) return true;
		return false;
	}

	RestApiResponse<AppVersionMessage> checkAppVersion(AppVersionModel req, String rootUrl) {
		AppVersionMessage m = new AppVersionMessage();
		boolean old = minimumVersion != null && (req.getVersionCode() == null || req.getVersionCode() < minimumVersion);
		m.setAppAllowed(!old);
		m.setShowMessage(old);
		if (old) {
			m.setMessageTitle("Güncelleme gerekli");
			m.setMessage("Uygulamanın yeni bir sürümü var. Devam etmek için lütfen uygulamayı güncelleyiniz.");
			m.setButtonText("Güncelle");
			// Given without a scheme, as a store address would be; the app puts http:// in front.
			m.setLink(rootUrl.substring("http://".length()) + "/guncelle");
		}
		RestApiResponse<AppVersionMessage> r = new RestApiResponse<AppVersionMessage>();
		r.setSuccess(true);
		r.setResult(m);
		return r;
	}

	RestApiResponse<Object> profile(User u) {
		UserBaseApiModel p = new UserBaseApiModel();
		p.setFullname(u.fullName);
		p.setEmail(u.email);
		p.setCardnumber(u.cardNumber);
		p.setPhone(u.phone);
		return BackendServer.answer(true, null, p);
	}

	RestApiResponse<Object> updateProfile(User u, UserBaseApiModel p) {
		if (p.getFullname() == null || p.getFullname().trim().isEmpty())
			return BackendServer.answer(false, "Lütfen adınızı ve soyadınızı giriniz.", null);
		if (p.getEmail() == null || !EMAIL.matcher(p.getEmail().trim()).matches())
			return BackendServer.answer(false, "Lütfen geçerli bir e-posta adresi giriniz.", null);
		User other = byEmail(p.getEmail());
		if (other != null && other != u)
			return BackendServer.answer(false, "Bu e-posta adresiyle kayıtlı bir üyelik zaten var.", null);
		String card = p.getCardnumber() == null ? "" : p.getCardnumber().replace(" ", "");
		if (!card.isEmpty() && !card.matches("\\d{16}"))
			return BackendServer.answer(false, "Kart numarası 16 haneli olmalıdır.", null);
		if (!card.isEmpty() && byCard(card) != null && byCard(card) != u)
			return BackendServer.answer(false, "Bu kart numarası başka bir üyelikte kayıtlı.", null);
		String phone = p.getPhone() == null ? "" : p.getPhone().replaceAll("[\\s()-]", "");
		if (!phone.isEmpty() && !phone.matches("\\+?\\d{10,12}"))
			return BackendServer.answer(false, "Lütfen geçerli bir telefon numarası giriniz.", null);
		u.fullName = p.getFullname().trim();
		u.email = p.getEmail().trim();
		u.cardNumber = card.isEmpty() ? null : card;
		u.phone = phone.isEmpty() ? null : phone;
		return BackendServer.answer(true, "Bilgileriniz güncellendi.", null);
	}

	RestApiResponse<Object> personalInfo(User u) {
		PersonalInfoApiModel p = new PersonalInfoApiModel();
		p.setGender(u.gender);
		p.setBirthdate(u.birthDate);
		return BackendServer.answer(true, null, p);
	}

	RestApiResponse<Object> updatePersonalInfo(User u, PersonalInfoApiRequest p) {
		Date birth = null;
		if (p.getBirthdate() != null && !p.getBirthdate().isEmpty()) {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				f.setLenient(false);
				birth = f.parse(p.getBirthdate());
			} catch (ParseException e) {
				return BackendServer.answer(false, "Doğum tarihi geçersiz.", null);
			}
			if (birth.after(new Date()))
				return BackendServer.answer(false, "Doğum tarihi geçersiz.", null);
		}
		if (p.getGender() == null && birth == null)
			return BackendServer.answer(false, "Lütfen değerleri giriniz.", null);
		if (p.getGender() != null) u.gender = p.getGender();
		if (birth != null) u.birthDate = birth;
		return BackendServer.answer(true, "Kişisel bilgileriniz güncellendi.", null);
	}

	RestApiResponse<Object> notificationSettings(User u) {
		NotificationSettingsApiModel n = new NotificationSettingsApiModel();
		n.setSmsAllowed(u.smsAllowed);
		return BackendServer.answer(true, null, n);
	}

	RestApiResponse<Object> updateNotificationSettings(User u, NotificationSettingsApiModel n) {
		if (n.getSmsAllowed() == null)
			return BackendServer.answer(false, "Lütfen değerleri giriniz.", null);
		u.smsAllowed = n.getSmsAllowed();
		return BackendServer.answer(true, "Bildirim ayarlarınız kaydedildi.", null);
	}

	RestApiResponse<Object> inviteLink(User u, String rootUrl) {
		return BackendServer.answer(true, null, rootUrl + "/davet/P" + u.id);
	}

	RestApiResponse<Object> invite(User u, List<String> emails) {
		if (emails == null || emails.isEmpty())
			return BackendServer.answer(false, "Lütfen bir e-posta adresi giriniz.", null);
		for (String e : emails) {
			if (e == null || !EMAIL.matcher(e.trim()).matches())
				return BackendServer.answer(false, "Lütfen geçerli bir e-posta adresi giriniz.", null);
			if (byEmail(e) != null)
				return BackendServer.answer(false, e.trim() + " zaten üye.", null);
		}
		for (String e : emails)
			invitations.add(new Object[] {u.id, e.trim().toLowerCase(TR), new Date()});
		return BackendServer.answer(true, emails.size() == 1 ? "Davetiniz gönderildi." : "Davetleriniz gönderildi.", null);
	}

	/** Users joined to u by an invitation, either way. */
	boolean areFriends(User u, int other) {
		User o = users.get(other);
		return o != null && o != u && (Integer.valueOf(u.id).equals(o.referredBy) || Integer.valueOf(other).equals(u.referredBy));
	}
}
