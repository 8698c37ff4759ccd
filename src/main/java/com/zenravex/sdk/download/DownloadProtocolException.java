/*
 * Package-private checked exception that carries an optional message but no cause.
 */
package com.zenravex.sdk.download;

@SuppressWarnings("serial")
class DownloadProtocolException extends Exception {

	public DownloadProtocolException() {
		super();
	}

	public DownloadProtocolException(String message) {
		super(message);
	}

}
