/*
 * Stand-in for the app's backend (the service behind ParantezRestClient_), merchant side:
 * the catalogue read from data/merchants.json, filters and sorts, check-ins, rewards earned by
 * check-ins, user stats, banners, suggested locations and geofence notices. All in memory.
 */
package com.telnedex.parantez.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import com.telnedex.parantez.backend.Accounts.User;
import com.telnedex.parantez.io.BannerModel;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.CardBalance;
import com.telnedex.parantez.io.CategoryApiModel;
import com.telnedex.parantez.io.CheckInApiModel;
import com.telnedex.parantez.io.FilterParameterApiModel;
import com.telnedex.parantez.io.FilterSortListApiModel;
import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.MerchantCampaignApiModel;
import com.telnedex.parantez.io.MerchantDetailApiModel;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.RewardsApiRequest;
import com.telnedex.parantez.io.SortParameterApiModel;
import com.telnedex.parantez.io.SuggestedLocationModel;
import com.telnedex.parantez.io.UserCheckinApiModel;
import com.telnedex.parantez.io.UserProperties;
import com.telnedex.parantez.io.UserRewardApiModel;
import com.telnedex.parantez.io.UserStatsApiResponse;
import com.telnedex.parantez.io.UserStatsApiResponseResult;

class Merchants {

	static class Checkin {
		int id, userId, merchantId;
		Date date = new Date();
		List<Reward> rewards = new ArrayList<Reward>();
	}

	static class Reward {
		int id, userId, merchantId, displayType, currentCount, winCount;
		Integer percentage;
		double amount;
		String description;
		Date date = new Date();
	}

	static final int SORT_RECOMMENDED = 1, SORT_RATING = 2, SORT_CHECKINS = 3, SORT_DISTANCE = 4;
	static final int FILTER_FRIENDS = 0, FILTER_RECOMMENDED = 1;

	private final ObjectMapper mapper;
	private final JsonNode data;
	private final Accounts accounts;
	private final String rootUrl;
	final int defaultCityId;
	final Map<Integer, JsonNode> merchants = new LinkedHashMap<Integer, JsonNode>();
	final List<Checkin> checkins = new ArrayList<Checkin>();
	final List<Reward> rewards = new ArrayList<Reward>();
	final List<Object[]> geofenceEvents = new ArrayList<Object[]>();

	Merchants(ObjectMapper mapper, JsonNode data, Accounts accounts, String rootUrl) {
		this.mapper = mapper;
		this.data = data;
		this.accounts = accounts;
		this.rootUrl = rootUrl;
		this.defaultCityId = data.path("DefaultCityId").getIntValue();
		for (JsonNode m : data.path("Merchants"))
			merchants.put(m.get("Id").getIntValue(), m);
	}

	private String image(String file) {
		return rootUrl + "/images/" + file;
	}

	static String date(Date d) {
		return d == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
	}

	static boolean isToday(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		return f.format(d).equals(f.format(new Date()));
	}

