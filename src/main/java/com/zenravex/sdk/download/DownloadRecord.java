/*
 * Mutable holder for one download's metadata and progress, whose package-private fields are set
 * directly by code in the same package. The constructor sets nothing, and toString leaves out
 * type, image and the three attach fields.
 */
package com.zenravex.sdk.download;

public class DownloadRecord {
    
	int id;
	int type;
	String name;
	String url;
	String file;
	byte[] image;
	
	long totalSize;
	long downloadedSize;
    
	/* 下载状态 */
	int state;
	
	int mode;
	String eTag;
	String attach1;
	String attach2;
	String attach3;
	
	public DownloadRecord(){
	    
	}

	@Override
	public String toString() {
		return "DownloadRecord [id=" + id + ", name=" + name + ", url=" + url + ", file=" + file + ", totalSize=" + totalSize + ", downloadedSize=" + downloadedSize + ", state=" + state + ", mode=" + mode
				+ ", eTag=" + eTag + "]";
	}
	
	
}
