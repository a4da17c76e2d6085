// Stand-in for Luban 1.0.x (top.zibin.luban), which no registry serves: scales the image down and writes it again as a smaller JPEG.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
