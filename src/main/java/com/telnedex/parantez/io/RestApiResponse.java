/*
 * Wraps each API reply as a success flag, a message and a typed result, with Jackson filling them
 * from the "Success", "Message" and "Result" keys.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RestApiResponse<T> {
	/**
	 * Primitive, so a reply without a Success key reads as false.
	 */
	private boolean success;
	private String message;
	private T result;
	public String getMessage() {
		return message;
	}
	@JsonSetter("Message")
	public void setMessage(String message) {
		this.message = message;
	}
	public boolean isSuccess() {
		return success;
	}
	@JsonSetter("Success")
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	@JsonGetter("Result")
	public T getResult() {
		return result;
	}
	@JsonSetter("Result")
	public void setResult(T result) {
		this.result = result;
	}
	
	
	
}
