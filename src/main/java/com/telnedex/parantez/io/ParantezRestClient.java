/*
 * Declares the server's REST API for AndroidAnnotations, which generates an implementation that
 * sends each call through a Spring RestTemplate and maps JSON to and from the io models with
 * Jackson. Each path is appended to the root URL, a POST method's argument becomes the JSON body,
 * and the reply is read into the declared return type, mostly a RestApiResponse wrapping the
 * payload. Methods carrying RequiresHeader("Authorization") send the value stored earlier with
 * setHeader, so that header must be set before any of them runs; methods without it, such as
 * login, registration and the anonymous lookups, send no such header.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * Every request passes through RestApiAuthenticationInterceptor, and the converter list holds only
 * the Jackson converter, so bodies are exchanged as JSON alone.
 */
@Rest(rootUrl = "https://service.example/api", converters = {MappingJacksonHttpMessageConverter.class},interceptors={RestApiAuthenticationInterceptor.class})
public interface ParantezRestClient {
	// Login, Register and the two external variants carry no Authorization header, so they work
	// before any header is stored; each returns LoginApiResponse rather than the generic wrapper.
	@Post("/login")
	@Accept(value = "application/json")
	LoginApiResponse Login(LoginApiRequest loginRequest);
	
	@Post("/register")
	@Accept(value = "application/json")
	LoginApiResponse Register(RegisterApiRequest registerRequest);
	
	@Post("/externallogin")
	@Accept(value = "application/json")
	LoginApiResponse externalLogin(LoginExternalApiModel loginRequest);
	
	@Post("/externalregister")
	@Accept(value = "application/json")
	LoginApiResponse externalRegister(RegisterExternalApiRequest registerRequest);
	
	// Like updateDeviceUser, checkAppVersion and ForgotPassword, this call goes without the
	// Authorization header.
	@Post("/updatedevice")
	@Accept(value = "application/json")
	RestApiResponse<String> updateDevice(MobileDeviceApiModel mobileDeviceApiModel);
	
	// Paging comes from the RewardsApiRequest body, page 1 with 10 items when left unset;
	// GetCheckins and GetCheckinList reuse the same request type.
	@Post("/rewards")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<UserRewardApiModel>> GetRewards(RewardsApiRequest rewardsApiRequest);
	
	@Post("/checkins")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<CheckInApiModel>> GetCheckins(RewardsApiRequest rewardsApiRequest);
	
	@Post("/checkinlist")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<CheckInApiModel>> GetCheckinList(RewardsApiRequest rewardsApiRequest);
	
	@Post("/merchantinfo")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<MerchantDetailApiModel> GetMerchantInfo(DetailMerchantFilter detailmerchantfilter);
	
	// Same body and result as GetMerchantInfo but with no Authorization header, so it works when
	// none is stored; GetMerchantListAnonym pairs with GetMerchantList the same way.
	@Post("/merchantinfoanonymous")
	@Accept(value = "application/json")
	RestApiResponse<MerchantDetailApiModel> GetMerchantInfoAnonym(DetailMerchantFilter detailmerchantfilter);
	
	// The only method with no Accept annotation, so no Accept value is declared for it.
	@Get("/FiltersAndSorts")
	RestApiResponse<FilterSortListApiModel> GetFilter();
	
	// Overload of GetRewards with no body: a GET on the fixed path "/rewards/1" instead of the
	// paged POST.
	@Get("/rewards/1")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<UserRewardApiModel>> GetRewards();
	
	@Post("/checkin")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> Checkin(UserCheckinApiModel checkinRequest);
	
	@Post("/merchantlist")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<MerchantApiModel>> GetMerchantList(CampaignApiFilter campaign);
	
	@Post("/merchantlistanonymous")
	@Accept(value = "application/json")
	RestApiResponse<List<MerchantApiModel>> GetMerchantListAnonym(CampaignApiFilter campaign);
	
	@Get("/profile")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<UserBaseApiModel> GetUserProfile();	
	
	@Post("/profile")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> UpdateUserProfile(UserBaseApiModel profile);
	
	@Get("/suggestedlocations")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<SuggestedLocationModel>> GetSuggestedLocations();
	
	@Get("/userstats")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	UserStatsApiResponse GetUserStats();
	
	@Post("/ForgotPassword")
	@Accept(value = "application/json")
	ForgotPasswordResponse ForgotPassword(ForgotPasswordApiRequest request);
	
	@Post("/ChangePassword")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> ChangePassword(LocalPasswordModel request);
	
	@Post("/banner")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<List<BannerModel>> getBanners(GetBannersApiRequest request);
	
	// Returns a raw RestApiResponse, so its Result carries no declared type.
	@Post("/geofencenotification")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	@SuppressWarnings("rawtypes")
	RestApiResponse notifyGeofenceTransition(GeofenceTransitionModel request);
	
	@Post("/invitefriends")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> inviteFriends(InviteFriendsApiRequest request); 
	
	@Get("/invitefriends")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> GetInviteLink();
	
	@Post("/CheckAppVersion")
	@Accept(value = "application/json")
	RestApiResponse<AppVersionMessage> checkAppVersion(AppVersionModel request);
	
	@Post("/updatedeviceuser")
	@Accept(value = "application/json")
	RestApiResponse<String> updateDeviceUser(MobileDeviceUserApiModel request);
	
	@Post("/logoff")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> logOff(MobileDeviceApiModel data);
	
	@Post("/personalinfo")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> UpdatePersonalInfo(PersonalInfoApiRequest data);
	
	@Get("/personalinfo")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<PersonalInfoApiModel> GetPersonalInfo();
	
	@Get("/NotificationSettings")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<NotificationSettingsApiModel> GetNotificationSettings();
	
	@Post("/NotificationSettings")
	@Accept(value = "application/json")
	@RequiresAuthorization
	@RequiresHeader("Authorization")
	RestApiResponse<String> UpdateNotificationSettings(NotificationSettingsApiModel data);	
	
	// Reads a header value stored on this client instance with setHeader.
	String getHeader(String name);
	
	// Stores a header value on the client instance; later calls whose method carries
	// RequiresHeader with that name send it, so "Authorization" must be stored before the
	// authorized methods are called.
	void setHeader(String name, String value);
}