	/** Metres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private JsonNode category(int code) {
		for (JsonNode c : data.path("Categories"))
			if (c.get("Code").getIntValue() == code) return c;
		return null;
	}

	private Checkin todays(User u, int merchantId) {
		if (u == null) return null;
		for (Checkin c : checkins)
			if (c.userId == u.id && c.merchantId == merchantId && isToday(c.date)) return c;
		return null;
	}

	private int userCount(User u, int merchantId) {
		int n = 0;
		if (u != null)
			for (Checkin c : checkins)
				if (c.userId == u.id && c.merchantId == merchantId) n++;
		return n;
	}

	private List<Checkin> merchantCheckins(int merchantId) {
		List<Checkin> list = new ArrayList<Checkin>();
		for (Checkin c : checkins)
			if (c.merchantId == merchantId) list.add(c);
		return list;
	}

	/** The merchant's campaigns with the user's own progress in each (step, bucket fill). */
	private List<MerchantCampaignApiModel> campaigns(JsonNode node, User u) throws Exception {
		int id = node.get("Id").getIntValue();
		List<MerchantCampaignApiModel> list = mapper.readValue(node.get("Campaigns"),
				new TypeReference<List<MerchantCampaignApiModel>>() {});
		int count = userCount(u, id);
		boolean today = todays(u, id) != null;
		List<Checkin> all = merchantCheckins(id);
		for (MerchantCampaignApiModel c : list) {
			c.setCampaigntype(c.getDisplaytype());
			c.setRating(node.get("Rating").getIntValue());
			int repeat = c.getDefinitionrepeatcount() == null ? 1 : c.getDefinitionrepeatcount();
			if (c.getDisplaytype() == 2) {
				int steps = c.getCampaignrewardpercentages().size();
				c.setStepcount(today ? (count - 1) % steps : count % steps);
			} else if (c.getDisplaytype() == 3) {
				int fill = all.size() % repeat, mine = 0;
				for (Checkin k : all.subList(all.size() - fill, all.size()))
					if (u != null && k.userId == u.id) mine++;
				c.setStepcount(fill);
				c.setBucketpercentage(fill * 100 / repeat);
				c.setUserbucketamount(mine * c.getBucketamount() / repeat);
			} else {
				c.setStepcount(count % repeat);
			}
		}
		return list;
	}

