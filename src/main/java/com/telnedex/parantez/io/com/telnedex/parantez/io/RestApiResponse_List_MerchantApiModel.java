/*
 * Binds RestApiResponse to a List of MerchantApiModel in a named class whose generic superclass
 * keeps that type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.MerchantApiModel;
import com.telnedex.parantez.io.RestApiResponse;

import java.util.List;

public class RestApiResponse_List_MerchantApiModel extends RestApiResponse<List<MerchantApiModel>> {
}
