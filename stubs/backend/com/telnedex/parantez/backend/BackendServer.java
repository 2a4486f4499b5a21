/*
 * Stand-in for the app's backend (the service behind ParantezRestClient_): a small HTTP server on
 * 127.0.0.1 that answers every path of ParantezRestClient with the JSON the io models read and
 * write, from its own in-memory state (Accounts, Merchants) and the catalogue in data/. It also
 * serves the image files of data/ under <root>/images/.
 */
package com.telnedex.parantez.backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telnedex.parantez.backend.Accounts.User;
import com.telnedex.parantez.io.AppVersionModel;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.DetailMerchantFilter;
import com.telnedex.parantez.io.ForgotPasswordApiRequest;
import com.telnedex.parantez.io.InviteFriendsApiRequest;
import com.telnedex.parantez.io.LoginApiRequest;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.io.MobileDeviceApiModel;
import com.telnedex.parantez.io.MobileDeviceUserApiModel;
import com.telnedex.parantez.io.NotificationSettingsApiModel;
import com.telnedex.parantez.io.PersonalInfoApiRequest;
import com.telnedex.parantez.io.RegisterApiModel;
import com.telnedex.parantez.io.RegisterExternalApiModel;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.RewardsApiRequest;
import com.telnedex.parantez.io.UserBaseApiModel;
import com.telnedex.parantez.io.UserCheckinApiModel;

public class BackendServer implements HttpHandler {

	static final String ROOT = "/api";

	/** The paths marked @RequiresAuthorization in ParantezRestClient (method and lower-case path). */
	static final Set<String> AUTHORIZED = new HashSet<String>(Arrays.asList("POST /rewards", "GET /rewards/1",
			"POST /checkins", "POST /checkinlist", "POST /merchantinfo", "POST /checkin", "POST /merchantlist",
			"GET /profile", "POST /profile", "GET /suggestedlocations", "GET /userstats", "POST /changepassword",
			"POST /banner", "POST /geofencenotification", "POST /invitefriends", "GET /invitefriends", "POST /logoff",
			"POST /personalinfo", "GET /personalinfo", "GET /notificationsettings", "POST /notificationsettings"));

	private final HttpServer server;
	private final ExecutorService executor;
	private final ObjectMapper mapper = new ObjectMapper();
	private final File dataDir;
	private final String rootUrl;
	final Accounts accounts;
	final Merchants merchants;

	private BackendServer(int port, Integer minimumVersion) throws IOException {
		dataDir = findDataDir();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		rootUrl = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
		JsonNode data = mapper.readTree(new File(dataDir, "merchants.json"));
		accounts = new Accounts(data.path("DefaultCityId").getIntValue(), minimumVersion);
		merchants = new Merchants(mapper, data, accounts, rootUrl);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext(ROOT + "/", this);
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port) with no minimum app version. */
	public static BackendServer start(int port) throws IOException {
		return start(port, null);
	}

	/** Starts a server; apps whose VersionCode is below minimumVersion are asked to update. */
	public static BackendServer start(int port, Integer minimumVersion) throws IOException {
		BackendServer s = new BackendServer(port, minimumVersion);
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** For example http://127.0.0.1:41234/api ; every client path is appended to it. */
	public String getRootUrl() {
		return rootUrl;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Arguments: port (0 = any free port) and, optionally, the minimum app version code. */
	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				args.length > 1 ? Integer.valueOf(args[1]) : null);
		System.out.println(s.getRootUrl());
	}

	/** data/ beside this source folder: -Dparantez.backend.data, else stubs/backend/data from the working
	 *  directory or from a folder above the compiled classes. */
	private static File findDataDir() throws IOException {
		List<File> candidates = new ArrayList<File>();
		if (System.getProperty("parantez.backend.data") != null)
			candidates.add(new File(System.getProperty("parantez.backend.data")));
		candidates.add(new File("stubs/backend/data"));
		try {
			File f = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (; f != null; f = f.getParentFile())
				candidates.add(new File(f, "stubs/backend/data"));
		} catch (URISyntaxException | RuntimeException e) {
			// no code source: only the other candidates
		}
		for (File f : candidates)
			if (new File(f, "merchants.json").isFile()) return f;
		throw new IOException("stubs/backend/data/merchants.json not found");
	}

