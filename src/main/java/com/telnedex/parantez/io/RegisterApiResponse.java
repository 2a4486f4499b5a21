/*
 * Fixes RestApiResponse's type parameter to RegisterApiResponseResult, so Jackson can resolve the
 * Result type from this class alone.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterApiResponse extends RestApiResponse<RegisterApiResponseResult>{
		
}
