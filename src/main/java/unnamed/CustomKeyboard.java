/*
 * Builds a Keyboard whose total height is supplied by the caller instead of the XML. It splits
 * that height into four equal row heights and moves the rows to match. It keeps the enter key so
 * its icon can follow the editor's IME action, and its keys accept touches past the keyboard's
 * outer edges. Both constructors store the height, create KeyboardSettings and then lay out the
 * keys, so settings exists before updateEnterKeyIcon runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.drarivel.gujaratitypingkeyboard.R;

public final class CustomKeyboard extends Keyboard {
    public Key enterKey;
    public KeyboardSettings settings;
    public Context context;
    /**
     * Static, so every instance shares it; getHeight reports the value given to the most recently
     * built keyboard.
     */
    public static int keyboardHeight = 0;

    /**
     * Static row height, set to one quarter of keyboardHeight.
     */
    public static int keyHeight = 0;

    int keyGap = 0;
    int currentY;

    public CustomKeyboard(Context context, int xmlLayoutResId, int keyboardHeight) {
        super(context, xmlLayoutResId);
        this.context = context;
        CustomKeyboard.keyboardHeight = keyboardHeight;
        Log.w("msg", "my keyboard keybpardHeight11---------" + keyboardHeight);
        initSettings();
        initKeyHeight();
    }

    private void initSettings() {
        settings = new KeyboardSettings(context);
    }

    private void initKeyHeight() {
        // Integer division: a keyboardHeight of 810 gives rows of 202, so the four rows fill 808
        // pixels.
        keyHeight = keyboardHeight / 4;
        Log.w("msg", "my keyboard mKeyHeight---------" + keyHeight);
        keyGap = 0;
        setKeyHeight(keyHeight);
        // Called after the keys have their new heights and positions, so the nearest-key lookup
        // that Keyboard derives from key positions matches the new layout; the returned array is
        // not used.
        getNearestKeys(0, 0);
    }

    @Override
    protected void setKeyHeight(int height) {
        Log.w("msg", "my keyboard mKeyHeight---------" + height);
        int prev = 0;
        // Keys arrive in row order. Keys with an XML y of 0 stay put, and each time a key's
        // original y is larger than the last row start seen, currentY advances by one row, so
        // every key of that row gets the same new y. With keyHeight 200, XML rows at 0, 162 and
        // 324 become 0, 200 and 400.
        for (Key key : getKeys()) {
            key.height = height;
            if (key.y != 0) {
                if ((key.y - prev) > 0) {
                    currentY = currentY + keyHeight + keyGap;
                    prev = key.y;
                }
                key.y = currentY;
            }
        }
        super.setKeyHeight(height);
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                XmlResourceParser parser) {
        Key key = new EdgeAwareKey(res, parent, x, y, parser);
        // Code 10 is the newline character, so the key that sends it is kept as the enter key; if
        // no key has it, updateEnterKeyIcon does nothing.
        if (key.codes[0] == 10) {
            this.enterKey = key;
        }
        return key;
    }

    public void updateEnterKeyIcon(int options) {
        if (this.enterKey != null) {
            // The mask keeps the action bits and the no-enter-action flag. When that flag is set,
            // the value matches no single action, so IME_ACTION_DONE together with
            // IME_FLAG_NO_ENTER_ACTION falls to the default return icon.
            int imeAction = options
                    & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            // Search and the default case clear the key label, while the other actions clear only
            // the icon preview; every case also sets the settings keyboard type to special or
            // normal.
            switch (imeAction) {
                case EditorInfo.IME_ACTION_SEARCH:
                    settings.setKeyboardType("special");
                    enterKey.icon = ThemeDrawables.loadDrawable(context, R.drawable.ic_search);
                    enterKey.label = null;
                    return;
                case EditorInfo.IME_ACTION_GO:
                    settings.setKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ThemeDrawables.loadDrawable(context, R.drawable.ic_keyboard_go);
                    return;
                case EditorInfo.IME_ACTION_SEND:
                    settings.setKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ThemeDrawables.loadDrawable(context, R.drawable.ic_keyboard_send);
                    return;
                case EditorInfo.IME_ACTION_NEXT:
                    settings.setKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ThemeDrawables.loadDrawable(context, R.drawable.ic_keyboard_next);
                    return;
                case EditorInfo.IME_ACTION_DONE:
                    settings.setKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ThemeDrawables.loadDrawable(context, R.drawable.ic_keyboard_done);
                    return;
                default:
                    settings.setKeyboardType("normal");
                    enterKey.icon = ThemeDrawables.loadDrawable(context, R.drawable.ic_keyboard_return);
                    enterKey.label = null;
            }
        }
    }

    static final class EdgeAwareKey extends Key {
        public EdgeAwareKey(Resources res, Row parent, int xPos, int yPos,
                            XmlResourceParser parser) {
            super(res, parent, xPos, yPos, parser);
        }

        @Override
        public boolean isInside(int tx, int ty) {
            boolean leftEdge = (edgeFlags & Keyboard.EDGE_LEFT) > 0;
            boolean rightEdge = (edgeFlags & Keyboard.EDGE_RIGHT) > 0;
            boolean topEdge = (edgeFlags & Keyboard.EDGE_TOP) > 0;
            boolean bottomEdge = (edgeFlags & Keyboard.EDGE_BOTTOM) > 0;
            // A key flagged at a keyboard edge stretches past that edge. A left-edge key at x 0
            // and width 100 accepts tx of -5 because tx is still at most x plus width, while an
            // inner key needs x <= tx < x + width, and the same holds on the y axis.
            if (((tx >= this.x || (leftEdge && tx <= x + width)) && (tx < this.x + width || (rightEdge && tx >= x)))
                    && ((ty >= this.y || (topEdge && ty <= y + height)) && (ty < this.y
                    + height || (bottomEdge && ty >= y)))) {
                return true;
            }
            return false;
        }
    }

    public CustomKeyboard(Context context, int modeId, int keyboardHeight, byte a) {
        // Loads the qwerty layout with the given mode id instead of a layout chosen by the caller;
        // the remaining setup matches the first constructor.
        super(context, R.xml.qwerty, modeId);
        this.context = context;
        CustomKeyboard.keyboardHeight = keyboardHeight;
        Log.w("msg", "my keyboard keybpardHeight11---------" + keyboardHeight);
        initSettings();
        initKeyHeight();
    }

    @Override
    public int getHeight() {
        return keyboardHeight;
    }

}