	static <T> RestApiResponse<T> answer(boolean success, String message, T result) {
		RestApiResponse<T> r = new RestApiResponse<T>();
		r.setSuccess(success);
		r.setMessage(message);
		r.setResult(result);
		return r;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
			String path = exchange.getRequestURI().getPath().substring(ROOT.length());
			if (method.equals("GET") && path.startsWith("/images/")) {
				serveImage(exchange, path.substring("/images/".length()));
				return;
			}
			JsonNode body = null;
			if (method.equals("POST")) {
				InputStream in = exchange.getRequestBody();
				body = mapper.readTree(in);
			}
			if (body == null) body = mapper.createObjectNode();
			String route = method + " " + path.toLowerCase(Locale.ROOT);
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			Object result;
			synchronized (this) {
				User user = accounts.userFor(authorization);
				if (AUTHORIZED.contains(route) && user == null && !route.equals("POST /banner"))
					result = answer(false, "Oturumunuz bulunamadı, lütfen giriş yapınız.", null);
				else
					result = route(route, body, user, authorization);
			}
			if (result == null)
				send(exchange, 404, answer(false, "Bulunamadı: " + method + " " + path, null));
			else
				send(exchange, 200, result);
		} catch (JsonProcessingException e) {
			send(exchange, 400, answer(false, "İstek okunamadı: " + e.getMessage(), null));
		} catch (Exception e) {
			send(exchange, 500, answer(false, "Sunucu hatası: " + e, null));
		}
	}

	private Object route(String route, JsonNode body, User user, String authorization) throws Exception {
		if (route.equals("POST /login")) return accounts.login(read(body, LoginApiRequest.class));
		if (route.equals("POST /register")) {
			RegisterApiModel r = read(body, RegisterApiModel.class);
			return accounts.register(r.getEmail(), r.getPassword(), r.getFullname(), r.getCardnumber(), r.getRefferedby(),
					bool(body, "SmsAllowed"), null, null);
		}
		if (route.equals("POST /externallogin")) return accounts.externalLogin(read(body, LoginExternalApiModel.class));
		if (route.equals("POST /externalregister")) {
			RegisterExternalApiModel r = read(body, RegisterExternalApiModel.class);
			return accounts.register(r.getEmail(), r.getPassword(), r.getFullname(), r.getCardnumber(), r.getReferredby(),
					bool(body, "SmsAllowed"), r.getProvidername() == null ? "" : r.getProvidername(), r.getProvideruserid());
		}
		if (route.equals("POST /updatedevice")) return accounts.updateDevice(read(body, MobileDeviceApiModel.class));
		if (route.equals("POST /updatedeviceuser")) return accounts.updateDeviceUser(read(body, MobileDeviceUserApiModel.class));
		if (route.equals("POST /checkappversion")) return accounts.checkAppVersion(read(body, AppVersionModel.class), rootUrl);
		if (route.equals("POST /forgotpassword")) return accounts.forgotPassword(read(body, ForgotPasswordApiRequest.class).getEmail());
		if (route.equals("POST /changepassword"))
			// LocalPasswordModel has no no-argument constructor, so its keys are read directly.
			return accounts.changePassword(user, text(body, "OldPassword"), text(body, "NewPassword"), text(body, "ConfirmPassword"));
		if (route.equals("POST /logoff")) return accounts.logOff(user, authorization, read(body, MobileDeviceApiModel.class));
		if (route.equals("GET /profile")) return accounts.profile(user);
		if (route.equals("POST /profile")) return accounts.updateProfile(user, read(body, UserBaseApiModel.class));
		if (route.equals("GET /personalinfo")) return accounts.personalInfo(user);
		if (route.equals("POST /personalinfo")) return accounts.updatePersonalInfo(user, read(body, PersonalInfoApiRequest.class));
		if (route.equals("GET /notificationsettings")) return accounts.notificationSettings(user);
		if (route.equals("POST /notificationsettings"))
			return accounts.updateNotificationSettings(user, read(body, NotificationSettingsApiModel.class));
		if (route.equals("GET /invitefriends")) return accounts.inviteLink(user, rootUrl);
		if (route.equals("POST /invitefriends")) return accounts.invite(user, read(body, InviteFriendsApiRequest.class).getFriendList());

		if (route.equals("GET /filtersandsorts")) return merchants.filtersAndSorts();
		if (route.equals("POST /merchantlist") || route.equals("POST /merchantlistanonymous"))
			return merchants.list(read(body, CampaignApiFilter.class), user);
		if (route.equals("POST /merchantinfo") || route.equals("POST /merchantinfoanonymous")) {
			DetailMerchantFilter f = read(body, DetailMerchantFilter.class);
			return merchants.detail(f.getId(), user, f.getUserLatitude(), f.getUserLongitude());
		}
		if (route.equals("POST /checkin")) return merchants.toggleCheckin(user, read(body, UserCheckinApiModel.class).getMerchantid());
		if (route.equals("POST /checkins")) return merchants.checkins(user, read(body, RewardsApiRequest.class), true);
		if (route.equals("POST /checkinlist")) return merchants.checkins(user, read(body, RewardsApiRequest.class), false);
		if (route.equals("POST /rewards")) {
			RewardsApiRequest r = read(body, RewardsApiRequest.class);
			return merchants.rewards(user, r.getPagenumber(), r.getPagesize());
		}
		if (route.equals("GET /rewards/1")) return merchants.rewards(user, 1, new RewardsApiRequest().getPagesize());
		if (route.equals("GET /userstats")) return merchants.stats(user);
		if (route.equals("POST /banner")) {
			// GetBannersApiRequest has no setters; guests reach it with the service Key instead of a ticket.
			String key = text(body, "Key");
			if (user == null && (key == null || key.isEmpty()))
				return answer(false, "Oturumunuz bulunamadı, lütfen giriş yapınız.", null);
			return merchants.banners(body.path("City").isInt() ? body.get("City").getIntValue() : user != null ? user.cityId : null);
		}
		if (route.equals("GET /suggestedlocations")) return merchants.suggestedLocations(user);
		if (route.equals("POST /geofencenotification")) return merchants.geofenceTransition(user, body);
		return null;
	}

	private <T> T read(JsonNode body, Class<T> type) throws IOException {
		return mapper.readValue(body, type);
	}

	private static String text(JsonNode body, String key) {
		JsonNode n = body.get(key);
		return n == null || n.isNull() ? null : n.asText();
	}

	private static Boolean bool(JsonNode body, String key) {
		JsonNode n = body.get(key);
		return n == null || n.isNull() ? null : n.asBoolean();
	}

	private void send(HttpExchange exchange, int status, Object answer) throws IOException {
		byte[] bytes = mapper.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private void serveImage(HttpExchange exchange, String name) throws IOException {
		File f = new File(dataDir, name);
		if (!name.matches("[A-Za-z0-9_.-]+\\.png") || !f.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = Files.readAllBytes(f.toPath());
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
