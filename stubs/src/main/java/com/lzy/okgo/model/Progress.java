// Stand-in for OkGo's Progress: bytes written so far and the total (-1 when the server gives none).
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
