/*
 * Draws one emoji glyph with the Typeface held in the glyph's metadata, first filling a background
 * rectangle when the effective paint has a background color. Other character styles on the same
 * text range are applied to a reused copy of the paint before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public final class EmojiBackgroundSpan extends BaseEmojiSpan {

    /**
     * Created on first need and overwritten from the incoming paint on every draw that has other
     * spans.
     */
    public TextPaint cachedPaint;

    public EmojiBackgroundSpan(@NonNull EmojiGlyph glyph) {
        super(glyph);
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
    @NonNull Paint paint) {
        final boolean hasBackgroundSpan;
        TextPaint bgPaint;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
            // True unless the range holds no styles or only this span; e.g. this span plus one
            // other gives 2 spans and true.
            hasBackgroundSpan = spans.length != 0 && (spans.length != 1 || spans[0] != this);
            if (hasBackgroundSpan) {
                if (cachedPaint == null) cachedPaint = new TextPaint();
                bgPaint = cachedPaint;
                bgPaint.set(paint);
                for (int i = 0; i < spans.length; i++) {
                    final CharacterStyle characterStyle = spans[i];
                    characterStyle.updateDrawState(bgPaint);
                }
            } else bgPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        } else {
            hasBackgroundSpan = false;
            bgPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        }

        if (bgPaint != null && bgPaint.bgColor != 0) {
            // The rectangle covers the glyph's width from x, top to bottom; color and style are
            // restored afterwards so the glyph is drawn with the original ones.
            float right = x + width;
            int originColor = bgPaint.getColor();
            Paint.Style originStyle = bgPaint.getStyle();
            bgPaint.setColor(bgPaint.bgColor);
            bgPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, bgPaint);
            bgPaint.setStyle(originStyle);
            bgPaint.setColor(originColor);
        }
        EmojiCompat.get().getClass();
        paint = bgPaint != null ? bgPaint : paint;
        final EmojiGlyph glyph = this.glyph;
        final MetadataRepo metadata = glyph.metadata;
        Typeface emojiTypeface = metadata.d;
        Typeface originTypeface = paint.getTypeface();
        paint.setTypeface(emojiTypeface);
        // Draws two chars from the metadata array starting at glyph.index * 2, e.g. index 3 draws
        // chars 6 and 7, then restores the typeface.
        canvas.drawText(metadata.b, glyph.index * 2, 2, x, y, paint);
        paint.setTypeface(originTypeface);
    }
}
