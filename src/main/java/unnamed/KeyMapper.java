/*
 * Maps key codes -21 and -22 onto -6 and -7, and returns every other key code unchanged.
 */
package unnamed;

public final class KeyMapper {
    public static int gameAction(int keyCode) {
        // The other common soft-key numbering.
        if (keyCode == -21) {
            return -6;
        } else if (keyCode == -22) {
            return -7;
        }
        return keyCode;
    }
}
