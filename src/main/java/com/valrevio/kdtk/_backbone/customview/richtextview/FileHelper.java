/*
 * Static helpers for saving images into the public DCIM camera folder, copying, creating and
 * deleting files, and measuring storage. The saveImageToDCIM overloads build a .jpg path under
 * DIR_IMG_DCIM with buildDCIMFilePath, then copy through copyFile, returning the new path or null
 * when copying fails. getFolderSize and formatDiskSize work as a pair: the int array carries a
 * gigabyte count out of the size walk into the formatter.
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.valrevio.kdtk._backbone.customview.richtextview.beanmanager.BeanManager;
import com.valrevio.kdtk.main.constant.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileHelper {
	private static final String CAMERA = "camera";

	private static final String POSTFIX = ".jpg";

	private static File getDCIMDirectory() {
		return Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	}

	/**
	 * Computed once when the class loads; buildDCIMFilePath creates the directory when it is
	 * missing.
	 */
	public final static String DIR_IMG_DCIM = getDCIMDirectory().getPath()
			+ File.separator + "camera";

	/**
	 * Names the copy from a fixed prefix plus the current time in milliseconds, so two saves in
	 * the same millisecond target one path and the second overwrites the first.
	 */
	public static String saveImageToDCIM(File oldFile) {
		String dcimPath = buildDCIMFilePath("tqm"
				+ System.currentTimeMillis());
		if(!copyFile(oldFile, dcimPath)){
			dcimPath = null;
		}
		return dcimPath;
	}
	
	/**
	 * 保存图片到相册，以指定的文件名dcimPath拷贝文件
	 * @param oldFile
	 * @param dcimPath
	 * @return
	 */
	public static String saveImageToDCIM(File oldFile, String dcimPath) {
		dcimPath = buildDCIMFilePath(dcimPath);
		if(!copyFile(oldFile, dcimPath)){
			dcimPath = null;
		}
		return dcimPath;
	}
	
	public static String saveImageToDCIM(String url, String curl, String outputPathCopy) {
		outputPathCopy = buildDCIMFilePath(outputPathCopy);
		// An empty url makes copyFile return false, so null is returned.
		if(!copyFile(url, outputPathCopy)){
			outputPathCopy = null;
		}
		return outputPathCopy;
	}
	
	public static String buildDCIMFilePath(String fileName) {
		File dir = new File(DIR_IMG_DCIM);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		// For fileName "a1" this gives DIR_IMG_DCIM + "/a1.jpg"; a name already ending in .jpg
		// gets a second suffix.
		return DIR_IMG_DCIM + File.separator + fileName + POSTFIX;
	}

	/**
	 * 复制单个文件
	 * @param oldPath String 原文件路径
	 * @param newPath String 复制后路径
	 * @return boolean
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		if(!TextUtils.isEmpty(oldPath)){
			return copyFile(new File(oldPath), newPath);
		}
		return false;
	}
	
	/**
	 * Returns false without writing when the source does not exist, and also when any exception
	 * occurs, which is printed and swallowed; the destination may then hold a partial copy.
	 */
	public static boolean copyFile(File oldPath, String newPath) {
		try {
			if(oldPath.exists()) {
				makeDirs(newPath);
				InputStream inStream = new FileInputStream(oldPath.getAbsolutePath()); //读入原文件
				FileOutputStream fs = null;
				try {
					fs = new FileOutputStream(newPath);
					// Copies in 256 KiB chunks; only the count read each time is written, so the
					// last short chunk is not padded.
					byte[] buffer = new byte[262144];
					int bytesReaded;
					while ((bytesReaded = inStream.read(buffer)) != -1) {  //字节数
						fs.write(buffer, 0, bytesReaded);
					}
					fs.flush();
				} finally {
					// The nested finally closes the output stream even when closing the input
					// throws.
					try {
						inStream.close();
					} finally {
						if (fs != null) {
							fs.close();
						}
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 如果目录不存在就创建
	 * @param path
	 */
	private static void makeDirs(String path) {
		// Only "/" is treated as a separator; a path without one gets no directories created.
		int index = path.lastIndexOf("/");
		if(index != -1) {
			File file = new File(path.substring(0, path.lastIndexOf("/")));
			if(file != null && !file.exists()) {
				file.mkdirs();
			}
		}
	}
	
	/**
	 * 删除文件
	 * @param delFilePath
	 */
	public static void deleteFile(String delFilePath) {
		File file = new File(delFilePath);
		// Directories are never removed here; deleteDir handles them.
		if(file.isFile() && file.exists())
			file.delete();
	}

	/**
	 * 取得外存路径
	 * 
	 * @return
	 */
	public static String getExternalStoragePath() {
		String physicPath = null;
		if (FileHelper.isSdCardUseful()
				&& Environment.getExternalStorageDirectory().canWrite()) {
			physicPath = Environment.getExternalStorageDirectory().getPath();
		}
		return physicPath;
	}

	/**
	 * 检查当前模式与 SDCARD 是否可用
	 * 
	 * @return
	 */
	public static boolean isSdCardUseful() {
		String status = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	/***
	 * 获得可用外部存储空间
	 * 
	 * @param path
	 *            存储卡路径
	 * @return 可用的存储空间（单位Byte）
	 */
	public static long getAvailableStore(String path) {
		if (path == null)
			return 0;
		StatFs statf = new StatFs(path);
		long blocSize = statf.getBlockSize();
		long availaBlock = statf.getAvailableBlocks();
		// Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
		// 4096000.
		long availableSpare = availaBlock * blocSize;
		return availableSpare;
	}

	/**
	 * 某项操作是否需要的存储空间是否充足
	 * 
	 * @param totalLen
	 *            需要的存储空间，单位M
	 * @return
	 */
	public static boolean enoughStorage(Long totalLen) {
		long availableSpare = getAvailableStore(getExternalStoragePath());
		// totalLen is in megabytes, so 5 becomes 5242880 bytes; the check is strict, so equal
		// space fails, and with no writable external storage the available count is 0.
		long need = totalLen.longValue() * 1024 * 1024;
		if (availableSpare > need)
			return true;
		else
			return false;
	}

	public static File getVideoThumbPath(String name) {
		return null;
	}

	/**
	 * 取得文件夹大小
	 * 
	 * @param level level[0] 加上减去的 GB 数，与返回值一起交给 formatDiskSize
	 * @param f
	 * @return
	 */
	public static long getFolderSize(int[] level, File f) {
		// Sizes add up recursively; whenever a directory's total passes 1 GiB, 1 GiB is subtracted
		// from it and level[0] is incremented, the same array being shared by every recursive
		// call.
		long size = 0;
		File[] flist = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFolderSize(level, flist[i]);

			} else {
				size = size + flist[i].length();
			}
		}
		if (size > 1024 * 1024 * 1024) {
			size = size - 1024 * 1024 * 1024;
			level[0]++;
		}
		return size;
	}

	/**
	 * 递归删除文件夹中全部文件
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean deleteDir(File dir) {
		// Children are deleted depth-first and the walk stops at the first failure, leaving the
		// rest in place; the directory itself is deleted only once emptied.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 获取存储路径
	 * 
	 * @param dir
	 * @return
	 */
	public static String getStoreDir(String dir) {
		// Without mounted external storage the requested dir is ignored and the app's internal
		// files directory, found through the AppConfig bean's context, is returned instead.
		if (!FileHelper.isSdCardUseful()) {
			Context context = ((AppConfig) BeanManager
					.getBean(AppConfig.class)).getContext();
			dir = context.getFilesDir().getAbsolutePath();
		}
		return dir;
	}
	
	public static boolean exsitFile(String path){
		return new File(path.replaceFirst("file://", "")).exists(); 
	}
	
	/**
	 * 新建文件
	 * @param file String 文件路径
	 * @return boolean 文件是否新建成功
	 */
	public static boolean createNewFile(File file)throws IOException {
		File parent = file.getParentFile();
		if(parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// An existing file yields false, the same result as a failed create, so callers cannot
		// tell the two apart.
		if(!file.exists()) {
			return file.createNewFile();
		}
		return false;
	}
	
	public static boolean isExistFile(String filePath){
		return new File(filePath).exists();
	}
	
	
	/**
	 * 将大小格式化成 1.2G，348M
	 * @param GBlevel
	 * @param u
	 * @return
	 */
	public static String formatDiskSize(int GBlevel, long u){
		// Example: u = 1572864 with GBlevel 0 gives mu 1, kb 512 and "1.5M"; u = 524288 gives mu
		// 0, so "0" is prepended to ".5" for "0.5M"; GBlevel 1 with mu 200 gives "1.2G".
		int mu = (int) (u / 1024l / 1024l);
		int kb = (int) ((u % (1024l*1024l)) / 1024l);
		DecimalFormat df = new DecimalFormat(".0");
		if(GBlevel > 0){
			return df.format(GBlevel + mu / 1024f) + "G";
		}else if(mu > 0){
			return df.format(mu + kb / 1024f) + "M";
		}else{
			return "0" + df.format(kb / 1024f) + "M";
		}
	}
}
