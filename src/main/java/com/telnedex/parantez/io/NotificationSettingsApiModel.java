/*
 * Carries the user's SMS permission, read by GetNotificationSettings and sent back by
 * UpdateNotificationSettings.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationSettingsApiModel {
	/**
	 * The field annotation binds the JSON key "SmsAllowed"; null means no value was given.
	 */
	@JsonProperty("SmsAllowed")
	private Boolean smsAllowed;

	public Boolean getSmsAllowed() {
		return smsAllowed;
	}

	public void setSmsAllowed(Boolean smsAllowed) {
		this.smsAllowed = smsAllowed;
	}
	
	
}
