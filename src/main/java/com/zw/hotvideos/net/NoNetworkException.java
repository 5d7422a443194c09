/*
 * Checked exception with no fields beyond its serial version.
 */
package com.zw.hotvideos.net;

public class NoNetworkException extends Exception{

	private static final long serialVersionUID = 2607730249766882449L;

}
