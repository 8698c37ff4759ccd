/*
 * Listener interface with one callback that is handed a DownloadManager instance.
 */
package com.zenravex.sdk.download;

public interface DownloadObserver {

	public void onDownloadChanged(DownloadManager dm);

}
