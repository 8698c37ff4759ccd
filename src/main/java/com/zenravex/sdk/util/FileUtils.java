/*
 * Manages a zenravex folder on external storage: a cache subfolder for pictures and per-package
 * chat logs, and per-package folders for downloaded APK files. The static initializer creates the
 * folders when the class loads, and the path getters call initDirector again while the root is
 * still unset. Each chat log holds one JSON array. writeToFile appends single messages in place,
 * and readFromFile returns only the newest entries and replaces the file with them once it reaches
 * 1 MB.
 */
package com.zenravex.sdk.util;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.ChatMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义与文件相关的工具类
 */

public class FileUtils {
    /**
     * Null until initDirector finds storage mounted; it is set even when creating the folder then
     * fails.
     */
    private static File mRootDir;
    private static String CLASS_NAME = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    /**
     * Creates the root and then its cache child with mkdir, one level at a time. A failure only
     * logs and returns, so a later call can try again.
     */
    public static void initDirector() {
        Logger.d(CLASS_NAME, "init director");
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Logger.d(CLASS_NAME, "sdcard not mounted---------------");
            Log.d("wy","sdcard not mounted -----------");
            return;
        }
        // 获取SDCard目录
        mRootDir = new File(Environment.getExternalStorageDirectory(), "zenravex");

