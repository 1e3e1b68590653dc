/*
 * Appends a timestamped text entry to a log file in the Bali_log folder on external storage,
 * creating the folder when it is absent.
 */
package com.nortania.bali.engine;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SnoreLogger {

	private FileWriter writer;
	private String logDir=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Bali_log";
	   
	public void write(String content){
		try {
			File file = new File(logDir);
	        //如果文件夹不存在则创建
	        if  (!file .exists()  && !file .isDirectory()){
	             file .mkdir();
	         }
			// logDir itself becomes the file path here; the analyzer creates a new logger for each
			// write.
			logDir=logDir+"/"+TimeUtil.getLogFileName()+".txt";
			file = new File(logDir);
			// Opens in append mode, so each write adds to any existing file with that name.
			writer = new FileWriter(file,true);
			content=TimeUtil.getTimestamp()+":"+content;
	        writer.write(content);
	        writer.close();
	     } catch (IOException e) {
	        e.printStackTrace();
	     } finally {
	        if (writer != null) {
	            try {
	                writer.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	     }	
	}

}
