/*
 * Holds the paging of a list request, serialized as PageNumber and PageSize; a fresh instance asks
 * for page 1 with 10 items, so it can be sent without setting anything.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

public class RewardsApiRequest {
	private Integer pagenumber = 1;
	private Integer pagesize = 10;
	
	@JsonGetter("PageNumber")
	public Integer getPagenumber() {
		return pagenumber;
	}
	@JsonSetter("PageNumber")
	public void setPagenumber(Integer pagenumber) {
		this.pagenumber = pagenumber;
	}
	@JsonGetter("PageSize")
	public Integer getPagesize() {
		return pagesize;
	}
	@JsonSetter("PageSize")
	public void setPagesize(Integer pagesize) {
		this.pagesize = pagesize;
	}
		
}
