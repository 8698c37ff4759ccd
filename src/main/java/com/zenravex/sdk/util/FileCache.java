/*
 * Maps a URL to a file path under zenravex/cache on external storage, named from the appId and the
 * URL's last path segment.
 */
package com.zenravex.sdk.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件缓存, 放在SD卡的 zenravex/cache 目录(FileUtils 的缓存目录)
 */
public class FileCache {
    /**
     * Only the path is built here; the folder is not created.
     */
    private File cacheDir = new File(Environment.getExternalStorageDirectory(), "zenravex/cache");

    /*
        * 获取url对应的缓存文件
        *
        * @param url 文件地址url
        * @param appId 文件名前缀
        */
    public File getFile(String url, int appId) {
        String filename = String.valueOf(url.hashCode());
        String ss[] = url.split("/");
        File f = null;
        if(ss!=null && ss.length>0){
            String name = appId+"_"+ss[ss.length-1];
            f = new File(cacheDir, name);
        }else {
            f = new File(cacheDir, filename);
        }
        return f;
    }

}
