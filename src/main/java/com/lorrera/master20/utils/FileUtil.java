/*
 * Writes bitmaps as PNG files and deletes file trees. Deletion and the storage root path both
 * depend on whether external storage is mounted.
 */
package com.lorrera.master20.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	private static String TAG="FileUtil";
	
	public static String saveBitmap(Bitmap bitmap,String filePath,String fileName){
		String markPath="";
		try {
			File file =new File(filePath);
			if (!file.exists()||!file.isDirectory()){// 判断文件是否存在
				file.mkdirs();
			}
			// This is plain concatenation, so filePath needs its trailing separator:
			// "/sdcard/pic/" and "a" give "/sdcard/pic/a.png".
			markPath = filePath+fileName+".png";	
			file=new File(markPath);		
			FileOutputStream out=new FileOutputStream(file);			
			try {
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
			return markPath;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so callers get an empty path instead of a file path.
		return "";
	}
	
	public static void deleteRecursively(File file){
		// The mounted check applies to any path passed in, not just files on external storage.
		if (!isSdCardMounted()){
			return;
		}
		if(!file.isDirectory() || file.list().length == 0){
			file.delete();
		}else{
			for(File f : file.listFiles()){
				deleteRecursively(f);
				f.delete();
			}
			file.delete();
		}
	}
	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().exists();
		}
		return false;
	}
	
	/**
	 * 返回SD卡地址路径
	 */
	public static String getSdCardPath(){
		File sdDir = null;
		if(isSdCardMounted()){
			sdDir = Environment.getExternalStorageDirectory();
			LogUtil.log(TAG, "hasSD");
		}		
		if(sdDir == null){
			return "";
		}
		return sdDir.toString();
	}
}
