/*
 * Click handler that blanks two text fields, the input and the output, when its view is tapped;
 * the service reference is stored alongside them.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

public final class ClearTextClickListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;
    public final EditText inputField;
    public final EditText outputField;

    public ClearTextClickListener(CBTranslatorWatcherService service, EditText inputField, EditText outputField) {
        this.service = service;
        this.inputField = inputField;
        this.outputField = outputField;
    }


    @Override
    public final void onClick(View v) {
        // Clearing uses setText with an empty string, so any text watchers on these fields are
        // notified, just as for typed edits.
        this.inputField.setText("");
        this.outputField.setText("");
    }
}
