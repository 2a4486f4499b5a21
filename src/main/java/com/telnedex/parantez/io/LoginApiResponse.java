package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Fixes the generic result type so Jackson can bind the result as LoginApiResponseResult.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginApiResponse extends RestApiResponse<LoginApiResponseResult> {
    //this class for mapping json
}
