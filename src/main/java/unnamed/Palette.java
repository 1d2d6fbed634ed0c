/*
 * Maps colour indexes to RGB values for Graphics.setColor. Indexes 0 to 3 are the tajwid numbers
 * that follow '#' in the text. 26 and 27 share one value, and any index without a case, TEXT
 * included, gives black.
 */
package unnamed;

public final class Palette {
    public static final int IKHFA = 0;
    public static final int IDGHAM = 1;
    public static final int IQLAB = 2;
    public static final int QALQALAH = 3;
    public static final int TEXT = 25;
    public static final int BAR = 28;
    public static final int HIGHLIGHT = 29;

    public static int color(int index) {
        switch (index) {
        case IKHFA:
            return 0x00A040;
        case IDGHAM:
            return 0x0060D0;
        case IQLAB:
            return 0xB000B0;
        case QALQALAH:
            return 0xD02020;
        case 4:
            return 0xFFFFFF;
        case 24:
            return 0xFFF8E8;
        case 26:
        case 27:
            return 0x806030;
        case BAR:
            return 0x604020;
        case HIGHLIGHT:
            return 0xFFE090;
        default:
            return 0x000000;
        }
    }
}
