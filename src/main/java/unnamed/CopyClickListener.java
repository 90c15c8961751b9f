/*
 * Copies the result box's current text to the clipboard as a plain-text clip labelled
 * TRANSLATE_RESULT, replacing the primary clip, and confirms this with a long toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

public final class CopyClickListener implements View.OnClickListener {

    public final CBTranslatorWatcherService service;

    public final ClipboardManager clipboard;

    public final EditText resultText;

    public CopyClickListener(CBTranslatorWatcherService service, ClipboardManager clipboard, EditText resultText) {
        this.service = service;
        this.clipboard = clipboard;
        this.resultText = resultText;
    }

    @Override
    public void onClick(View v) {
        ClipData clip = ClipData.newPlainText("TRANSLATE_RESULT", resultText.getText().toString());
        // Setting the primary clip raises a clip-change event, which reaches
        // ClipboardChangeListener if it is registered on this manager.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.copied), Toast.LENGTH_LONG ).show();
    }
}
