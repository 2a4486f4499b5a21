/*
 * Empty JSON target; its annotation makes Jackson drop every incoming key.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBannersApiResponse {
}
