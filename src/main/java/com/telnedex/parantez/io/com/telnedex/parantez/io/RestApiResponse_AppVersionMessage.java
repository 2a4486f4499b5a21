/*
 * Binds RestApiResponse to AppVersionMessage in a named class whose generic superclass keeps that
 * type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.AppVersionMessage;
import com.telnedex.parantez.io.RestApiResponse;

public class RestApiResponse_AppVersionMessage extends RestApiResponse<AppVersionMessage> {
}
