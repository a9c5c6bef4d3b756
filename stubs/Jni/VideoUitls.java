package Jni;

/**
 * Stands in for the video library's media helper: asks Debian's ffprobe for a file's length.
 */
public class VideoUitls {
    /**
     * The container's duration in microseconds, or 0 when ffprobe cannot read the file.
     */
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
            String seconds = new String(process.getInputStream().readAllBytes()).trim();
            process.waitFor();
            return (long) (Double.parseDouble(seconds) * 1000000);
        } catch (Exception e) {
            return 0;
        }
    }
}
