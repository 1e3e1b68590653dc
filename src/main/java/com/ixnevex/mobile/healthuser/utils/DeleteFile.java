/*
 * Removes a file or a whole directory tree by path and prints each outcome to standard output.
 * delete checks that the path exists, then sends regular files to deleteFile and anything else to
 * deleteDirectory. deleteDirectory empties a directory depth-first, calling itself for
 * subdirectories and deleteFile for files, and deletes the directory itself only when every child
 * succeeded. A false result from any step stops the walk and passes upward. getRootDir gives the
 * external storage root when it is mounted, else the app's cache directory.
 */
package com.ixnevex.mobile.healthuser.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 删除文件,可以是文件或文件夹
 */
public class DeleteFile {

    /**
     * @param fileName 要删除的文件名
     * @return 删除成功返回true，否则返回false
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + fileName + "不存在！");
            return false;
        } else {
            // Any existing path that is not a regular file is handled as a directory;
            // deleteDirectory returns false if it is not one.
            if (file.isFile())
                return deleteFile(fileName);
            else
                return deleteDirectory(fileName);
        }
    }

    /**
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be listed. Both null and an empty array
        // skip straight to deleting the directory itself.
        if (files != null && files.length > 0) {
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                // The first failed child ends the loop, so the remaining entries stay in place and
                // the directory is kept.
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        } }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String sPath) {
        File file = new File(sPath);
        // 路径为文件且存在则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + sPath + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + sPath + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + sPath + "不存在！");
            return false;
        }
    }

    /**
     * 获取文件路径
     * @param context
     * @return
     */
    public static String getRootDir( Context context) {
        File fileDir = null;
        // Any state other than MEDIA_MOUNTED, including read-only or removed storage, falls back
        // to the cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = Environment.getExternalStorageDirectory();
            return fileDir.getAbsolutePath();
        } else {
            fileDir = context.getCacheDir();
            return fileDir.getAbsolutePath();
        }
    }

}
