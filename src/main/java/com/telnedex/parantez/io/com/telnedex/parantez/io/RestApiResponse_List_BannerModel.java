/*
 * Binds RestApiResponse to a List of BannerModel in a named class whose generic superclass keeps
 * that type argument.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.BannerModel;
import com.telnedex.parantez.io.RestApiResponse;

import java.util.List;

public class RestApiResponse_List_BannerModel extends RestApiResponse<List<BannerModel>> {
}
