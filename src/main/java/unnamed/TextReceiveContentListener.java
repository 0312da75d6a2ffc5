/*
 * Content receiver for a TextView that pastes every clip item as text into its Editable and
 * returns null, reporting all of it consumed; payloads from source 2 are returned untouched. The
 * first usable item replaces the current selection, and each later one is inserted on a new line
 * at the selection end.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextReceiveContentListener implements ContentReceiver {
    @Override
    public final ReceivedContent onReceiveContent(View view, ReceivedContent payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        ReceivedContent.Details details = payload.payload;
        // content from source 2 is handed back unconsumed
        if (details.getSource() == 2) {
            return payload;
        }
        ClipData clip = details.getClip();
        int firstFlags = details.getFlags();
        boolean alreadyPrompted = false;
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        int i = 0;
        while (i < clip.getItemCount()) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            // flag 1 asks for the content as plain text
            if ((firstFlags & 1) != 0) {
                text = item.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = item.coerceToStyledText(context);
            }
            // Items that coerce to null are skipped and do not count as the first item.
            if (text != null) {
                if (!alreadyPrompted) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Normalizes a reversed or missing selection; e.g. start 7 and end 3 replace
                    // the range 3..7, and -1 positions become 0.
                    int selStart = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int selEnd = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapsing the selection to selEnd before replacing leaves a cursor rather
                    // than a range, and later items are inserted at that cursor.
                    Selection.setSelection(editable, selEnd);
                    editable.replace(selStart, selEnd, text);
                    alreadyPrompted = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                }
            }
            i++;
        }
        return null;
    }
}
