package com.telnedex.parantez.io;

import com.telnedex.parantez.account.AuthTicketModel;
import com.telnedex.parantez.account.LoginManager;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import pl.polidea.interceptor.InterceptorChain;
import pl.polidea.interceptor.InterceptorFilter;
import pl.polidea.interceptor.MethodInvocation;

public class AuthenticationInterceptor implements InterceptorFilter {

	@Override
	public Object perform(final MethodInvocation invocation,
			final InterceptorChain chain) throws Throwable {
		// Add the auth header before passing the call on to the real api
		final Object delegate = invocation.getDelegate();
		if (delegate instanceof ParantezRestClient) {
			final ParantezRestClient client = (ParantezRestClient) delegate;
			// Get auth ticket
			final AuthTicketModel authTicket = LoginManager.getInstance()
					.getAuthTicket();
			// If user is authenticated then add auth ticket to header
			if (authTicket != null && authTicket.isAuthenticated())
				client.setHeader("Authorization",
						"Basic " + authTicket.getAuthTicket());
		}
		return chain.advise(invocation);
	}

	@Override
	public boolean applies(final MethodInvocation invocation) {
		boolean foundIntf = false;

		// getMethod only finds public methods, so a non-public method on the delegate class is
		// treated as not requiring authorization.
		try {
			// Get the declaring class's method
			final Method method = invocation
					.getDelegate()
					.getClass()
					.getMethod(invocation.getMethod().getName(),
							invocation.getMethod().getParameterTypes());

			// Resolve method annotations on interface instead of implementation
			final Method intfMethod = FindInterfaceMethod(method);
			if (intfMethod != null) {
				final RequiresAuthorization authAnnotation = intfMethod
						.getAnnotation(RequiresAuthorization.class);
				foundIntf = (authAnnotation != null);
			}
		} catch (final NoSuchMethodException e) {
			// Method not found: treat it as not requiring authorization
		}

		return foundIntf;
	}

	/**
	 * Returns null unless the declaring class directly implements ParantezRestClient, because
	 * getInterfaces does not return the interfaces of superclasses.
	 */
	private Method FindInterfaceMethod(Method method)
			throws NoSuchMethodException {
		Method intfMethod = null;
		final Class<?>[] implementedInterfaces = method.getDeclaringClass()
				.getInterfaces();

		@SuppressWarnings("unchecked")
		final Class<?> concreteInterface = (Class<?>) CollectionUtils.find(
				Arrays.asList(implementedInterfaces), new Predicate() {

					@Override
					public boolean evaluate(Object object) {
						// This is an exact class match, so an interface that only extends
						// ParantezRestClient is not found.
						return object.equals(ParantezRestClient.class);
					}
				});

		// Lookup method on the interface which implemented on the declaring
		// class
		if (concreteInterface != null) {
			intfMethod = concreteInterface.getMethod(method.getName(),
					method.getParameterTypes());
		}

		return intfMethod;
	}
}
