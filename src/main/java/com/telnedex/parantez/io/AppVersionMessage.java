/*
 * Holds a version-check reply: a title, message text, button label and link to show, a ShowMessage
 * flag saying whether to show them, and an AppAllowed flag. Jackson fills the public fields
 * through their @JsonProperty names, which match the PascalCase JSON keys. The getters and setters
 * read and write those same fields without any checks.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys in the reply are skipped rather than failing deserialization, so extra fields in
 * the JSON do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionMessage {
    @JsonProperty("MessageTitle")
    public String MessageTitle;
	/**
	 * Primitive flags read as false when their key is absent, so a reply without ShowMessage or
	 * AppAllowed yields false for both.
	 */
	@JsonProperty("ShowMessage")
	public boolean ShowMessage;
    @JsonProperty("Message")
    public String Message;
    @JsonProperty("ButtonText")
    public String ButtonText;
    @JsonProperty("Link")
    public String Link;
    @JsonProperty("AppAllowed")
    public boolean AppAllowed;

	public boolean isShowMessage() {
		return ShowMessage;
	}

	public void setShowMessage(boolean showMessage) {
		ShowMessage = showMessage;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getButtonText() {
		return ButtonText;
	}

	public void setButtonText(String buttonText) {
		ButtonText = buttonText;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public boolean isAppAllowed() {
		return AppAllowed;
	}

	public void setAppAllowed(boolean appAllowed) {
		AppAllowed = appAllowed;
	}

    public String getMessageTitle() {
        return MessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        MessageTitle = messageTitle;
    }
}
