/*
 * Binds RestApiResponse to UserBaseApiModel in a named class whose generic superclass keeps that
 * type argument.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserBaseApiModel;

public class RestApiResponse_UserBaseApiModel extends RestApiResponse<UserBaseApiModel> {
}
