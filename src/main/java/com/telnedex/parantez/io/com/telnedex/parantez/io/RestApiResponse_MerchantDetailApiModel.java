/*
 * Binds RestApiResponse to MerchantDetailApiModel in a named class whose generic superclass keeps
 * that type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.MerchantDetailApiModel;
import com.telnedex.parantez.io.RestApiResponse;

public class RestApiResponse_MerchantDetailApiModel extends RestApiResponse<MerchantDetailApiModel> {
}
