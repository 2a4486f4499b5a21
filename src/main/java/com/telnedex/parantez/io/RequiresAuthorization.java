/*
 * Marks client methods as needing authorization; runtime retention lets code read it by
 * reflection, and each method carrying it in ParantezRestClient also carries
 * RequiresHeader("Authorization").
 */
package com.telnedex.parantez.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Inherited
public @interface RequiresAuthorization {

}
