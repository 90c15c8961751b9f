/*
 * Handles a tap on the favorite button. The favorite icon switches to the filled image and plays a
 * show animation, and a HideAnimationRunnable plays the hide animation 300 ms later. The current
 * source and result texts are added to the shared translation history with the service's language
 * pair and the current time.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.activity.CBTranslatorWatcherService;

public final class FavoriteClickListener implements View.OnClickListener {

    public final CBTranslatorWatcherService service;

    public final ImageView favoriteIcon;

    public final EditText sourceText;

    public final EditText resultText;

    public FavoriteClickListener(CBTranslatorWatcherService service, ImageView favoriteIcon, EditText sourceText, EditText resultText) {
        this.service = service;
        this.favoriteIcon = favoriteIcon;
        this.sourceText = sourceText;
        this.resultText = resultText;
    }

    @Override
    public void onClick(View view) {
        Animation showAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.favorite_animation_show);
        final Animation hideAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.favorite_animation_hide);
        favoriteIcon.setImageResource(R.drawable.icn_favorite_one);
        favoriteIcon.startAnimation(showAnimation);
        // A new Handler binds to the calling thread's looper, the UI thread for a click, so the
        // hide step also runs there.
        Handler handler = new Handler();
        handler.postDelayed(new HideAnimationRunnable(this, hideAnimation), 300);
        CBTranslatorWatcherService.translationHistory.add(sourceText.getText().toString(), resultText.getText().toString(), service.fromLanguage, service.toLanguage, System.currentTimeMillis(), 2);
    }
}
