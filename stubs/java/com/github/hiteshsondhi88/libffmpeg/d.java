// Stand-in for the FFmpeg Android library's ExecuteBinaryResponseHandler under its short name.
package com.github.hiteshsondhi88.libffmpeg;

public interface d {

    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
