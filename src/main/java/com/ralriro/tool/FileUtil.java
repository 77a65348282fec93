/*
 * Static helpers for the local file system: creating files and directories, opening writers and
 * readers, listing, reading, filtering and recursively deleting. createFile is the hub. It builds
 * the parent directories through getParentFile and createDir, then creates an empty file if none
 * exists. The path-taking writer and reader helpers go through createFile, so opening a path for
 * reading or writing creates it first. Returned readers and writers are not closed here; the
 * caller owns them.
 */
package com.ralriro.tool;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理类
 * 
 * 
 */
public class FileUtil {

  
    /**
     * 创建文件 , 注 需调用  createDir return 
     * @param filename 文件名称
     * @return ,文件对象
     * @throws IOException
     */
    public static File createFile(String filename) throws IOException {
        // An existing file is left as is; the boolean results of mkdirs and createNewFile are not
        // checked, so a failed creation shows up only when the file is later used.
        File file = new File(filename);
        createDir(getParentFile(file));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 创建文件夹
     * @param dirFile 文件目录对象
     */
    public static void createDir(File dirFile){
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }
    /**
     * 创建文件夹
     * @param dirFileStr 文件目录完整路径
     */
    public static void createDir(String dirFileStr){
        File dirFile = new File(dirFileStr);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * A bare name like "a.txt" has no parent, so it is resolved against user.dir and that
     * directory is returned; without this, createDir would receive null.
     */
    private static File getParentFile(File file) {
        File parent = file.getParentFile();
        if (parent == null) {
            File file1 = new File(System.getProperty("user.dir") + "/" + file.getPath());
            parent = file1.getParentFile();
        }
        return parent;
    }

    /**
     * 判断文件是否存在
     * 
     * @param filePath 文件路径
     * @return 如果存在返回true，不存在返回false
     */
    public static boolean isExistFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a directory as well as for a missing path.
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * With isAppend false the file is truncated when the writer opens.
     */
    public static PrintWriter getPrintWriter(File file, boolean isAppend) throws IOException {
        FileWriter fileWriter = new FileWriter(file, isAppend);
        PrintWriter printWriter = new PrintWriter(fileWriter);
        return printWriter;
    }

    /**
     * Defaults to appending; the file and its directories are created first.
     */
    public static PrintWriter getPrintWriter(String fileName) throws IOException {
       return getPrintWriter(createFile(fileName),true) ;
    } 
    
    public static PrintWriter getPrintWriter(String fileName,boolean isAppend) throws IOException {
        File file  =createFile(fileName);
        return getPrintWriter(file,isAppend) ;
    }    

    /**
     * Creates an empty file when the path does not exist, so reading a missing path yields no
     * lines instead of a FileNotFoundException.
     */
    public static BufferedReader getBufferedReader(String pathname) throws IOException {
        File srcFile = createFile(pathname);
        return getBufferedReader(srcFile);
    }

    public static BufferedReader getBufferedReader(File file) throws FileNotFoundException {
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        return br;
    }

    /**
     * 当前系统是否是windows系统
     * 
     * @return 如果是windows系统，返回true，不是返回false
     */
    public static boolean systemIsWindows() {
        // Matches any os.name that contains "window" after lowercasing, e.g. "Windows 10" becomes
        // "windows 10".
        return System.getProperty("os.name").toLowerCase().indexOf("window") > -1;
    }

    /**
     * 获得某个目录的文件列表
     * 
     * @param dir 目录
     * @return 目录下的文件列表
     */
    public static File[] getFilesByDir(String dir){
        File file = new File(dir);
        File[] files = null;
        // Returns null, not an empty array, when dir is not a directory.
        if (file.isDirectory()) {
            files = file.listFiles();
        }
        return files;
    }

    /**
     * 获得某个文件的内容
     * 
     * @param file 文件
     * @return 文件内容
     */
    public static String getFileContent(File file) {
        // Returns null for a missing file. Each line is followed by "\r\n", last line included, so
        // lines "a" and "b" give "a\r\nb\r\n". On an IOException the trace is printed and the
        // lines read so far are returned.
        String result = null;
        if (file.exists()) {
            result = "";
            BufferedReader br = null;
            try {
                br = getBufferedReader(file);
                String s = null;
                while ((s = br.readLine()) != null) {
                    result = result + (s + "\r\n");
                }
                br.close();
                // Clearing br tells the finally block that the reader is already closed.
                br = null;
            }
            catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            finally {
                if (br != null) {
                    try {
                        br.close();
                    }
                    catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 读取指定目录下的文件
     * 
     * @param filepath 目录
     * @param filetype 文件后缀名
     * @return 文件数组
     */
    public static String[] readFileWithSuffix(String   filepath, String filetype) {
        File file = new File(filepath);
        String[] filelist = null;
        if (file.isDirectory()) {
            filelist = file.list();
            List<String> newFileList = new ArrayList<String>();
            // The loop runs from the last name to the first, so the result is in reverse of list()
            // order. A name matches when it contains filetype anywhere, so "txt" matches both
            // "a.txt" and "a.txt.bak".
            for (int i = filelist.length - 1; i >= 0; i--) {
                String each = filelist[i];
                if (each.lastIndexOf(filetype) != -1) {
                    newFileList.add(each);
                }
            }
            int size = newFileList.size();
            filelist = newFileList.toArray(new String[size]);
        }
        return filelist;
    }

    /**
     * 删除指定目录下的文件与目箓
     * 
     * @param delpath  将要删除的目录
     * @return 是否删除成功
     */
    public static boolean deleteFile(String delpath) throws FileNotFoundException, IOException {
        File file = new File(delpath);
        if (!file.isDirectory()) {
            file.delete();
        }
        else if (file.isDirectory()) {
            String[] filelist = file.list();
            for (int i = 0; i < filelist.length; i++) {
                File delfile = new File(delpath + "/" + filelist[i]);
                // Entries whose names end in ".svn" are skipped along with their contents;
                // File.delete fails on a non-empty directory, so a directory that still holds one
                // stays.
                if (!delfile.getName().endsWith(".svn")) {
                    if (!delfile.isDirectory()) {
                        delfile.delete();
                    }
                    else if (delfile.isDirectory()) {
                        deleteFile(delpath + "/" + filelist[i]);
                    }
                }
            }
            // The directory is deleted only after its entries, since File.delete removes only
            // empty directories.
            file.delete();
        }

        return true;
    }

    /**
     * 
     * @param filePath  文件的路径
     * @param fileContent 文件的内容
     */
    public static boolean replaceFileContent(String filePath, String fileContent) {
        // Overwrites the file, creating it and its directories first. An IOException is printed
        // and false is returned.
        try {
            PrintWriter pw = FileUtil.getPrintWriter(filePath, false);
            pw.write(fileContent);
            pw.flush();
            pw.close();
        }
        catch (IOException e) {
        	System.out.println(StringUtil.exceptionToString(e));
        	return false;
        }
        return true;
    }
}
