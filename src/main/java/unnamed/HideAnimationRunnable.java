/*
 * Runs the second half of FavoriteClickListener's animation: it starts the hide animation on the
 * favorite icon and leaves the icon invisible.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationRunnable implements Runnable {

    public final FavoriteClickListener owner;

    public final Animation hideAnimation;

    public HideAnimationRunnable(FavoriteClickListener owner, Animation hideAnimation) {
        this.owner = owner;
        this.hideAnimation = hideAnimation;
    }

    @Override
    public void run() {
        owner.favoriteIcon.startAnimation(this.hideAnimation);
        owner.favoriteIcon.setVisibility(View.INVISIBLE);
    }
}
