/*
 * Builds a text sticker. A TextWatcher mirrors the typed text into previewText, and colour buttons
 * open a ColorPicker whose listeners receive this activity. saveText snapshots the preview into a
 * PNG, starts a media scan of it, and leaves two preference values and a static flag for
 * MainVideoEditActivity before finishing. The flag and the preferences are the only channel back;
 * no result Intent is set.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevex.photo.background.changer.video.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.video.callbacks.EditTextMediaScanClient;
import app.video.callbacks.ShadowColorListener;
import app.video.callbacks.TextColorListener;
import colorpicker.ColorPicker;

/**
 * Text sticker screen: the typed text shows in previewText with the picked colour and shadow. Done
 * renders the preview into temporary_new_cut_out_text_tai.png in the files dir, scans it, and
 * tells MainVideoEditActivity through returnFromTextEdit to add it as a sticker. The extra
 * "content" gives the text of a sticker being edited.
 */
public class EditText_Activity extends Activity {
    public EditText textInput;
    public TextView previewText;
    public int shadowColor;
    /**
     * These are the starting shadow radius and offsets in pixels, before any shadow colour is
     * picked.
     */
    public float shadowRadius = 6f, shadowDx = 3f, shadowDy = 3f;
    public MediaScannerConnection mediaScanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        textInput = findViewById(R.id.textInput);
        previewText = findViewById(R.id.previewText);
        // The watcher is attached before the initial setText, so the incoming content also reaches
        // the preview.
        textInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                previewText.setText(s);
            }
        });
        // An absent "content" extra gives null, and EditText shows that as empty text.
        textInput.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.textColorButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new ColorPicker(EditText_Activity.this, new TextColorListener(EditText_Activity.this)).show();
            }
        });
        findViewById(R.id.shadowColorButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new ColorPicker(EditText_Activity.this, new ShadowColorListener(EditText_Activity.this)).show();
            }
        });
        findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveText();
            }
        });
    }

    public void saveText() {
        // The bitmap has exactly the preview's current on-screen size, so the sticker comes out as
        // large as the text looks here.
        Bitmap bitmap = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view itself captures the text with its current colour and shadow, on a
        // transparent background.
        previewText.draw(new Canvas(bitmap));
        // The same file name is used every time, so each save overwrites the previous text image.
        File file = new File(getFilesDir(), "temporary_new_cut_out_text_tai.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the transparency around the text. For this lossless format the quality
            // value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the text", Toast.LENGTH_SHORT).show();
            // Returning here skips the preferences and the flag, so a failed write adds no
            // sticker.
            return;
        }
        mediaScanner = new MediaScannerConnection(this, new EditTextMediaScanClient(this, file.getPath()));
        mediaScanner.connect();
        // MainVideoEditActivity.onResume adds the image once, with the text as its content, and
        // clears both marks.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("edit_text", true)
                .putString("content", previewText.getText().toString()).apply();
        // The flag is set after the preferences are written, just before finish, so the editor
        // sees both when it resumes.
        MainVideoEditActivity.returnFromTextEdit = true;
        finish();
    }
}
