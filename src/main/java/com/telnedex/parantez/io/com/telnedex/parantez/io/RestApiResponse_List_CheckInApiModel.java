/*
 * Binds RestApiResponse to a List of CheckInApiModel in a named class whose generic superclass
 * keeps that type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.CheckInApiModel;
import com.telnedex.parantez.io.RestApiResponse;

import java.util.List;

public class RestApiResponse_List_CheckInApiModel extends RestApiResponse<List<CheckInApiModel>> {
}
