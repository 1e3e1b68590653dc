// Stand-in for Luban's OnCompressListener, not served: told when compression starts, of each image's result
// file (onSuccess, once per image) and of a failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
