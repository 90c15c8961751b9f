/*
 * Starts a translation of the overlay's input text when the translate icon is tapped. The icon
 * plays its zoom-and-rotate animation on every tap. The click then does one of three things: it
 * warns that there is no connection, warns that the input is empty, or launches a background
 * translate task from the service's source language to its target language.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

public final class ServiceTranslateClickListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;
    public final ImageView icon;
    public final EditText inputText;

    public ServiceTranslateClickListener(CBTranslatorWatcherService service, ImageView icon, EditText inputText) {
        this.service = service;
        this.icon = icon;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(View v) {
        icon.startAnimation(AnimationUtils.loadAnimation(service.getApplicationContext(),
                R.anim.zoom_rotate));
        // Connectivity is checked before the input, so with no network even an empty input gets
        // the internet message.
        if (!CBTranslatorWatcherService.isNetworkAvailable(service.getApplicationContext())) {
            Toast.makeText(service.getApplicationContext(), service.getResources().getString(
                    R.string.internet_not_connected), Toast.LENGTH_LONG).show();
        } else if (!"".equals(inputText.getText().toString())) {
            CBTranslatorWatcherService.TranslateTask translateTask = new CBTranslatorWatcherService.TranslateTask();
            // The parameter order is text, source language, target language.
            // Each click runs a new task, so rapid clicks start translations that run in parallel.
            translateTask.execute(inputText.getText().toString(), service.fromLanguage, service.toLanguage);
        } else {
            // Reached only when the network is up and the input text is an empty string.
            Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.prompt_input_empty),
                    Toast.LENGTH_LONG).show();
        }
    }
}
