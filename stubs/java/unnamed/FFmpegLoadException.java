// Stand-in for the FFmpeg Android library's FFmpegNotSupportedException.
package unnamed;

public class FFmpegLoadException extends Exception {
}
