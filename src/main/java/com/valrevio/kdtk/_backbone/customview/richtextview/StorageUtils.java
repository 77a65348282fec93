/*
 * Finds usable storage paths by running the df command and scanning its output for lines that
 * mention sdcard but not Permission. Returns an empty list if the command or reading fails.
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

	public static List<String> getSDCardPath() {
	    List<String> sdcards = new ArrayList<String>();
	    Process p = null;
	    InputStreamReader isr = null;
	    try {
	        p = Runtime.getRuntime().exec("df");
	        // 获取返回结果
	        InputStream is = p.getInputStream();
	        isr = new InputStreamReader(is);
	        BufferedReader br = new BufferedReader(isr);
	        String line = null;
	        while ((line = br.readLine()) != null) {
	            if (line.contains("sdcard") && !line.contains("Permission")) {
	                // The first space-separated field is taken as the path, and it is kept only if
	                // it is an existing directory where StatFs reports at least one available
	                // block.
	                String[] strs = line.split(" ");
	                String path = strs[0];
	                File file = new File(path);
	                
	                if (file.isDirectory()) {
	                	StatFs s = new StatFs(path);
	                	// 可用block大于0，证明路径可用
	                	if (s.getAvailableBlocks() > 0) {
	                		sdcards.add(path);
	                	}
	                }
	            }
	        }
	        isr.close();
	    } catch (Exception e) {
	    } finally {
	        if (isr != null) {
	            try {
	                isr.close();
	            } catch (Exception e) {
	            }
	        }
	        // The process is destroyed even when reading stopped early on an exception.
	        if (p != null) {
	            p.destroy();
	        }
	    }
	    return sdcards;
	}
}
