/*
 * Runnable that copies a translate task's accumulated text into the activity's static result
 * field; because it changes a view, run must be called on the UI thread.
 */
package unnamed;

import com.drarivel.gujaratitypingkeyboard.activity.TranslateActivity;

public final class ResultTextUpdater implements Runnable {
    public final TranslateActivity.TranslateTask owner;
    public final StringBuilder text;

    public ResultTextUpdater(TranslateActivity.TranslateTask owner, StringBuilder text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        TranslateActivity.resultEditText.setText(text.toString());
    }
}
