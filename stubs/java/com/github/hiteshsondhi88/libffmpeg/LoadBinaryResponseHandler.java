// Stand-in for the FFmpeg Android library's LoadBinaryResponseHandler.
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Lacks the onStart and onFinish hooks of the library's handler.
 */
public class LoadBinaryResponseHandler {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
