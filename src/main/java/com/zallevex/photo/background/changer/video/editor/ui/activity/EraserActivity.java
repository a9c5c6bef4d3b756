/*
 * Runs the background-eraser screen: it reads an image path and two flags from the starting
 * intent, decodes the image, and defers all size-dependent setup to a runnable posted on
 * mainLayout. That runnable scales the image to fit the layout, adds an EraseView over it, and
 * wires the buttons and seek bars to this activity. A single click handler then changes the shared
 * EraseView: it flips the image, switches tool modes, cycles the background colour, and steps undo
 * and redo through the view's pixelHistory and mirrorHistory lists by moving historyIndex. The
 * button fields stay null until that runnable has run, and Next saves the result and finishes the
 * screen.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zallevex.photo.background.changer.video.editor.R;

import eraser.EraseView;

public class EraserActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so every instance shares one value. It is written by BrushSizeListener and starts at
     * 95.
     */
    public static int brushSize = 95;

    /**
     * Read from the ERASE_IMAGE_FROM_EDIT extra. Together with fromEditScreen, it decides whether
     * Next returns a result or starts the video editor.
     */
    public boolean eraseFromEdit;
    public EraseView eraseView;
    public String eraseImagePath;
    public RelativeLayout eraserLayout;
    public ImageView eraseSubButton;
    /**
     * Toggled by the erase button and set to false by the unerase button, so after any tap at most
     * one of the two modes is true.
     */
    public boolean eraseMode = false;
    public ImageView unEraseSubButton;
    public boolean unEraseMode = false;
    public ImageButton mirrorButton;
    /**
     * Built once in onCreate from colorPrimary and colorButtonTintUnpress, then reused for every
     * tool button.
     */
    public ColorStateList pressedTint, unpressedTint;
    public boolean fromEditScreen;
    public ImageButton nextButton;
    public ImageButton backButton;
    /**
     * Filled in by the posted runnable: the measured layout size, and the size the image is scaled
     * to so that it fits inside it.
     */
    public int viewWidth, viewHeight, imageWidth, imageHeight;
    public SeekBar hardnessSeekBar;
    public SeekBar brushSizeSeekBar;
    public ImageButton undoButton;
    public ImageButton redoButton;
    /**
     * Selects the background: 0 is the pattern resource, 1 is white and 2 is black. The colour
     * button advances it.
     */
    public int backgroundIndex = 0;
    public RelativeLayout mainLayout;
    public ImageView colorButton;
    public ImageButton positionButton;
    /**
     * Layout height divided by width. It is compared with the image's own height-to-width ratio to
     * choose which side fills the layout.
     */
    public double aspectRatio;
    /**
     * Holds the bitmap decoded from the intent path until the runnable replaces it with its scaled
     * copy.
     */
    public Bitmap sourceBitmap;

    /**
     * Enables redo only while historyIndex is before the last history entry. For example, with 3
     * entries redo is on at index 1 and off at index 2, where it takes the unpressed tint.
     */
    public final void updateRedoButton() {
        if (this.eraseView.pixelHistory != null && this.eraseView.pixelHistory.size() > 0
                && this.eraseView.historyIndex < this.eraseView.pixelHistory.size() - 1) {
            this.redoButton.setEnabled(true);
            this.redoButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            return;
        }
        this.redoButton.setEnabled(false);
        this.redoButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonTintUnpress)));
    }

    /**
     * Enables undo only while historyIndex is above 0, so the first history entry can never be
     * stepped back past.
     */
    public final void updateUndoButton() {
        if (this.eraseView.pixelHistory != null && this.eraseView.pixelHistory.size() > 0
                && this.eraseView.historyIndex > 0) {
            this.undoButton.setEnabled(true);
            this.undoButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            return;
        }
        this.undoButton.setEnabled(false);
        this.undoButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonTintUnpress)));
    }

    /**
     * Refreshes both history buttons, then branches on the clicked view's id. Each branch reads or
     * changes the EraseView fields directly rather than going through methods of its own.
     */
    @Override
    public void onClick(View view) {
        boolean z = false;
        // These calls reflect the history as it was before this click. The mirror, undo and redo
        // branches refresh the buttons again after they change the history.
        updateUndoButton();
        updateRedoButton();
        int id = view.getId();
        if (id == R.id.mirrorButton) {
            findViewById(R.id.eraser_layout).setVisibility(View.GONE);
            EraseView eraseView2 = this.eraseView;
            Matrix matrix = new Matrix();
            // A horizontal flip: x is scaled by -1 and y is left at 1.
            matrix.preScale(-1.0f, 1.0f);
            Bitmap oldOriginal = eraseView2.originalBitmap;
            eraseView2.originalBitmap = Bitmap.createBitmap(oldOriginal, 0, 0, oldOriginal.getWidth(), eraseView2.originalBitmap.getHeight(), matrix, true);
            // The old bitmap is recycled only after the flipped copy exists, because createBitmap
            // reads from it.
            oldOriginal.recycle();
            Bitmap oldEdited = eraseView2.editedBitmap;
            eraseView2.editedBitmap = Bitmap.createBitmap(oldEdited, 0, 0, oldEdited.getWidth(), eraseView2.editedBitmap.getHeight(), matrix, true);
            oldEdited.recycle();
            EraseView eraseView3 = this.eraseView;
            Bitmap bitmap = eraseView3.originalBitmap;
            // Copies the flipped original into the cached originalPixels array so that the array
            // matches the image now on screen.
            bitmap.getPixels(eraseView3.originalPixels, 0, bitmap.getWidth(), 0, 0, eraseView3.originalBitmap.getWidth(), eraseView3.originalBitmap.getHeight());
            // Records the flip as a history step. A new Canvas is then bound to the new
            // editedBitmap, because the previous canvas drew into the recycled one.
            eraseView3.saveHistory();
            (EraseView.editCanvas = new Canvas(eraseView3.editedBitmap)).save();
            ((EraserActivity) eraseView3.context).updateUndoButton();
            eraseView3.invalidate();
            // Tool tints are cleared after a flip, although the view's mode is left as it was.
            eraseView3.refresh(true);
            this.eraseSubButton.setImageTintList(this.unpressedTint);
            this.unEraseSubButton.setImageTintList(this.unpressedTint);
            this.positionButton.setImageTintList(this.unpressedTint);
        } else if (id == R.id.positionButton) {
            EraseView eraseView4 = this.eraseView;
            // Passes mode 4, the value this button uses, and hides the erase panel.
            eraseView4.setMode(4);
            findViewById(R.id.eraser_layout).setVisibility(View.GONE);
            // Clears every tool's tint and selection first, so only the position button ends up
            // shown as pressed.
            resetToolButtons();
            ImageButton imageButton = this.positionButton;
            imageButton.setSelected(true);
            if (imageButton.isSelected()) {
                imageButton.setImageTintList(this.pressedTint);
            } else {
                imageButton.setImageTintList(this.unpressedTint);
            }
        } else if (id == R.id.erase_sub_button) {
            resetToolButtons();
            this.eraseSubButton.setSelected(false);
            this.unEraseSubButton.setSelected(false);
            this.eraseSubButton.setSelected(true);
            EraseView eraseView5 = this.eraseView;
            // Mode 0 is the value this button passes to the view.
            eraseView5.setMode(0);
            this.eraseSubButton.setSelected(false);
            this.unEraseSubButton.setSelected(false);
            this.eraseSubButton.setSelected(true);
            this.unEraseMode = false;
            // z starts out false, so this makes eraseMode the opposite of its previous value.
            if (!this.eraseMode) {
                z = true;
            }
            this.eraseMode = z;
            this.unEraseSubButton.setImageTintList(this.unpressedTint);
            // A tap while the panel is hidden always shows it. From eraseMode
            // false, taps go: on and shown, off and hidden, on and shown.
            if (this.eraserLayout.getVisibility() == View.GONE) {
                this.eraserLayout.setVisibility(View.VISIBLE);
                this.eraseSubButton.setImageTintList(this.pressedTint);
                return;
            } else if (this.eraseMode) {
                this.eraserLayout.setVisibility(View.VISIBLE);
                this.eraseSubButton.setImageTintList(this.pressedTint);
                return;
            } else {
                this.eraseSubButton.setImageTintList(this.unpressedTint);
                this.eraserLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.unerase_sub_button) {
            // Mirrors the erase branch, but with mode 1, the unerase button and unEraseMode, and
            // it clears eraseMode instead.
            resetToolButtons();
            this.eraseSubButton.setSelected(false);
            this.unEraseSubButton.setSelected(false);
            this.eraseSubButton.setSelected(true);
            EraseView eraseView6 = this.eraseView;
            eraseView6.setMode(1);
            this.eraseSubButton.setSelected(false);
            this.unEraseSubButton.setSelected(false);
            this.unEraseSubButton.setSelected(true);
            this.eraseMode = false;
            if (!this.unEraseMode) {
                z = true;
            }
            this.unEraseMode = z;
            this.eraseSubButton.setImageTintList(this.unpressedTint);
            // Same panel rules as erase: a hidden panel is always shown, and otherwise the new
            // unEraseMode decides whether the panel stays shown or is hidden.
            if (this.eraserLayout.getVisibility() == View.GONE) {
                this.eraserLayout.setVisibility(View.VISIBLE);
                this.unEraseSubButton.setImageTintList(this.pressedTint);
                return;
            } else if (this.unEraseMode) {
                this.eraserLayout.setVisibility(View.VISIBLE);
                this.unEraseSubButton.setImageTintList(this.pressedTint);
                return;
            } else {
                this.unEraseSubButton.setImageTintList(this.unpressedTint);
                this.eraserLayout.setVisibility(View.GONE);
            }
        } else {
            if (id == R.id.nextButton) {
                // When opened from the edit screen, the saved path goes back as RESULT_OK.
                // Otherwise the video editor is started with it. Either way this screen finishes.
                if (this.eraseFromEdit || this.fromEditScreen) {
                    Intent intent = new Intent();
                    // saveImage runs here, and the path it returns is the value sent under
                    // EDIT_IMAGE_PATH.
                    intent.putExtra("EDIT_IMAGE_PATH", this.eraseView.saveImage());
                    setResult(RESULT_OK, intent);
                } else {
                    // The application context starts the editor without NEW_TASK, and finish()
                    // then closes this screen.
                    Intent intent2 = new Intent(getApplicationContext(), MainVideoEditActivity.class);
                    intent2.putExtra("EDIT_IMAGE_PATH", this.eraseView.saveImage());
                    startActivity(intent2);
                }
                finish();
                return;
            } else if (id == R.id.ib_back) {
                onBackPressed();
                return;
            } else if (id == R.id.colorButton) {
                // cycles the canvas background: pattern, white, black
                int i = (this.backgroundIndex + 1) % 3;
                // Each tap advances by one with wrap-around. For example, from 2, (2+1)%3 = 0
                // returns to the pattern. The button always shows the colour that the next tap
                // will apply.
                if (i != 0) {
                    if (i == 1) {
                        this.mainLayout.setBackgroundColor(Color.WHITE);
                        this.colorButton.setBackgroundResource(R.drawable.black_drawable);
                    } else if (i == 2) {
                        this.mainLayout.setBackgroundColor(Color.BLACK);
                        this.colorButton.setBackgroundResource(R.drawable.transparent_drawable);
                    }
                } else {
                    this.mainLayout.setBackgroundResource(R.drawable.bgbblank);
                    this.colorButton.setBackgroundResource(R.drawable.white_drawable);
                }
                this.backgroundIndex = i;
                return;
            } else if (id == R.id.undoButton) {
                EraseView eraseView7 = this.eraseView;
                Log.d(eraseView7.tag, "Undo");
                EraseView.prepareHistoryChange();
                // Undo needs a non-empty history and an index above 0. Otherwise only the button
                // refresh below runs.
                if (eraseView7.pixelHistory != null && eraseView7.pixelHistory.size() > 0 && eraseView7.historyIndex > 0) {
                    // The index moves back first. The flag at the new index + 1 then belongs to
                    // the step that was just undone.
                    eraseView7.historyIndex--;
                    // a step recorded as a mirror flips the original back
                    if (eraseView7.mirrorHistory.get(eraseView7.historyIndex + 1).booleanValue()) {
                        Matrix matrix2 = new Matrix();
                        matrix2.preScale(-1.0f, 1.0f);
                        // Flipping a second time restores the earlier orientation, because a
                        // horizontal flip is its own inverse. The pixel cache is refreshed right
                        // after.
                        eraseView7.originalBitmap = Bitmap.createBitmap(eraseView7.originalBitmap, 0, 0, eraseView7.originalBitmap.getWidth(), eraseView7.originalBitmap.getHeight(), matrix2, true);
                        Bitmap bitmap2 = eraseView7.originalBitmap;
                        bitmap2.getPixels(eraseView7.originalPixels, 0, bitmap2.getWidth(), 0, 0, eraseView7.originalBitmap.getWidth(), eraseView7.originalBitmap.getHeight());
                    }
                    // Restores the edited bitmap from the array saved at the new index. The array
                    // uses bitmapWidth as its stride, so it covers bitmapWidth by bitmapHeight
                    // ints, for example 120000 for a 400 by 300 image.
                    eraseView7.editedBitmap.setPixels(eraseView7.pixelHistory.get(eraseView7.historyIndex), 0, eraseView7.bitmapWidth, 0, 0, eraseView7.bitmapWidth, eraseView7.bitmapHeight);
                    eraseView7.invalidate();
                }
                // Same test as updateUndoButton. The redo button is refreshed after the branch
                // ends.
                if (this.eraseView.pixelHistory != null && this.eraseView.pixelHistory.size() > 0
                        && this.eraseView.historyIndex > 0) {
                    this.undoButton.setEnabled(true);
                    this.undoButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                } else {
                    this.undoButton.setEnabled(false);
                    this.undoButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorButtonTintUnpress)));
                }
            } else if (id == R.id.redoButton) {
                EraseView eraseView8 = this.eraseView;
                Log.d(eraseView8.tag, "Redo");
                EraseView.prepareHistoryChange();
                // Redo needs a later entry to exist. With 3 entries, index 2 is the last one, and
                // nothing happens there.
                if (eraseView8.pixelHistory != null && eraseView8.pixelHistory.size() > 0 && eraseView8.historyIndex < eraseView8.pixelHistory.size() - 1) {
                    eraseView8.historyIndex++;
                    // Redo tests the flag at the new index, while undo tests the flag just above
                    // its new index. Both therefore read the step being crossed: undoing from 3 to
                    // 2 and redoing from 2 to 3 both read mirrorHistory entry 3.
                    if (eraseView8.mirrorHistory.get(eraseView8.historyIndex).booleanValue()) {
                        Matrix matrix3 = new Matrix();
                        matrix3.preScale(-1.0f, 1.0f);
                        eraseView8.originalBitmap = Bitmap.createBitmap(eraseView8.originalBitmap, 0, 0, eraseView8.originalBitmap.getWidth(), eraseView8.originalBitmap.getHeight(), matrix3, true);
                        Bitmap bitmap3 = eraseView8.originalBitmap;
                        bitmap3.getPixels(eraseView8.originalPixels, 0, bitmap3.getWidth(), 0, 0, eraseView8.originalBitmap.getWidth(), eraseView8.originalBitmap.getHeight());
                    }
                    // As in undo, the stored pixels at the new index replace the whole edited
                    // bitmap.
                    eraseView8.editedBitmap.setPixels(eraseView8.pixelHistory.get(eraseView8.historyIndex), 0, eraseView8.bitmapWidth, 0, 0, eraseView8.bitmapWidth, eraseView8.bitmapHeight);
                    eraseView8.invalidate();
                }
                updateUndoButton();
            } else {
                // Any other id returns here, before the redo refresh.
                return;
            }
            // Only the undo and redo branches reach this line. The tool branches finish inside the
            // outer if chain.
            updateRedoButton();
        }
    }

    /**
     * Deselects mirror and position and gives the erase, unerase and position buttons the
     * unpressed tint. Callers then mark the tool they picked.
     */
    public final void resetToolButtons() {
        this.mirrorButton.setSelected(false);
        this.positionButton.setSelected(false);
        this.eraseSubButton.setImageTintList(this.unpressedTint);
        this.unEraseSubButton.setImageTintList(this.unpressedTint);
        this.positionButton.setImageTintList(this.unpressedTint);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eraser_bg);
        getContentResolver();
        this.unpressedTint = ColorStateList.valueOf(getResources().getColor(R.color.colorButtonTintUnpress));
        this.pressedTint = ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary));
        this.eraseImagePath = getIntent().getStringExtra("ERASE_IMAGE_PATH");
        this.eraseFromEdit = getIntent().getBooleanExtra("ERASE_IMAGE_FROM_EDIT", false);
        this.fromEditScreen = getIntent().getBooleanExtra("FROM_EDIT_SCREEN", false);
        this.sourceBitmap = BitmapFactory.decodeFile(this.eraseImagePath);
        this.hardnessSeekBar = findViewById(R.id.hardness_seekbar);
        this.brushSizeSeekBar = findViewById(R.id.brushsize_seekbar);
        this.mainLayout = findViewById(R.id.mainLayout);
        float density = getResources().getDisplayMetrics().density;
        this.mainLayout.post(new Runnable() {
            @Override
            public void run() {
                // Inside the runnable, mainLayout has been measured, so these sizes are its real
                // dimensions rather than the zeros it reports before layout.
                EraserActivity.this.viewWidth = EraserActivity.this.mainLayout.getWidth();
                EraserActivity.this.viewHeight = EraserActivity.this.mainLayout.getHeight();
                EraserActivity.this.aspectRatio = ((double) EraserActivity.this.viewHeight) / ((double) EraserActivity.this.viewWidth);
                // fit the image inside the layout while keeping its proportions
                if (((double) EraserActivity.this.sourceBitmap.getHeight()) / ((double) EraserActivity.this.sourceBitmap.getWidth()) < EraserActivity.this.aspectRatio) {
                    // For example, a 1080 by 1920 layout gives a ratio of about 1.78. A 2000 by
                    // 1000 image (ratio 0.5) fills the width at 1080, and its height becomes 540.
                    // A 1000 by 3000 image (ratio 3) takes the else branch: its height is 1920 and
                    // its width is 640.
                    EraserActivity.this.imageWidth = EraserActivity.this.viewWidth;
                    EraserActivity.this.imageHeight = (int) ((((double) EraserActivity.this.sourceBitmap.getHeight()) / ((double) EraserActivity.this.sourceBitmap.getWidth())) * ((double) EraserActivity.this.imageWidth));
                } else {
                    EraserActivity.this.imageHeight = EraserActivity.this.viewHeight;
                    EraserActivity.this.imageWidth = (int) ((((double) EraserActivity.this.sourceBitmap.getWidth()) / ((double) EraserActivity.this.sourceBitmap.getHeight())) * ((double) EraserActivity.this.imageHeight));
                }
                // With filter set to false, the scaled copy is made without bilinear smoothing.
                // The field then points at the scaled bitmap.
                EraserActivity.this.sourceBitmap = Bitmap.createScaledBitmap(EraserActivity.this.sourceBitmap, EraserActivity.this.imageWidth, EraserActivity.this.imageHeight, false);
                // EraseView receives both the fitted image size and the full layout size. It is
                // added at the layout's size, so it covers the whole of mainLayout.
                EraserActivity.this.eraseView = new EraseView(EraserActivity.this, EraserActivity.this.sourceBitmap, EraserActivity.this.imageWidth, EraserActivity.this.imageHeight, EraserActivity.this.viewWidth, EraserActivity.this.viewHeight);
                EraserActivity.this.eraseView.setLayoutParams(new ViewGroup.LayoutParams(EraserActivity.this.viewWidth, EraserActivity.this.viewHeight));
                EraserActivity.this.mainLayout.addView(EraserActivity.this.eraseView);
                EraserActivity.this.mirrorButton = EraserActivity.this.findViewById(R.id.mirrorButton);
                // The activity itself listens to each button, so every click ends up in onClick.
                EraserActivity.this.mirrorButton.setOnClickListener(EraserActivity.this);
                EraserActivity.this.positionButton = EraserActivity.this.findViewById(R.id.positionButton);
                EraserActivity.this.positionButton.setOnClickListener(EraserActivity.this);
                EraserActivity.this.eraseSubButton = EraserActivity.this.findViewById(R.id.erase_sub_button);
                EraserActivity.this.eraseSubButton.setOnClickListener(EraserActivity.this);
                EraserActivity.this.unEraseSubButton = EraserActivity.this.findViewById(R.id.unerase_sub_button);
                EraserActivity.this.unEraseSubButton.setOnClickListener(EraserActivity.this);
                // At setup, erase is the only tool shown with the pressed tint.
                EraserActivity.this.eraseSubButton.setImageTintList(EraserActivity.this.pressedTint);
                EraserActivity.this.unEraseSubButton.setImageTintList(EraserActivity.this.unpressedTint);
                EraserActivity.this.positionButton.setImageTintList(EraserActivity.this.unpressedTint);
                EraserActivity.this.nextButton = EraserActivity.this.findViewById(R.id.nextButton);
                EraserActivity.this.backButton = EraserActivity.this.findViewById(R.id.ib_back);
                EraserActivity.this.nextButton.setOnClickListener(EraserActivity.this);
                EraserActivity.this.backButton.setOnClickListener(EraserActivity.this);
                EraserActivity.this.backButton.setColorFilter(EraserActivity.this.getResources().getColor(R.color.colorPrimary));
                EraserActivity.this.nextButton.setColorFilter(EraserActivity.this.getResources().getColor(R.color.colorPrimary));
                EraserActivity.this.undoButton = EraserActivity.this.findViewById(R.id.undoButton);
                EraserActivity.this.undoButton.setOnClickListener(EraserActivity.this);
                EraserActivity.this.redoButton = EraserActivity.this.findViewById(R.id.redoButton);
                EraserActivity.this.redoButton.setOnClickListener(EraserActivity.this);
                // Only the redo button is refreshed during setup.
                EraserActivity.this.updateRedoButton();
                EraserActivity.this.eraserLayout = EraserActivity.this.findViewById(R.id.eraser_layout);
                EraserActivity.this.colorButton = EraserActivity.this.findViewById(R.id.colorButton);
                EraserActivity.this.colorButton.setOnClickListener(EraserActivity.this);
                // The hardness bar uses BrushSizeListener, which writes its progress into the
                // static brushSize.
                EraserActivity.this.hardnessSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());
                EraserActivity.this.brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                        // The size bar's progress goes to setEraseOffset on every change, whether
                        // the user moved it or code did, because the fromUser flag is not checked.
                        EraserActivity.this.eraseView.setEraseOffset(i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });
    }
}
