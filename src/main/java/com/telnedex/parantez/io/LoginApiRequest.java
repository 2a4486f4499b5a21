package com.telnedex.parantez.io;

/**
 * Body of the Login call: the LoginApiModel keys UserName and Password.
 */
public class LoginApiRequest extends LoginApiModel {
}
