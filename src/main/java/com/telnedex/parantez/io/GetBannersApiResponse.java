package com.telnedex.parantez.io;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Has no fields. With ignoreUnknown set, every JSON property is discarded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBannersApiResponse {
}
