/*
 * Checks each outgoing request's headers just before it is sent and removes an Authorization
 * header whose value is blank. Otherwise the request goes to the next step of the execution chain
 * unchanged.
 */
package com.telnedex.parantez.io;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Runs for every request of ParantezRestClient_. The Authorization value the client copies in
 * (Basic plus the ticket, set by AuthenticationInterceptor) goes out as it is; a call made without
 * a ticket carries a null value, which is dropped so the request goes out without the header.
 */
public class RestApiAuthenticationInterceptor implements ClientHttpRequestInterceptor {

    private static final String AUTHORIZATION = "Authorization";

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body,
            ClientHttpRequestExecution execution) throws IOException {
        HttpHeaders headers = request.getHeaders();
        // Only the first value is checked: null, "" or "  " removes the header, while any other
        // text, such as "Basic x", is left as it is.
        if (headers.containsKey(AUTHORIZATION)) {
            String value = headers.getFirst(AUTHORIZATION);
            if (value == null || value.trim().length() == 0) {
                headers.remove(AUTHORIZATION);
            }
        }
        return execution.execute(request, body);
    }
}
