/*
 * Binds RestApiResponse to PersonalInfoApiModel in a named class whose generic superclass keeps
 * that type argument at runtime.
 */
package com.telnedex.parantez.io.com.telnedex.parantez.io;

import com.telnedex.parantez.io.PersonalInfoApiModel;
import com.telnedex.parantez.io.RestApiResponse;

public class RestApiResponse_PersonalInfoApiModel extends RestApiResponse<PersonalInfoApiModel> {
}
