/*
 * Binds RestApiResponse to a List of SuggestedLocationModel in a named class whose generic
 * superclass keeps that full type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.SuggestedLocationModel;

import java.util.List;

public class RestApiResponse_List_SuggestedLocationModel extends RestApiResponse<List<SuggestedLocationModel>> {
}