        // 初始化cache目录
        if (!mRootDir.exists() || mRootDir.isFile()) {
            if (!mRootDir.mkdir()) {
                Logger.d(CLASS_NAME, "创建xxwan目录失败");
                return;
            }
        }
        File cacheDir = new File(mRootDir, "cache");
        if (!cacheDir.exists() || cacheDir.isFile()) {
            if (!cacheDir.mkdir()) {
                Logger.d(CLASS_NAME, "创建cache目录失败");
            }
        }

    }

    static {
        // 初始化基础目录
        initDirector();
    }

    /**
     * Case-sensitive, so a name ending in .APK fails.
     */
    public static boolean isApkFileexists(File file) {
        if (file != null && file.exists() && file.isFile()
                && file.getName().endsWith(".apk")) {
            return true;
        }
        return false;
    }

    /**
     * 获取小图片本地保存文件
     * 
     * @param url
     * @return
     */
    public static File getCollectionPictureFile(String url) {
        File picFile = null;
        if (!isMounted()) {
            return picFile;
        }
        if (url == null) {
            return picFile;
        }

        if (mRootDir == null) {
            initDirector();
            if (mRootDir == null) {
                return picFile;
            }
        }

        // 获取保存图片文件的存放目录
        File cacheDir = new File(mRootDir, "cache");
        if (!cacheDir.exists() || cacheDir.isFile()) {
            if (!cacheDir.mkdir()) {
                return picFile;
            }
        }

        // 获取图片文件的存放路径
        String[] splitArray = url.split("/");

        if (splitArray == null || splitArray.length == 0) {
            return picFile;
        }

        String fieldValue = splitArray[splitArray.length - 1];
        StringBuilder finalFile = new StringBuilder();
        finalFile.append(fieldValue);
        picFile = new File(cacheDir, finalFile.toString());
        return picFile;
    }

    public static boolean isMounted() {
        boolean isMounted = false;

        // 检查SDCard状态
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            isMounted = true;
        }
        return isMounted;

    }

    /**
     * 创建SDCard目录
     */
    public static String createSDCardDir(String fileName, Activity currentActivity) {
        // Uses zenravex/cache/<package> on external storage, or /data/data/<package> when storage
        // is unmounted, and creates it with its parents. Returns the path of <fileName>.txt inside
        // it, e.g. fileName 42 gives .../<package>/42.txt, or null when the folder could not be
        // made.
        String packageName = currentActivity.getPackageName();
        String pathName = "/data/data/" + packageName;
        // 判断SDCard是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 获取SDCard根目录，并创建目录
            File sdcardDir = Environment.getExternalStorageDirectory();
            pathName = sdcardDir.getPath() + File.separator + "zenravex" + File.separator + "cache"
                    + File.separator + packageName;
        }

        // 创建目录
        File path = new File(pathName);
        String txtName = null;
        if (!path.exists()) {
            path.mkdirs();
        }
        // 创建文件
        if (path.isDirectory()) {
            txtName = createFile(pathName, fileName);
        }
        return txtName;
    }

    /**
     * 创建文件
     * 
     * @param path
     * @param fileName
     */
    public static String createFile(String path, String fileName) {
        // An existing file is left as it is, and the path is returned even when creating the file
        // fails.
        String txtName = path + File.separator + fileName + ".txt";
        File file = new File(txtName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                if (Logger.DEBUG) {
                    ex.printStackTrace();
                }
            }
        }
        return txtName;
    }

    /**
     * 写入文件
     * 
     * @param chatMessage
     */
    public static void writeToFile(ChatMessage chatMessage, String fileName) {
        FileOutputStream out;
        try {
            File f = new File(fileName);
            // A file longer than "[]" gets the message appended in place. The last byte, which
            // must be the closing ']', is overwritten with "," plus the new one-element array
            // minus its leading '['. For example, [{"a":1}] becomes [{"a":1},{...}].
            if (f.length() > 2) {
                // 追加到已有记录：去掉结尾的 "]"，接上这条消息
                RandomAccessFile raf = new RandomAccessFile(f, "rw");
                raf.seek(f.length() - 1);
                raf.write(("," + getTextFromJson(chatMessage).substring(1)).getBytes("UTF-8"));
                raf.close();
                return;
            }
            // 将消息写入文件
            out = new FileOutputStream(fileName);
            out.write(getTextFromJson(chatMessage).getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将消息列表写入文件
     */
    public static void writeToFile(List<ChatMessage> chatMessages, String fileName) {
        FileOutputStream out;
        try {
            // 将消息写入文件
            out = new FileOutputStream(fileName);
            out.write(getTextFromJson(chatMessages).getBytes("UTF-8"));
            out.close();
        } catch (FileNotFoundException ex) {
            if (Logger.DEBUG) {
                ex.printStackTrace();
            }
        } catch (UnsupportedEncodingException ex) {
            if (Logger.DEBUG) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            if (Logger.DEBUG) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 将消息转换成json文本
     * 
     * @param chatMessage
     * @return
     */
    public static String getTextFromJson(ChatMessage chatMessage) {
        // Always yields a one-element array, so the result starts with '[', which the append path
        // in writeToFile strips.
        JSONArray ja = new JSONArray();
        JSONObject mJsonObject = new JSONObject();

        try {
            mJsonObject.put("direction", chatMessage.getDirection());
            mJsonObject.put("userName", chatMessage.getUserName());
            mJsonObject.put("time", chatMessage.getTime());
            mJsonObject.put("content", chatMessage.getContent());
            mJsonObject.put("flag", chatMessage.getFlag());
        } catch (JSONException ex) {
            if (Logger.DEBUG) {
                ex.printStackTrace();
            }
        }
        ja.put(mJsonObject);
        return ja.toString();
    }

    /**
     * 将消息列表转换成json文本
     * 
     * @param chatMessages
     * @return
     */
    public static String getTextFromJson(List<ChatMessage> chatMessages) {
        // Unlike the single-message version, an entry whose put fails is left out of the array.
        JSONArray ja = new JSONArray();

        for (int i = 0; i < chatMessages.size(); i++) {
            ChatMessage chatMessage = chatMessages.get(i);
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("direction", chatMessage.getDirection());
                mJsonObject.put("userName", chatMessage.getUserName());
                mJsonObject.put("time", chatMessage.getTime());
                mJsonObject.put("content", chatMessage.getContent());
                mJsonObject.put("flag", chatMessage.getFlag());
                ja.put(mJsonObject);
            } catch (JSONException ex) {
                if (Logger.DEBUG) {
                    ex.printStackTrace();
                }
            }
        }
        return ja.toString();
    }

    /**
     * 读文件
     * 
     * @param fileName
     */
    public static List<ChatMessage> readFromFile(int uid, String fileName,
            Activity currentActivity) {
        // Returns an empty list when fileName is null, the file is missing, or the content is
        // empty or not a JSON array.
        List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
        File f = null;
        if (fileName != null) {
            f = new File(fileName);
            if (f.exists() && f.isFile()) {
                // 读取文件
                FileInputStream in = null;
                ByteArrayOutputStream out = null;
                try {
                    // Reads the whole file in 1 KB chunks before decoding, so a UTF-8 character
                    // split across chunks still decodes correctly.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    in = new FileInputStream(fileName);
                    out = new ByteArrayOutputStream();
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    String str = new String(out.toByteArray(), "UTF-8");
                    JSONArray ja;
                    if (TextUtils.isEmpty(str)) {
                        ja = new JSONArray();
                    } else {
                        try {
                            ja = new JSONArray(str);
                        } catch (JSONException ex) {
                            if (Logger.DEBUG) {
                                ex.printStackTrace();
                            }
                            ja = new JSONArray();
                        }
                    }
                    int totalLenth = ja.length();

                    if (totalLenth > 30) {
                        // With more than 30 entries, i runs from 30 down to 0 and reads indices
                        // totalLenth - 30 through totalLenth in order, oldest first. With 40
                        // entries it tries 10 through 40, and any index that yields no valid
                        // object is skipped by the catch.
                        for (int i = 30; i >= 0; i--) {
                            JSONObject json;
                            try {
                                json = ja.getJSONObject(totalLenth - i);
                                ChatMessage chatMessage = new ChatMessage();
                                chatMessage.setDirection(json.getInt("direction"));
                                chatMessage.setUserName(json.getString("userName"));
                                chatMessage.setTime(json.getString("time"));
                                chatMessage.setContent(json.getString("content"));
                                chatMessage.setFlag(json.getInt("flag"));
                                chatMessages.add(chatMessage);
                            } catch (JSONException ex) {
                                if (Logger.DEBUG) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // With 30 or fewer entries, all are read in file order, and malformed
                        // entries are skipped.
                        for (int i = 0; i < totalLenth; i++) {
                            JSONObject json;
                            try {
                                json = ja.getJSONObject(i);
                                ChatMessage chatMessage = new ChatMessage();
                                chatMessage.setDirection(json.getInt("direction"));
                                chatMessage.setUserName(json.getString("userName"));
                                chatMessage.setTime(json.getString("time"));
                                chatMessage.setContent(json.getString("content"));
                                chatMessage.setFlag(json.getInt("flag"));
                                chatMessages.add(chatMessage);
                            } catch (JSONException ex) {
                                if (Logger.DEBUG) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs after the list is built. When the file has reached 1 MB, it is deleted
                    // and then rewritten with only the loaded entries.
                    if (ifCreateNewFile(uid, f, currentActivity)) {
                        writeToFile(chatMessages, fileName);
                    }

                } catch (FileNotFoundException ex) {
                    if (Logger.DEBUG) {
                        ex.printStackTrace();
                    }

                } catch (IOException ex) {
                    if (Logger.DEBUG) {
                        ex.printStackTrace();
                    }

                } finally {
                    try {
                        if (out != null) {
                            out.close();
                            out = null;
                        }
                        if (in != null) {
                            in.close();
                            in = null;
                        }
                    } catch (IOException ex) {
                        if (Logger.DEBUG) {
                            ex.printStackTrace();
                        }
                    }

                }
            }
        }
        return chatMessages;

    }

    /**
     * Returns true only when the file is at least 1024 * 1024 = 1048576 bytes and the delete
     * succeeds. It also creates an empty <uid>.txt in the folder that createSDCardDir picks.
     */
    public static boolean ifCreateNewFile(int uid, File f, Activity currentActivity) {
        boolean issuccess = false;
        Long fileSize = f.length();
        // 当聊天记录超过1M时新建文件
        if (fileSize >= 1024 * 1024) {
            issuccess = f.delete();
            createSDCardDir(String.valueOf(uid), currentActivity);
        }
        return issuccess;
    }

    public static File getSavedApkFile(AppInfo appInfo, String url) {
        // Returns null when storage is unmounted, the root cannot be set, appInfo or url is null,
        // or the package folder cannot be made.
        File file = null;
        // 创建以包名命名的apk文件夹
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (mRootDir == null) {
                initDirector();
                if (mRootDir == null) {
                    return file;
                }
            }
            if (appInfo == null || url == null) {
                return file;
            }
            // One folder per package directly under the root; mkdir needs the root to exist
            // already.
            File apkDir = new File(mRootDir, appInfo.packageName);
            if (!apkDir.exists() || apkDir.isFile()) {
                if (!apkDir.mkdir()) {
                    return file;
                }
            }
            // 获取apk文件的存放路径
            String[] splitArray = url.split("/");
            if (splitArray == null || splitArray.length == 0) {
                return file;
            }
            StringBuilder fileBuilder = new StringBuilder();
            String lastUrl = splitArray[splitArray.length - 1];
            // 没有扩展名时用整段作文件名
            int dot = lastUrl.lastIndexOf(".");
            // For package a.b, versionCode 3 and a URL ending in game.v2.zip, only the text after
            // the last dot is dropped, giving a.b_3_game.v2.apk. A segment with no dot is used
            // whole.
            String fieldValue = dot < 0 ? lastUrl : lastUrl.substring(0, dot);
            fileBuilder.append(appInfo.packageName + "_")
            .append(appInfo.versionCode + "_")
            .append(fieldValue)
            .append(".apk");
            file = new File(apkDir, fileBuilder.toString());
        }
        return file;
    }
}
