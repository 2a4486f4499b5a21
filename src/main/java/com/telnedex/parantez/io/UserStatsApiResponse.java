/*
 * Fixes RestApiResponse's type parameter to UserStatsApiResponseResult, giving Jackson a concrete
 * result type.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStatsApiResponse extends RestApiResponse<UserStatsApiResponseResult> {

}
