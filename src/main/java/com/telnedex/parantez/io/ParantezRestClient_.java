/*
 * Wraps one Spring RestTemplate to call a JSON backend, with one public method per endpoint. Each
 * call builds request headers and may copy in the "Authorization" value stored through setHeader.
 * It wraps any request model as the body, sends the exchange to rootUrl plus a fixed path, and
 * returns the deserialized body cast to the declared response type. A RestClientException either
 * reaches the caller or, when restErrorHandler is set, goes to that handler and the method returns
 * null. All calls share the header map and the template, so a token stored by setHeader is sent by
 * every later authenticated request until it is replaced.
 */
package com.telnedex.parantez.io;

import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_AppVersionMessage;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_FilterSortListApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_List_BannerModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_List_CheckInApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_List_MerchantApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_List_SuggestedLocationModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_List_UserRewardApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_MerchantDetailApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_NotificationSettingsApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_PersonalInfoApiModel;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_String;
import com.telnedex.parantez.io.com.telnedex.parantez.io.RestApiResponse_UserBaseApiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class ParantezRestClient_ implements ParantezRestClient
{
    /**
     * Holds the values given to setHeader; the request methods read only the "Authorization" entry
     * from it. Each call reads the entry when it runs, so a new value takes effect on the next
     * request. As a plain HashMap it has no locking, so calls to setHeader and requests made on
     * different threads need outside ordering.
     */
    private HashMap<String,String> availableHeaders = new HashMap<String,String>();
    /**
     * While this is null, every request method rethrows its RestClientException to the caller.
     * When it is set, the same exception goes to this handler and the method returns null instead.
     */
    private RestErrorHandler restErrorHandler;
    /**
     * Read once per instance, when the field is initialized, from the system property
     * "parantez.rootUrl", with the literal as the fallback. Each endpoint path is appended with
     * String.concat, which adds no separator, so a root ending in "/" would produce a double slash
     * such as root plus "//login".
     */
    private String rootUrl = System.getProperty("parantez.rootUrl", "https://backend.example/api");
    /**
     * Shared by every request method; it is built once in the constructor and never replaced.
     */
    private RestTemplate restTemplate;

    public ParantezRestClient_()
    {
        // Created with Spring's default message converters; the JSON converter on the next line is
        // appended after them.
        restTemplate = new RestTemplate();
        // Adds Jackson-based JSON mapping for request models and response bodies. Converters are
        // consulted in list order, so any earlier default converter that accepts a type is used
        // before this one.
        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
        // Installs a fresh mutable list so the next line can add to it; the raw cast lets the
        // untyped ArrayList be passed where a typed interceptor list is expected.
        restTemplate.setInterceptors((List) (new ArrayList()));
        // Every exchange below passes through this interceptor as well as carrying the headers
        // each method sets; what it adds is defined in its own class.
        restTemplate.getInterceptors().add(new RestApiAuthenticationInterceptor());
    }

    /**
     * Returns the stored value for the given name, or null if setHeader was never called with that
     * name.
     */
    public String getHeader(String name)
    {
        return availableHeaders.get(name);
    }

    /**
     * Replaces any earlier value for the same name. A null value is stored as it is, and each
     * later authenticated request then passes that null to HttpHeaders.set as its Authorization
     * value.
     */
    public void setHeader(String name, String value)
    {
        availableHeaders.put(name, value);
    }

    /**
     * Sends a GET with the stored token and no body to "/invitefriends"; inviteFriends uses the
     * same path with a POST and a request body.
     */
    public RestApiResponse<String> GetInviteLink()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        // Asks only for JSON, so the response is read by a converter that handles that media type.
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // Copied from availableHeaders when the call runs. If there is no "Authorization" entry,
        // get returns null and that null is what this line passes to HttpHeaders.set.
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        // Carries headers but no body, as the GET requests in this class do.
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            // exchange returns a ResponseEntity, and getBody() gives the deserialized
            // RestApiResponse_String, which is then cast to the generic return type. A class
            // literal cannot carry a type argument such as RestApiResponse<String>, so a named
            // response class for each payload gives the converter a concrete target. For example,
            // with rootUrl "R" the request goes to "R/invitefriends".
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/invitefriends"), HttpMethod.GET, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            // With no handler, the exception leaves the method unchanged, so the caller sees the
            // transport or HTTP failure itself.
            if(restErrorHandler == null)
                throw restclientexception;
            // The handler is notified first, and the null return then marks the failure. Callers
            // must therefore check for null when a handler is set and catch the exception when it
            // is not.
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Sends a GET with the token to "/userstats". Unlike most methods here, the body maps directly
     * into UserStatsApiResponse rather than into a RestApiResponse wrapper.
     */
    public UserStatsApiResponse GetUserStats()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        UserStatsApiResponse userstatsapiresponse;
        try
        {
            // The class literal passed here is the return type itself, so the cast only narrows
            // what getBody() already produced.
            userstatsapiresponse = (UserStatsApiResponse)restTemplate.exchange( rootUrl.concat("/userstats"), HttpMethod.GET, httpentity, com.telnedex.parantez.io.UserStatsApiResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            // Same failure contract as every other method: a null result means the error handler
            // has already received the exception.
            return null;
        }
        return userstatsapiresponse;
    }

    /**
     * Sends a GET with the token to "/NotificationSettings". UpdateNotificationSettings posts to
     * the same path, so the two calls differ only in HTTP method and body.
     */
    public RestApiResponse<NotificationSettingsApiModel> GetNotificationSettings()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            // The path is case-sensitive as written here and must stay identical to the one in
            // UpdateNotificationSettings if both are meant to reach the same resource.
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/NotificationSettings"), HttpMethod.GET, httpentity, RestApiResponse_NotificationSettingsApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Sends a GET with no request model to the fixed path "/rewards/1". The overload that takes a
     * RewardsApiRequest posts to "/rewards" instead, and both map into
     * RestApiResponse_List_UserRewardApiModel.
     */
    public RestApiResponse<List<UserRewardApiModel>> GetRewards()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            // The "1" is part of the literal path, so this overload cannot choose a different
            // value; callers who need another query use the POST overload with a request body.
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/rewards/1"), HttpMethod.GET, httpentity, RestApiResponse_List_UserRewardApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Sends a GET with the token to "/personalinfo"; UpdatePersonalInfo posts to the same path
     * with a PersonalInfoApiRequest body.
     */
    public RestApiResponse<PersonalInfoApiModel> GetPersonalInfo()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/personalinfo"), HttpMethod.GET, httpentity, RestApiResponse_PersonalInfoApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Sends a GET with the token to "/profile". UpdateUserProfile posts a UserBaseApiModel back to
     * the same path, the same model type this response carries as its payload.
     */
    public RestApiResponse<UserBaseApiModel> GetUserProfile()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/profile"), HttpMethod.GET, httpentity, RestApiResponse_UserBaseApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * The only method that builds no HttpEntity at all. Passing null means this class adds neither
     * an Accept header nor the stored Authorization value, so only what the template and its
     * interceptor add is sent.
     */
    public RestApiResponse<FilterSortListApiModel> GetFilter()
    {
        HttpEntity httpentity = null;
        RestApiResponse restapiresponse;
        try
        {
            // exchange accepts a null request entity; the response class still decides which
            // converter reads the body.
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/FiltersAndSorts"), HttpMethod.GET, httpentity, RestApiResponse_FilterSortListApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Sends a GET with the token to "/suggestedlocations"; the payload is a list of
     * SuggestedLocationModel.
     */
    public RestApiResponse<List<SuggestedLocationModel>> GetSuggestedLocations()
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/suggestedlocations"), HttpMethod.GET, httpentity, RestApiResponse_List_SuggestedLocationModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts the model as the JSON body to "/updatedeviceuser" without copying the stored token. By
     * contrast, logOff sends a device model together with the token.
     */
    public RestApiResponse<String> updateDeviceUser(MobileDeviceUserApiModel mobiledeviceuserapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // No Content-Type is set here, so the converter chosen for the body's type decides how it
        // is written.
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(mobiledeviceuserapimodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/updatedeviceuser"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts to "/register" without a token, so it can run before any "Authorization" entry exists.
     * Like Login, externalLogin and externalRegister, it returns a LoginApiResponse.
     */
    public LoginApiResponse Register(RegisterApiRequest registerapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();

        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(registerapirequest, httpheaders);
        LoginApiResponse loginapiresponse;
        try
        {
            // The body maps directly into LoginApiResponse, not into a RestApiResponse wrapper.
            loginapiresponse = (LoginApiResponse)restTemplate.exchange( rootUrl.concat("/register"), HttpMethod.POST, httpentity, com.telnedex.parantez.io.LoginApiResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return loginapiresponse;
    }

    /**
     * Posts the credentials model to "/login" with only an Accept header; no stored token is read,
     * so the header map may still be empty.
     */
    public LoginApiResponse Login(LoginApiRequest loginapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(loginapirequest, httpheaders);
        LoginApiResponse loginapiresponse;
        try
        {
            // Same target type as Register, so callers handle both results in the same way.
            loginapiresponse = (LoginApiResponse)restTemplate.exchange( rootUrl.concat("/login"), HttpMethod.POST, httpentity, com.telnedex.parantez.io.LoginApiResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return loginapiresponse;
    }

    /**
     * Posts to "/ForgotPassword" without a token and maps the reply into ForgotPasswordResponse
     * rather than a wrapper type.
     */
    public ForgotPasswordResponse ForgotPassword(ForgotPasswordApiRequest forgotpasswordapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(forgotpasswordapirequest, httpheaders);
        ForgotPasswordResponse forgotpasswordresponse;
        try
        {
            forgotpasswordresponse = (ForgotPasswordResponse)restTemplate.exchange( rootUrl.concat("/ForgotPassword"), HttpMethod.POST, httpentity, com.telnedex.parantez.io.ForgotPasswordResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return forgotpasswordresponse;
    }

    /**
     * Posts a LocalPasswordModel to "/ChangePassword" with the stored token; the result is a
     * RestApiResponse with a string payload.
     */
    public RestApiResponse<String> ChangePassword(LocalPasswordModel localpasswordmodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(localpasswordmodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/ChangePassword"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts to "/merchantinfo" with the token. GetMerchantInfoAnonym sends the same
     * DetailMerchantFilter to "/merchantinfoanonymous" without one, and both map into
     * RestApiResponse_MerchantDetailApiModel.
     */
    public RestApiResponse<MerchantDetailApiModel> GetMerchantInfo(DetailMerchantFilter detailmerchantfilter)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(detailmerchantfilter, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/merchantinfo"), HttpMethod.POST, httpentity, RestApiResponse_MerchantDetailApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts a UserCheckinApiModel to "/checkin" with the token; only a string payload comes back.
     */
    public RestApiResponse<String> Checkin(UserCheckinApiModel usercheckinapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(usercheckinapimodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/checkin"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts a RewardsApiRequest to "/checkinlist" with the token. GetCheckins posts the same
     * request type to "/checkins" and maps into the same list response class.
     */
    public RestApiResponse<List<CheckInApiModel>> GetCheckinList(RewardsApiRequest rewardsapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(rewardsapirequest, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/checkinlist"), HttpMethod.POST, httpentity, RestApiResponse_List_CheckInApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts to "/externallogin" without a token and returns the same LoginApiResponse type as the
     * password login.
     */
    public LoginApiResponse externalLogin(LoginExternalApiModel loginexternalapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(loginexternalapimodel, httpheaders);
        LoginApiResponse loginapiresponse;
        try
        {
            loginapiresponse = (LoginApiResponse)restTemplate.exchange( rootUrl.concat("/externallogin"), HttpMethod.POST, httpentity, com.telnedex.parantez.io.LoginApiResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return loginapiresponse;
    }

    /**
     * Posts a CampaignApiFilter to "/merchantlist" with the token; GetMerchantListAnonym sends the
     * same filter to "/merchantlistanonymous" without one.
     */
    public RestApiResponse<List<MerchantApiModel>> GetMerchantList(CampaignApiFilter campaignapifilter)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(campaignapifilter, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/merchantlist"), HttpMethod.POST, httpentity, RestApiResponse_List_MerchantApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts the edited settings model to "/NotificationSettings", the same path
     * GetNotificationSettings reads with a GET.
     */
    public RestApiResponse<String> UpdateNotificationSettings(NotificationSettingsApiModel notificationsettingsapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(notificationsettingsapimodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/NotificationSettings"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts the device model with the token to "/logoff". This method leaves the stored
     * "Authorization" entry in place, so later requests still send it until setHeader replaces it.
     */
    public RestApiResponse<String> logOff(MobileDeviceApiModel mobiledeviceapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(mobiledeviceapimodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/logoff"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts to "/personalinfo" with the token, the same path GetPersonalInfo reads; the request
     * type is PersonalInfoApiRequest, not the PersonalInfoApiModel that GET returns.
     */
    public RestApiResponse<String> UpdatePersonalInfo(PersonalInfoApiRequest personalinfoapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(personalinfoapirequest, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/personalinfo"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts to "/externalregister" without a token and returns a LoginApiResponse, as the other
     * login and register calls do.
     */
    public LoginApiResponse externalRegister(RegisterExternalApiRequest registerexternalapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();

        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(registerexternalapirequest, httpheaders);
        LoginApiResponse loginapiresponse;
        try
        {
            loginapiresponse = (LoginApiResponse)restTemplate.exchange( rootUrl.concat("/externalregister"), HttpMethod.POST, httpentity, com.telnedex.parantez.io.LoginApiResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return loginapiresponse;
    }

    /**
     * Posts a GetBannersApiRequest to "/banner" with the token; the payload is a list of
     * BannerModel.
     */
    public RestApiResponse<List<BannerModel>> getBanners(GetBannersApiRequest getbannersapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(getbannersapirequest, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/banner"), HttpMethod.POST, httpentity, RestApiResponse_List_BannerModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * The tokenless form of GetMerchantInfo: the body and response types are the same, but the
     * path ends in "anonymous" and no Authorization value is copied.
     */
    public RestApiResponse<MerchantDetailApiModel> GetMerchantInfoAnonym(DetailMerchantFilter detailmerchantfilter)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(detailmerchantfilter, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/merchantinfoanonymous"), HttpMethod.POST, httpentity, RestApiResponse_MerchantDetailApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts to "/geofencenotification" with the token and returns a raw RestApiResponse.
     */
    public RestApiResponse notifyGeofenceTransition(GeofenceTransitionModel geofencetransitionmodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(geofencetransitionmodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            // Passing the raw RestApiResponse.class gives the converter no concrete payload type,
            // so any generic payload is filled without a declared target type and callers must
            // cast what they read.
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/geofencenotification"), HttpMethod.POST, httpentity, com.telnedex.parantez.io.RestApiResponse.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Overloads the no-argument GetRewards: this one posts a RewardsApiRequest to "/rewards"
     * rather than sending a GET to "/rewards/1".
     */
    public RestApiResponse<List<UserRewardApiModel>> GetRewards(RewardsApiRequest rewardsapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(rewardsapirequest, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/rewards"), HttpMethod.POST, httpentity, RestApiResponse_List_UserRewardApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts a RewardsApiRequest to "/checkins" with the token; it shares the request and response
     * classes with GetCheckinList but uses a different path.
     */
    public RestApiResponse<List<CheckInApiModel>> GetCheckins(RewardsApiRequest rewardsapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(rewardsapirequest, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/checkins"), HttpMethod.POST, httpentity, RestApiResponse_List_CheckInApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * The tokenless form of GetMerchantList, sent to "/merchantlistanonymous" with the same filter
     * and response types.
     */
    public RestApiResponse<List<MerchantApiModel>> GetMerchantListAnonym(CampaignApiFilter campaignapifilter)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(campaignapifilter, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/merchantlistanonymous"), HttpMethod.POST, httpentity, RestApiResponse_List_MerchantApiModel.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts a UserBaseApiModel to "/profile" with the token; GetUserProfile reads the same path
     * with a GET.
     */
    public RestApiResponse<String> UpdateUserProfile(UserBaseApiModel userbaseapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(userbaseapimodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/profile"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts an InviteFriendsApiRequest to "/invitefriends" with the token, the path GetInviteLink
     * reads with a GET.
     */
    public RestApiResponse<String> inviteFriends(InviteFriendsApiRequest invitefriendsapirequest)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        httpheaders.set("Authorization", (String)availableHeaders.get("Authorization"));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(invitefriendsapirequest, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/invitefriends"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts the device model to "/updatedevice" without a token; updateDeviceUser goes to
     * "/updatedeviceuser" with a different model type.
     */
    public RestApiResponse<String> updateDevice(MobileDeviceApiModel mobiledeviceapimodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(mobiledeviceapimodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/updatedevice"), HttpMethod.POST, httpentity, RestApiResponse_String.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }

    /**
     * Posts an AppVersionModel to "/CheckAppVersion" without a token, so it can run before login;
     * the payload is an AppVersionMessage.
     */
    public RestApiResponse<AppVersionMessage> checkAppVersion(AppVersionModel appversionmodel)
    {
        HttpHeaders httpheaders = new HttpHeaders();
        httpheaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        org.springframework.http.HttpEntity httpentity = new org.springframework.http.HttpEntity(appversionmodel, httpheaders);
        RestApiResponse restapiresponse;
        try
        {
            // As in every method, the reply is read through the named response class and then cast
            // to the generic return type.
            restapiresponse = (RestApiResponse)restTemplate.exchange( rootUrl.concat("/CheckAppVersion"), HttpMethod.POST, httpentity, RestApiResponse_AppVersionMessage.class).getBody();
        }
        catch(RestClientException restclientexception)
        {
            if(restErrorHandler == null)
                throw restclientexception;
            restErrorHandler.onRestClientExceptionThrown(restclientexception);
            return null;
        }
        return restapiresponse;
    }
}
