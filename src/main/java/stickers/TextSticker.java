/*
 * Extends ImageSticker with two plain fields; every drawing and gesture method is inherited
 * unchanged.
 */
package stickers;

import android.content.Context;

/**
 * A sticker on the text panel (TextStickerView): a sticker or text image drawn and handled as an
 * ImageSticker. content is the text it was made from, handed back to the text screen for editing.
 */
public class TextSticker extends ImageSticker {

    public String content;
    public boolean isEditing;

    public TextSticker(Context context) {
        super(context);
    }
}
