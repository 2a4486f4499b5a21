/*
 * Binds RestApiResponse to a List of UserRewardApiModel in a named class whose generic superclass
 * keeps that type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserRewardApiModel;

import java.util.List;

public class RestApiResponse_List_UserRewardApiModel extends RestApiResponse<List<UserRewardApiModel>> {
}
