package Jni;

import VideoHandle.OnEditorListener;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the ffmpeg JNI wrapper: runs Debian's ffmpeg in a background process instead of
 * the bundled native one.
 */
public class FFmpegCmd {
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * argv[0] is the program name, as in any argv; the rest are ffmpeg's arguments. duration is
     * the input's length in microseconds, against which ffmpeg's time= reports give the progress
     * (0 to 1). Exit 0 calls onSuccess, anything else onFailure. Every callback comes on the
     * worker thread that reads ffmpeg's output, not on the main thread: the callers post their
     * view work with runOnUiThread.
     */
    public static void exec(String[] argv, long duration, OnEditorListener listener) {
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.addAll(Arrays.asList(argv).subList(1, argv.length));
            try {
                Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                process.getOutputStream().close();
                // ffmpeg ends each progress line with \r and each log line with \n
                Reader log = new InputStreamReader(process.getErrorStream());
                StringBuilder line = new StringBuilder();
                for (int c; (c = log.read()) != -1; ) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher time = TIME.matcher(line);
                    if (time.find() && duration > 0) {
                        double seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3));
                        listener.onProgress((float) Math.min(1, seconds * 1000000 / duration));
                    }
                    line.setLength(0);
                }
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFailure();
            }
        }, "ffmpeg").start();
    }
}