	private <T extends MerchantApiModel> T merchant(JsonNode node, Class<T> type, User u, Double userLat, Double userLng) throws Exception {
		T m = mapper.readValue(node, type);
		int id = m.getId();
		JsonNode cat = category(node.get("CategoryCode").getIntValue());
		m.setCategoryname(cat.get("Name").getTextValue());
		m.setCategoryimageurl(image(cat.get("Image").getTextValue()));
		m.setMapimageurl(image(cat.get("Image").getTextValue()));
		List<String> images = new ArrayList<String>();
		for (JsonNode i : node.path("Images"))
			images.add(image(i.getTextValue()));
		m.setImageurls(images);
		m.setNeighborhoodname(node.path("Neighborhood").path("Name").getTextValue());
		if (userLat != null && userLng != null && m.getLatitude() != null && m.getLongitude() != null)
			m.setDistance((double) Math.round(distance(userLat, userLng, m.getLatitude(), m.getLongitude())));
		m.setIsusercheckedin(todays(u, id) != null);
		int today = 0;
		List<Checkin> all = merchantCheckins(id);
		for (Checkin c : all)
			if (isToday(c.date)) today++;
		m.setTodaycheckincount(today);
		m.setTotalcheckincount(all.size());
		double total = 0;
		for (Reward r : rewards)
			if (r.merchantId == id) total += r.amount;
		m.setTotalreward(round(total));
		List<MerchantCampaignApiModel> cs = campaigns(node, u);
		m.setCampaigncount(cs.size());
		boolean provision = false;
		for (MerchantCampaignApiModel c : cs)
			provision |= c.getProvisionrequired();
		m.setCampaignprovisionrequired(provision);
		if (!cs.isEmpty()) {
			MerchantCampaignApiModel main = cs.get(0);
			m.setCampaigndescription(main.getDescription());
			m.setCampaigntype(main.getCampaigntype());
			m.setCampaigndisplaytype(main.getDisplaytype());
			m.setStepcount(main.getStepcount());
			m.setCampaignrewardpercentages(main.getCampaignrewardpercentages());
			m.setCampaignrewardamount(main.getCampaignrewardamount());
			m.setBucketamount(main.getBucketamount());
			m.setBucketpercentage(main.getBucketpercentage());
			m.setUserbucketamount(main.getUserbucketamount());
		}
		if (m instanceof MerchantDetailApiModel) {
			MerchantDetailApiModel d = (MerchantDetailApiModel) m;
			d.setCampaigns(cs);
			d.setHaslocation(m.getLatitude() != null && m.getLongitude() != null);
			List<UserCheckinApiModel> visitors = new ArrayList<UserCheckinApiModel>();
			for (Checkin c : all)
				if (isToday(c.date)) {
					UserCheckinApiModel v = new UserCheckinApiModel();
					v.setMerchantid(id);
					v.setUserid(c.userId);
					v.setUserfullname(accounts.users.get(c.userId).fullName);
					visitors.add(v);
				}
			d.setCheckins(visitors);
		}
		return m;
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static <T> List<T> page(List<T> list, Integer pageNumber, Integer pageSize) {
		int number = pageNumber == null || pageNumber < 1 ? 1 : pageNumber;
		int size = pageSize == null || pageSize < 1 ? 15 : pageSize;
		int from = Math.min(list.size(), (number - 1) * size);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	RestApiResponse<Object> filtersAndSorts() {
		FilterSortListApiModel f = new FilterSortListApiModel();
		List<CategoryApiModel> cats = new ArrayList<CategoryApiModel>();
		for (JsonNode c : data.path("Categories")) {
			CategoryApiModel m = new CategoryApiModel();
			m.setCode(c.get("Code").getIntValue());
			m.setName(c.get("Name").getTextValue());
			m.setImageurl(image(c.get("Image").getTextValue()));
			cats.add(m);
		}
		f.setCategories(cats);
		List<FilterParameterApiModel> filters = new ArrayList<FilterParameterApiModel>();
		for (JsonNode c : data.path("Filters")) {
			FilterParameterApiModel m = new FilterParameterApiModel();
			m.setId(c.get("Id").getIntValue());
			m.setName(c.get("Name").getTextValue());
			m.setMenuImageUrl(image(c.get("Image").getTextValue()));
			filters.add(m);
		}
		f.setFilters(filters);
		List<SortParameterApiModel> sorts = new ArrayList<SortParameterApiModel>();
		for (JsonNode c : data.path("Sorts")) {
			SortParameterApiModel m = new SortParameterApiModel();
			m.setId(c.get("Id").getIntValue());
			m.setName(c.get("Name").getTextValue());
			m.setMenuImageUrl(image(c.get("Image").getTextValue()));
			sorts.add(m);
		}
		f.setSorts(sorts);
		return BackendServer.answer(true, null, f);
	}

	RestApiResponse<Object> list(CampaignApiFilter f, final User u) throws Exception {
		if (u != null && f.getUserLatitude() != null && f.getUserLongitude() != null) {
			u.lastLatitude = f.getUserLatitude();
			u.lastLongitude = f.getUserLongitude();
		}
		String name = f.getMerchantname() == null ? null : f.getMerchantname().trim().toLowerCase(Accounts.TR);
		List<Integer> filterParameters = f.getFilterParameters() == null ? Collections.<Integer>emptyList() : f.getFilterParameters();
		List<MerchantApiModel> found = new ArrayList<MerchantApiModel>();
		final Set<Integer> recommended = new HashSet<Integer>();
		for (JsonNode node : merchants.values()) {
			int id = node.get("Id").getIntValue();
			if (node.path("Recommended").getBooleanValue()) recommended.add(id);
			if (f.getCategoryids() != null && !f.getCategoryids().isEmpty()
					&& !f.getCategoryids().contains(node.get("CategoryCode").getIntValue())) continue;
			if (name != null && !name.isEmpty() && !node.get("Name").getTextValue().toLowerCase(Accounts.TR).contains(name)) continue;
			if (f.getTagid() != null && !contains(node.path("Tags"), f.getTagid())) continue;
			if (f.getNeighborhoodids() != null && !f.getNeighborhoodids().isEmpty()
					&& !f.getNeighborhoodids().contains(node.path("Neighborhood").path("Id").getIntValue())) continue;
			if (f.getLatitude() != null && f.getLongitude() != null && f.getPerimeter() != null
					&& distance(f.getLatitude(), f.getLongitude(), node.get("Latitude").getDoubleValue(), node.get("Longitude").getDoubleValue()) > f.getPerimeter()) continue;
			if (filterParameters.contains(FILTER_RECOMMENDED) && !node.path("Recommended").getBooleanValue()) continue;
			if (filterParameters.contains(FILTER_FRIENDS) && !visitedByFriend(u, id)) continue;
			found.add(merchant(node, MerchantApiModel.class, u, f.getUserLatitude(), f.getUserLongitude()));
		}
		Integer sort = f.getSort();
		if (sort == null) sort = f.getUserLatitude() != null && f.getUserLongitude() != null ? SORT_DISTANCE : SORT_RECOMMENDED;
		final int by = sort;
		Collections.sort(found, new Comparator<MerchantApiModel>() {
			public int compare(MerchantApiModel a, MerchantApiModel b) {
				int r = 0;
				if (by == SORT_RECOMMENDED)
					r = Boolean.compare(recommended.contains(b.getId()), recommended.contains(a.getId()));
				if (by == SORT_RECOMMENDED || by == SORT_RATING)
					r = r != 0 ? r : Integer.compare(b.getRating(), a.getRating());
				if (by == SORT_CHECKINS) r = Integer.compare(b.getTotalcheckincount(), a.getTotalcheckincount());
				if (by == SORT_DISTANCE && a.getDistance() != null && b.getDistance() != null)
					r = Double.compare(a.getDistance(), b.getDistance());
				return r != 0 ? r : Integer.compare(a.getId(), b.getId());
			}
		});
		if ("desc".equalsIgnoreCase(f.getSortdirection())) Collections.reverse(found);
		return BackendServer.answer(true, null, page(found, f.getPagenumber(), f.getPagesize()));
	}

	private static boolean contains(JsonNode array, int value) {
		for (JsonNode n : array)
			if (n.getIntValue() == value) return true;
		return false;
	}

	private boolean visitedByFriend(User u, int merchantId) {
		if (u == null) return false;
		for (Checkin c : checkins)
			if (c.merchantId == merchantId && accounts.areFriends(u, c.userId)) return true;
		return false;
	}

	RestApiResponse<Object> detail(Integer id, User u, Double userLat, Double userLng) throws Exception {
		JsonNode node = id == null ? null : merchants.get(id);
		if (node == null) return BackendServer.answer(false, "İşletme bulunamadı.", null);
		return BackendServer.answer(true, null, merchant(node, MerchantDetailApiModel.class, u, userLat, userLng));
	}

	/** Checks in, or undoes today's check-in at that merchant (and the rewards it earned). */
	RestApiResponse<Object> toggleCheckin(User u, Integer merchantId) throws Exception {
		JsonNode node = merchantId == null ? null : merchants.get(merchantId);
		if (node == null) return BackendServer.answer(false, "İşletme bulunamadı.", null);
		String name = node.get("Name").getTextValue();
		Checkin today = todays(u, merchantId);
		if (today != null) {
			checkins.remove(today);
			rewards.removeAll(today.rewards);
			return BackendServer.answer(true, name + " için bugünkü check-in'iniz geri alındı.", null);
		}
		Checkin c = new Checkin();
		c.id = checkins.isEmpty() ? 1 : checkins.get(checkins.size() - 1).id + 1;
		c.userId = u.id;
		c.merchantId = merchantId;
		checkins.add(c);
		int count = userCount(u, merchantId), total = merchantCheckins(merchantId).size();
		List<MerchantCampaignApiModel> cs = mapper.readValue(node.get("Campaigns"), new TypeReference<List<MerchantCampaignApiModel>>() {});
		double won = 0;
		for (MerchantCampaignApiModel camp : cs) {
			int repeat = camp.getDefinitionrepeatcount() == null ? 1 : camp.getDefinitionrepeatcount();
			Reward r = new Reward();
			r.displayType = camp.getDisplaytype();
			if (r.displayType == 2) {
				List<Integer> steps = camp.getCampaignrewardpercentages();
				r.percentage = steps.get((count - 1) % steps.size());
				r.amount = camp.getDefinitionminimumamount() * r.percentage / 100.0;
				r.currentCount = (count - 1) % steps.size() + 1;
				r.winCount = steps.size();
			} else if (r.displayType == 3 ? total % repeat == 0 : count % repeat == 0) {
				r.amount = camp.getDefinitionrewardamount();
				r.currentCount = repeat;
				r.winCount = repeat;
			} else {
				continue;
			}
			if (camp.getDefinitionmaximumreward() != null) r.amount = Math.min(r.amount, camp.getDefinitionmaximumreward());
			r.amount = round(r.amount);
			r.id = nextRewardId++;
			r.userId = u.id;
			r.merchantId = merchantId;
			r.description = camp.getDescription();
			c.rewards.add(r);
			rewards.add(r);
			won += r.amount;
		}
		String message = "Check-in yapıldı: " + name + ".";
		if (won > 0) message += String.format(Accounts.TR, " Tebrikler, %.2f TL ödül kazandınız!", won);
		return BackendServer.answer(true, message, null);
	}

	private int nextRewardId = 1;

	/** The user's check-ins, newest first; only today's when todayOnly. */
	RestApiResponse<Object> checkins(User u, RewardsApiRequest req, boolean todayOnly) throws Exception {
		List<CheckInApiModel> list = new ArrayList<CheckInApiModel>();
		for (int i = checkins.size() - 1; i >= 0; i--) {
			Checkin c = checkins.get(i);
			if (c.userId != u.id || (todayOnly && !isToday(c.date))) continue;
			CheckInApiModel m = new CheckInApiModel();
			m.setMerchant(merchant(merchants.get(c.merchantId), MerchantApiModel.class, u, u.lastLatitude, u.lastLongitude));
			m.setCreateddate(date(c.date));
			list.add(m);
		}
		return BackendServer.answer(true, null, page(list, req.getPagenumber(), req.getPagesize()));
	}

	/** The rewards the user has earned, newest first. */
	RestApiResponse<Object> rewards(User u, Integer pageNumber, Integer pageSize) throws Exception {
		List<UserRewardApiModel> list = new ArrayList<UserRewardApiModel>();
		for (int i = rewards.size() - 1; i >= 0; i--) {
			Reward r = rewards.get(i);
			if (r.userId != u.id) continue;
			UserRewardApiModel m = new UserRewardApiModel();
			m.setId(r.id);
			m.setCampaigndescription(r.description);
			m.setCampaignsubject(merchant(merchants.get(r.merchantId), MerchantApiModel.class, u, u.lastLatitude, u.lastLongitude));
			m.setRewardamount(r.amount);
			m.setCreateddate(date(r.date));
			m.setCurrentcount(r.currentCount);
			m.setRepeatpercentage(r.percentage);
			m.setWincount(r.winCount);
			m.setIsactive(true);
			m.setIswin(true);
			m.setCampaigntype(r.displayType);
			list.add(m);
		}
		return BackendServer.answer(true, null, page(list, pageNumber, pageSize));
	}

	UserStatsApiResponse stats(User u) {
		int count = 0, recent = 0;
		Date last = null;
		Set<Integer> hoods = new HashSet<Integer>();
		long monthAgo = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
		for (Checkin c : checkins)
			if (c.userId == u.id) {
				count++;
				if (c.date.getTime() > monthAgo) recent++;
				last = c.date;
				hoods.add(merchants.get(c.merchantId).path("Neighborhood").path("Id").getIntValue());
			}
		double total = 0;
		Reward lastReward = null;
		Set<Integer> rewardMerchants = new HashSet<Integer>();
		int rewardCount = 0;
		for (Reward r : rewards)
			if (r.userId == u.id) {
				total += r.amount;
				rewardCount++;
				lastReward = r;
				rewardMerchants.add(r.merchantId);
			}
		UserProperties p = new UserProperties();
		p.setId(u.id);
		p.setName(u.fullName);
		p.setEmail(u.email);
		p.setCardNumber(u.cardNumber);
		p.setPhone(u.phone);
		p.setGender(u.gender == null ? null : u.gender ? "Kadın" : "Erkek");
		p.setBirthDate(u.birthDate == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(u.birthDate));
		p.setFacebookConnected(u.providerName != null);
		p.setHasMobileApp(accounts.hasMobileApp(u));
		p.setReferredBy(u.referredBy);
		p.setRegisterDate(date(u.registerDate));
		p.setCheckinCount(count);
		p.setTotalActivity(count);
		p.setLatestActivity(recent);
		p.setLastCheckinDate(date(last));
		p.setRewardCount(rewardCount);
		p.setRewardEarnedMerchantCount(rewardMerchants.size());
		p.setLastRewardDate(lastReward == null ? null : date(lastReward.date));
		p.setLastRewardEarnedMerchant(lastReward == null ? null : merchants.get(lastReward.merchantId).get("Name").getTextValue());
		p.setLastLocationLatitude(u.lastLatitude);
		p.setLastLocationLongitude(u.lastLongitude);
		p.setTotalRewardAmount(round(total));
		// Rewards are credited to the member's meal card, so its balance is what they add up to.
		CardBalance card = new CardBalance();
		card.setCardProductField(1);
		card.setCardProductNameField("Multinet");
		card.setCardBalanceAmountField(round(total));
		List<CardBalance> cards = new ArrayList<CardBalance>();
		if (u.cardNumber != null) cards.add(card);
		UserStatsApiResponseResult s = new UserStatsApiResponseResult();
		s.setUserProperties(p);
		s.setCardBalances(cards);
		s.setCityId(u.cityId);
		s.setTotalCheckinCount(count);
		s.setUserNeighborhoodCount(hoods.size());
		s.setSmsAllowed(u.smsAllowed);
		s.setTotalRewardAmount(round(total));
		UserStatsApiResponse r = new UserStatsApiResponse();
		r.setSuccess(true);
		r.setResult(s);
		return r;
	}

	RestApiResponse<Object> banners(Integer city) {
		int c = city == null ? defaultCityId : city;
		List<BannerModel> list = new ArrayList<BannerModel>();
		for (JsonNode b : data.path("Banners"))
			if (b.get("CityId").getIntValue() == c) {
				BannerModel m = new BannerModel();
				m.setId(b.get("Id").getIntValue());
				m.setImageUrl("images/" + b.get("Image").getTextValue());
				m.setMerchantId(b.path("MerchantId").isInt() ? b.get("MerchantId").getIntValue() : null);
				list.add(m);
			}
		return BackendServer.answer(true, null, list);
	}

	/** Places worth a geofence: where the user has checked in, then the recommended ones. */
	RestApiResponse<Object> suggestedLocations(User u) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (int i = checkins.size() - 1; i >= 0; i--)
			if (checkins.get(i).userId == u.id) ids.add(checkins.get(i).merchantId);
		for (JsonNode node : merchants.values())
			if (node.path("Recommended").getBooleanValue()) ids.add(node.get("Id").getIntValue());
		List<SuggestedLocationModel> list = new ArrayList<SuggestedLocationModel>();
		for (Integer id : ids) {
			SuggestedLocationModel m = new SuggestedLocationModel();
			m.setId(id);
			list.add(m);
		}
		return BackendServer.answer(true, null, page(list, 1, 20));
	}

	RestApiResponse<Object> geofenceTransition(User u, JsonNode req) {
		JsonNode node = req.path("MerchantId").isInt() ? merchants.get(req.get("MerchantId").getIntValue()) : null;
		if (node == null) return BackendServer.answer(false, "İşletme bulunamadı.", null);
		boolean enter = req.path("GeofenceDirection").getIntValue() == 1;
		geofenceEvents.add(new Object[] {u.id, node.get("Id").getIntValue(), req.path("DeviceToken").getTextValue(), enter, new Date()});
		if (enter) {
			u.lastLatitude = node.get("Latitude").getDoubleValue();
			u.lastLongitude = node.get("Longitude").getDoubleValue();
		}
		return BackendServer.answer(true, enter ? node.get("Name").getTextValue() + " yakınındasınız, check-in yapmayı unutmayın!" : null, null);
	}
}
