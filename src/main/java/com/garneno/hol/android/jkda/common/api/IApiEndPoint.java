/*
 * Declares getters for the base API endpoint and the OAuth URL endpoint as strings.
 */
package com.garneno.hol.android.jkda.common.api;

public interface IApiEndPoint
{
	public String getApiEndpoint();

	public String getApiOauthUrlEndpoint();
}
