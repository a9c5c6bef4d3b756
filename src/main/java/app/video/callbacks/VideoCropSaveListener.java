/*
 * Starts the crop export when save is tapped. It checks the trimmed span against the activity's
 * minimum duration, then builds an ffmpeg command that seeks to the trim start, keeps the trimmed
 * length and applies the crop rectangle. It then locks the screen and runs the command, with
 * VideoCropEditorListener receiving the result. On success that listener undoes the disabled
 * buttons, hidden rows, shown progress view and touch block set here.
 */
package app.video.callbacks;

import Jni.FFmpegCmd;
import Jni.VideoUitls;

import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;
import android.view.WindowManager;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

import java.util.concurrent.TimeUnit;

import text.StringBuilderUtil;
import timeformat.TimeFormatter;

public final class VideoCropSaveListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public VideoCropSaveListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Rect rect = activity.cropView.getCropRect();
        long startMs = activity.startMs;
        long durationMs = activity.endMs - startMs;
        // parseInt throws NumberFormatException when durationMs is outside the int range (about
        // 24.8 days in ms), and this happens before the try block.
        int durationMsInt = Integer.parseInt(String.valueOf(durationMs));
        // minDuration is treated as a string of milliseconds; a value that is not a number throws
        // here, outside the try.
        int minLimit = Integer.parseInt(activity.minDuration);
        // The seconds value is used only for the message: 3000 ms shows 3, and 2500 ms truncates
        // to 2.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(minLimit);
        // A span exactly equal to the minimum passes; only a shorter span is rejected.
        if (minLimit > durationMsInt) {
            Toast.makeText(activity, "Your video must be minimum " + seconds + " second.", Toast.LENGTH_SHORT).show();
            return;
        }
        String startStr = TimeFormatter.formatTime(activity.formatBuilder, activity.formatter, startMs);
        String durationStr = TimeFormatter.formatTime(activity.formatBuilder, activity.formatter, durationMs);
        // Appends startMs % 1000 after a dot in three digits, e.g. 65250 ms appends 250, 65050 ms 050.
        String startTime = StringBuilderUtil.of(startStr, ".").append(String.format("%03d", startMs % 1000)).toString();
        String duration = StringBuilderUtil.of(durationStr, ".").append(String.format("%03d", durationMs % 1000)).toString();
        try {
            // Fills ffmpeg's crop=w:h:x:y from width, height, left and top, in that order.
            String filter = String.format("crop=%d:%d:%d:%d", rect.width(), rect.height(), rect.left, rect.top);
            // -ss before -i seeks the input before decoding, -t limits the output to the trimmed
            // span, and -y overwrites an existing output file.
            String[] cmd = {"ffmpeg", "-y", "-ss", startTime, "-i", activity.inputPath, "-t", duration, "-vf", filter, activity.outputPath};
            // Playback is stopped and the controls are disabled before the job starts, so the
            // preview and the buttons cannot change state during the export.
            activity.player.setPlaying(false);
            activity.saveButton.setEnabled(false);
            activity.backButton.setEnabled(false);
            activity.resetButton.setEnabled(false);
            activity.trimLayout.setVisibility(View.INVISIBLE);
            activity.ratioLayout.setVisibility(View.INVISIBLE);
            activity.controlsLayout.setVisibility(View.INVISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
            // block touches while ffmpeg runs
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            long inputDuration = VideoUitls.getDuration(activity.inputPath);
            FFmpegCmd.exec(cmd, inputDuration, new VideoCropEditorListener(activity));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
