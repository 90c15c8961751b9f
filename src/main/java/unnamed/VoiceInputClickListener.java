package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.gujaratitypingkeyboard.R;

/**
 * Starts speech recognition and swaps the keyboard area for the listening panel.
 */
public final class VoiceInputClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public VoiceInputClickListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onClick(View view) {
        this.keyboard.speechRecognizer.startListening(this.keyboard.recognitionIntent);
        // The microphone is disabled so a second tap cannot restart listening while a session
        // runs.
        this.keyboard.microphoneIcon.setEnabled(false);
        this.keyboard.voiceInputErrorIcon.setVisibility(8);
        this.keyboard.microphoneIcon.setVisibility(0);
        this.keyboard.loadingIndicator.setVisibility(0);
        this.keyboard.listeningStatusText.setText(this.keyboard.getString(R.string.please_wait));
        this.keyboard.outputTextView.setVisibility(8);
        this.keyboard.transliterationToggleIcon.setVisibility(8);
        // Height is read before the keyboard view is hidden, so the speak panel takes over the
        // same space.
        int height = this.keyboard.latinKeyboardView.getHeight();
        this.keyboard.emojiKeyboardLayout.setVisibility(8);
        this.keyboard.latinKeyboardView.setVisibility(8);
        this.keyboard.topView.setVisibility(8);
        this.keyboard.speakLayout.setVisibility(0);
        this.keyboard.speakLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        // Marks voice mode so the keyboard knows the speak panel is showing.
        this.keyboard.isVoiceMode = true;
    }
}
