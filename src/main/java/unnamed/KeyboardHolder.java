/*
 * Holds two CustomKeyboard references in static fields that the whole process shares.
 */
package unnamed;

public final class KeyboardHolder {

    public static CustomKeyboard primaryKeyboard;
    public static CustomKeyboard secondaryKeyboard;
}
