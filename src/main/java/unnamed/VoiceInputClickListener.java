/*
 * Switches the keyboard into voice-input mode on a tap. It starts the speech recognizer with the
 * keyboard's recognition intent, disables the microphone and shows a loading indicator with a
 * please-wait status. It then hides the keys, emoji layout and top bar, and shows the speak layout
 * in their place.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.gujaratitypingkeyboard.R;

public final class VoiceInputClickListener implements View.OnClickListener {
    public final SoftKeyboard keyboard;

    public VoiceInputClickListener(SoftKeyboard softKeyboard) {
        this.keyboard = softKeyboard;
    }

    @Override
    public final void onClick(View view) {
        this.keyboard.speechRecognizer.startListening(this.keyboard.recognitionIntent);
        this.keyboard.microphoneIcon.setEnabled(false);
        this.keyboard.voiceInputErrorIcon.setVisibility(View.GONE);
        this.keyboard.microphoneIcon.setVisibility(View.VISIBLE);
        this.keyboard.loadingIndicator.setVisibility(View.VISIBLE);
        this.keyboard.listeningStatusText.setText(this.keyboard.getString(R.string.please_wait));
        this.keyboard.outputTextView.setVisibility(View.GONE);
        this.keyboard.transliterationToggleIcon.setVisibility(View.GONE);
        // Height is read before the keyboard view is hidden, so the speak layout takes the height
        // the keys currently occupy and the input area keeps its size.
        int height = this.keyboard.latinKeyboardView.getHeight();
        this.keyboard.emojiKeyboardLayout.setVisibility(View.GONE);
        this.keyboard.latinKeyboardView.setVisibility(View.GONE);
        this.keyboard.topView.setVisibility(View.GONE);
        this.keyboard.speakLayout.setVisibility(View.VISIBLE);
        this.keyboard.speakLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // The flag is set last, after every view change above has been applied.
        this.keyboard.isVoiceMode = true;
    }
}
