/*
 * Binds RestApiResponse to String in a named class whose generic superclass keeps that type
 * argument.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.RestApiResponse;

public class RestApiResponse_String extends RestApiResponse<String> {
}
