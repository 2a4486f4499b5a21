/*
 * Serializes the address list as a JSON array under FriendList.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Body of the inviteFriends call: the email addresses to invite.
 */
public class InviteFriendsApiRequest {

	private List<String> friendList;

	@JsonGetter("FriendList")
	public List<String> getFriendList() {
		return friendList;
	}

	@JsonSetter("FriendList")
	public void setFriendList(List<String> friendList) {
		// Keeps the caller's list object itself, so later changes to that list show up in the
		// body.
		this.friendList = friendList;
	}
}
