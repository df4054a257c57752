// Stand-in for the FFmpeg Android library's FFmpegCommandAlreadyRunningException.
package unnamed;

public class FFmpegCommandException extends Exception {

    public FFmpegCommandException(String message) {
        super(message);
    }
}
