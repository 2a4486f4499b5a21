/*
 * Checks the REST client's authorization path at two levels: through the client from client()
 * against the test server, and piece by piece. The client-level tests compare an authorized call
 * with its anonymous twin, with and without loggedIn(). The other tests hand
 * AuthenticationInterceptor.applies hand-built invocations and wrap a Callable in a JDK proxy
 * whose InterceptorProxy runs recording filters. The last passes RestApiAuthenticationInterceptor
 * a request with a null Authorization to see what it forwards.
 */
package com.telnedex.parantez.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telnedex.parantez.AppTest;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;

import pl.polidea.interceptor.InterceptorChain;
import pl.polidea.interceptor.InterceptorFilter;
import pl.polidea.interceptor.InterceptorProxy;
import pl.polidea.interceptor.MethodInvocation;

/** J33: the rest client as injected, its AuthenticationInterceptor, the interceptor chain and the header rule. */
public class RestClientTest extends AppTest {

	/**
	 * Every merchant lookup here uses id 1, the merchant that the first test's check-in names, so
	 * the authorized and anonymous answers can be compared.
	 */
	private static DetailMerchantFilter merchant(int id) {
		final DetailMerchantFilter filter = new DetailMerchantFilter();
		filter.setId(id);
		return filter;
	}

	/** J33: a logged-in user's authorized calls carry the ticket; the anonymous call does not. */
	@Test
	public void ticketGoesOnlyWithAuthorizedCallsOfLoggedInUser() {
		loggedIn();
		final ParantezRestClient client = client();
		final UserCheckinApiModel checkin = new UserCheckinApiModel();
		checkin.setMerchantid(1);
		// The check-in must come first, because it is what makes the authorized GetMerchantInfo
		// report the user as checked in. The anonymous call for the same merchant, sent without
		// the ticket, reports false.
		assertEquals("Check-in yapıldı: Moda Kahve Evi.", client.Checkin(checkin).getMessage());
		assertTrue(client.GetMerchantInfo(merchant(1)).getResult().isIsusercheckedin());
		assertFalse(client.GetMerchantInfoAnonym(merchant(1)).getResult().isIsusercheckedin());
	}

	/** J33: without a ticket an authorized call still reaches the server, which asks for a login. */
	@Test
	public void guestCallsDoNotFailForWantOfTicket() {
		final ParantezRestClient client = client();
		// loggedIn() is not called here, so this authorized call carries no ticket; the refusal
		// comes back as a response with isSuccess false, not as an exception.
		final RestApiResponse<?> rewards = client.GetRewards(new RewardsApiRequest());
		assertFalse(rewards.isSuccess());
		assertEquals("Oturumunuz bulunamadı, lütfen giriş yapınız.", rewards.getMessage());
		assertEquals("Moda Kahve Evi", client.GetMerchantInfoAnonym(merchant(1)).getResult().getName());
	}

	/**
	 * The argument array is null, so these invocations only suit checks like applies below, which
	 * decide from the delegate and the Method alone.
	 */
	private static MethodInvocation call(final Object delegate, final Method method) {
		return new MethodInvocation() {
			public Object getDelegate() {
				return delegate;
			}

			public Method getMethod() {
				return method;
			}

			public Object[] getMethodArgs() {
				return null;
			}
		};
	}

	/** Only interface methods marked @RequiresAuthorization (each overload) get the header. */
	@Test
	public void appliesToRequiresAuthorizationMethodsOnly() throws Exception {
		final AuthenticationInterceptor auth = new AuthenticationInterceptor();
		final ParantezRestClient_ client = new ParantezRestClient_();
		final Class<ParantezRestClient> api = ParantezRestClient.class;
		assertTrue(auth.applies(call(client, api.getMethod("GetUserStats"))));
		assertTrue(auth.applies(call(client, api.getMethod("GetRewards"))));
		// GetRewards is overloaded; both the no-argument form and the one taking a
		// RewardsApiRequest must apply.
		assertTrue(auth.applies(call(client, api.getMethod("GetRewards", RewardsApiRequest.class))));
		assertFalse(auth.applies(call(client, api.getMethod("GetMerchantInfoAnonym", DetailMerchantFilter.class))));
		assertFalse(auth.applies(call(client, api.getMethod("setHeader", String.class, String.class))));
		// The delegate has toString too, but a Method taken from Object must not apply.
		assertFalse(auth.applies(call(client, Object.class.getMethod("toString"))));
	}

	/**
	 * A filter whose applies answer is fixed; when run, it records its name in ran and returns
	 * whatever the rest of the chain returns, changing nothing.
	 */
	private static InterceptorFilter filter(final String name, final boolean applies, final List<String> ran) {
		return new InterceptorFilter() {
			public boolean applies(final MethodInvocation invocation) {
				return applies;
			}

			public Object perform(final MethodInvocation invocation, final InterceptorChain chain) throws Throwable {
				ran.add(name);
				return chain.advise(invocation);
			}
		};
	}

	/** Filters that apply run in order, the others are skipped; result and the delegate's exception pass as they are. */
	@SuppressWarnings("unchecked")
	@Test
	public void chainRunsApplyingFiltersAndPassesResultAndException() throws Exception {
		final List<String> ran = new ArrayList<String>();
		final IOException failure = new IOException("bağlantı yok");
		// A one-element array lets the lambda see a later change: a null answer makes the delegate
		// throw failure.
		final String[] answer = { "sonuç" };
		final Callable<String> delegate = () -> {
			if (answer[0] == null)
				throw failure;
			return answer[0];
		};
		final Callable<String> proxy = (Callable<String>) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Callable.class }, new InterceptorProxy(delegate, new InterceptorFilter[] {
						filter("atlanan", false, ran), filter("ilk", true, ran), filter("ikinci", true, ran) }));
		assertEquals("sonuç", proxy.call());
		// The filter that answered false never ran, and the other two ran in array order.
		assertEquals(Arrays.asList("ilk", "ikinci"), ran);
		answer[0] = null;
		try {
			proxy.call();
			fail();
		} catch (final IOException e) {
			// The very same IOException object must come out of the proxy, not a wrapper around
			// it.
			assertSame(failure, e);
		}
	}

	/** A call made without a ticket carries a null Authorization, which goes out as no header at all. */
	@Test
	public void nullAuthorizationIsDropped() throws Exception {
		final HttpHeaders headers = new HttpHeaders();
		headers.set("Authorization", null);
		final List<HttpRequest> sent = new ArrayList<HttpRequest>();
		new RestApiAuthenticationInterceptor().intercept(new HttpRequest() {
			public HttpHeaders getHeaders() {
				return headers;
			}

			public HttpMethod getMethod() {
				return HttpMethod.GET;
			}

			public URI getURI() {
				return URI.create(server.getRootUrl() + "/rewards/1");
			}
		}, new byte[0], (request, body) -> {
			sent.add(request);
			return null;
		});
		assertEquals(1, sent.size());
		// HttpHeaders.get gives null only for an absent name, so the forwarded request has no
		// Authorization entry at all, not one holding null.
		assertNull(sent.get(0).getHeaders().get("Authorization"));
	}
}
