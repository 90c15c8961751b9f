/*
 * Works on the service's fromLanguage and toLanguage fields and on the popup's labels and text
 * boxes. The swapped pair is saved under the FROM_LANGUAGE and TO_LANGUAGE keys that
 * ClipboardChangeListener and ExpandClickListener read, so later popups keep the new direction. A
 * translation starts only when the input box had text before the swap, a network is connected or
 * connecting, and the swapped-in input is not empty; otherwise a toast explains which check
 * failed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

import java.util.Arrays;

/**
 * Swaps the source and target languages and their texts, saves the languages, and translates the new
 * input in the new direction.
 */
public final class SwapLanguageListener implements View.OnClickListener {

    public final CBTranslatorWatcherService service;

    public final ImageView swapIcon;

    public final TextView fromLabel;

    public final TextView toLabel;

    public final String[] languageCodes;

    public final String[] languageNames;

    public final EditText sourceInput;

    public final EditText resultOutput;

    public SwapLanguageListener(CBTranslatorWatcherService service, ImageView swapIcon, TextView fromLabel, TextView toLabel, String[] languageCodes, String[] languageNames, EditText sourceInput, EditText resultOutput) {
        this.service = service;
        this.swapIcon = swapIcon;
        this.fromLabel = fromLabel;
        this.toLabel = toLabel;
        this.languageCodes = languageCodes;
        this.languageNames = languageNames;
        this.sourceInput = sourceInput;
        this.resultOutput = resultOutput;

    }

    @Override
    public void onClick(View view) {
        // Spins the swap icon one full turn about its centre at constant speed over 700 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(700);
        swapIcon.startAnimation(rotateAnimation);

        // animations
        Animation fromLabelSlideInLeft = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.anim_slide_in_left);
        Animation fromLabelSlideOutLeft = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.anim_slide_out_left);
        Animation toLabelSlideInRight = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.anim_slide_in_right);
        Animation toLabelSlideOutRight = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.anim_slide_out_right);
        // Each label gets its slide-out animation and then its slide-in; startAnimation replaces a
        // view's current animation, so the slide-in is the one left set.
        fromLabel.startAnimation(fromLabelSlideOutLeft);
        fromLabel.startAnimation(fromLabelSlideInLeft);
        toLabel.startAnimation(toLabelSlideOutRight);
        toLabel.startAnimation(toLabelSlideInRight);

        // 번역 언어 transpose & change label
        String tempLang = service.toLanguage;
        // The temporary holds the old target so the two fields trade values: from A and to B
        // becomes from B and to A.
        service.toLanguage = service.fromLanguage;
        service.fromLanguage = tempLang;
        int fromIndex = Arrays.asList(languageCodes).indexOf(service.fromLanguage);
        int toIndex = Arrays.asList(languageCodes).indexOf(service.toLanguage);
        // Labels are matched by index, as in ExpandClickListener; a code that is not in the list
        // leaves its label unchanged.
        if (fromIndex >= 0 && fromIndex < languageNames.length)
            fromLabel.setText(languageNames[fromIndex]);
        if (toIndex >= 0 && toIndex < languageNames.length)
            toLabel.setText(languageNames[toIndex]);

        SharedPreferences.Editor editor = service.prefs.edit();
        editor.putString("FROM_LANGUAGE", service.fromLanguage);
        editor.putString("TO_LANGUAGE", service.toLanguage);
        // The fields already hold the new pair, so the translation below does not wait for this
        // asynchronous write.
        editor.apply();

        // translate
        if (null != sourceInput && !"".equals(sourceInput.getText().toString())) {
            // The texts swap with the languages: the old result, written in the new source
            // language, becomes the input and is sent for translation.
            String oldSource = sourceInput.getText().toString();
            // The old result becomes the input, so if no result had arrived, the input is now
            // empty and the empty-input toast shows in place of a translation. Example: input
            // hello with an empty result leaves an empty input and hello in the result box.
            sourceInput.setText(resultOutput.getText());
            resultOutput.setText(oldSource);

            // 인터넷 전달 가능 여부를 체크
            ConnectivityManager connectMgr = (ConnectivityManager)service.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and that case leads to
            // the not-connected toast.
            NetworkInfo network = connectMgr.getActiveNetworkInfo();
            // 데이터 통신이 가능할 상태면
            if(network != null && network.isConnectedOrConnecting()){
                // 입력된 값이 있는 경우에만 처리
                if (!"".equals(sourceInput.getText().toString())) {
                    CBTranslatorWatcherService.TranslateTask translateTask = new CBTranslatorWatcherService.TranslateTask();
                    translateTask.execute(sourceInput.getText().toString(), service.fromLanguage, service.toLanguage);
                } else {
                    Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.prompt_input_empty), Toast.LENGTH_LONG).show();
                }
            // 인터넷 전달이 되지 않는 상태면
            } else{
                Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.internet_not_connected), Toast.LENGTH_LONG ).show();
            }
        }
    }
}
