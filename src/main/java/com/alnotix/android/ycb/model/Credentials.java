/*
 * Holds a temporary credential set as four strings, and because the expiration is kept as text,
 * callers must parse it themselves before comparing it with the current time.
 */
package com.alnotix.android.ycb.model;

/**
 * Temporary access credentials with a security token and expiration.
 */
public class Credentials {
	private String accessKeyId;
	private String accessKeySecret;
	/**
	 * Nothing here checks expiration, so an object that is past its expiry still returns all four
	 * values.
	 */
	private String expiration;
	private String securityToken;

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public String getAccessKeySecret() {
		return accessKeySecret;
	}

	public String getExpiration() {
		return expiration;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}

	public void setAccessKeySecret(String accessKeySecret) {
		this.accessKeySecret = accessKeySecret;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

}
