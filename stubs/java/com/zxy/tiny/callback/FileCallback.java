// Stand-in for the Tiny library's FileCallback: the result of compressing an image to a file.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
