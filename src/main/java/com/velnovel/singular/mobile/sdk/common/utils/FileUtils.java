package com.velnovel.singular.mobile.sdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the SDK.
 */
public class FileUtils {

    /**
     * Reads a whole file, such as a recorded wave file.
     */
    public static byte[] getContent(String path) throws IOException {
        File file = new File(path);
        byte[] content = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < content.length) {
                int n = in.read(content, read, content.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return content;
    }
}
