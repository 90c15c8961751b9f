package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.google.GoogleEmojiProvider;
import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The emoji panel built and toggled as the keyboard service does, over an emoji area in a window. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    EditText editor;
    LinearLayout emojiKeyboardLayout;
    RelativeLayout emojisLayout;
    EmojiPanel panel;
    int backspaces;

    @Before
    public void buildPanel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout window = new LinearLayout(activity);
        window.setOrientation(LinearLayout.VERTICAL);
        editor = new EditText(activity);
        window.addView(editor);
        emojiKeyboardLayout = new LinearLayout(activity);
        emojiKeyboardLayout.setVisibility(View.GONE);
        emojisLayout = new RelativeLayout(activity);
        emojiKeyboardLayout.addView(emojisLayout, ViewGroup.LayoutParams.MATCH_PARENT, 600);
        window.addView(emojiKeyboardLayout);
        activity.setContentView(window);
        final InputConnection input = editor.onCreateInputConnection(new EditorInfo());

        InputMethodService service = Robolectric.setupService(InputMethodService.class);
        EmojiManager.install(new GoogleEmojiProvider());
        EmojiPanel.Builder builder = new EmojiPanel.Builder(emojisLayout);
        builder.onBackspaceClickListener = new OnEmojiBackspaceClickListener() {
            @Override
            public void onEmojiBackspaceClick(View view) {
                backspaces++;
            }
        };
        builder.onEmojiClickListener = new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiImageView imageView, Emoji emoji) {
                input.commitText(emoji.getUnicode(), 1);
            }
        };
        panel = new EmojiPanel(service, emojisLayout, 0, builder.recentEmoji, builder.variantEmoji,
                builder.backgroundColor, builder.iconColor, builder.dividerColor, builder.pageTransformer,
                builder.keyboardAnimationStyle);
        panel.onEmojiClickListener = builder.onEmojiClickListener;
        panel.onBackspaceClickListener = builder.onBackspaceClickListener;
    }

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void opensOverTheEmojiAreaAndTypesTheTappedEmoji() {
        // -10000: toggle while the area is still hidden, then show the area.
        panel.toggle();
        frames();
        assertFalse(panel.popupWindow.isShowing());
        emojiKeyboardLayout.setVisibility(View.VISIBLE);
        frames();
        assertTrue(panel.popupWindow.isShowing());
        assertEquals(600, panel.popupWindow.getHeight());

        ViewGroup emojiView = (ViewGroup) panel.popupWindow.getContentView();
        GridView page = (GridView) ((ViewGroup) emojiView.findViewById(com.vanniktech.emoji.R.id.emojiViewPager)).getChildAt(0);
        EmojiImageView first = (EmojiImageView) page.getChildAt(0);
        first.performClick();
        String typed = editor.getText().toString();
        assertTrue(typed.length() > 0);
        assertEquals(typed, panel.recentEmoji.getRecentEmojis().iterator().next().getUnicode());

        ViewGroup tabs = emojiView.findViewById(com.vanniktech.emoji.R.id.emojiViewTab);
        View backspace = tabs.getChildAt(tabs.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        backspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        backspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, backspaces);
    }

    @Test
    public void emojiIconTogglesTwiceAndStaysOpenUntilTheAreaHides() {
        emojiKeyboardLayout.setVisibility(View.VISIBLE);
        frames();
        // The emoji icon: toggle() when not showing, then toggle() again.
        panel.toggle();
        panel.toggle();
        frames();
        assertTrue(panel.popupWindow.isShowing());
        panel.toggle();
        assertFalse(panel.popupWindow.isShowing());
        panel.toggle();
        frames();
        assertTrue(panel.popupWindow.isShowing());
        // The sticker tab hides the emoji area.
        emojisLayout.setVisibility(View.GONE);
        frames();
        assertFalse(panel.popupWindow.isShowing());
    }
}
