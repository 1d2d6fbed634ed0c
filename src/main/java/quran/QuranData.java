/*
 * Loads the bundled text into parallel arrays in ayah order, then answers lookups and keyword
 * searches over them. load() must run before any other method, because count and the arrays are
 * set only there. Each lookup scans the arrays in order and returns either a 1-based number, with
 * 0 when nothing matches, or a 0-based index. Searches over the Arabic and over the translation
 * each keep their own result list and current result page, and the next and previous calls step
 * through that list five at a time.
 */
package quran;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The text, one ayah a line of quran.txt: surat|ayat|juz|page|arabic|translation. A word that a
 * tajwid rule colours ends with '#' and the number of its Palette constant.
 */
public class QuranData {
    private static final int RESULTS_PER_PAGE = 5;
    int count;
    int[] surat;
    int[] ayat;
    int[] juz;
    int[] page;
    String[] arabic;
    String[] translation;
    /**
     * Indexed by search kind, 0 for Arabic and 1 for translation. A slot stays null until that
     * kind is first searched, so turning pages before then gives null.
     */
    private Vector[] results = new Vector[2];
    private int[] resultPage = new int[2];

    public void load() {
        Vector lines = new Vector();
        try {
            InputStream in = this.getClass().getResourceAsStream("/quran.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            char[] buf = new char[1024];
            int len;
            // Reads the whole stream in 1024-char chunks and splits lines on '\n' by hand. '\r' is
            // dropped, so CRLF lines parse the same way.
            while ((len = reader.read(buf, 0, buf.length)) > 0) {
                for (int i = 0; i < len; i++) {
                    if (buf[i] == '\n') {
                        lines.addElement(line.toString());
                        line.setLength(0);
                    } else if (buf[i] != '\r') {
                        line.append(buf[i]);
                    }
                }
            }
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        this.count = lines.size();
        this.surat = new int[this.count];
        this.ayat = new int[this.count];
        this.juz = new int[this.count];
        this.page = new int[this.count];
        this.arabic = new String[this.count];
        this.translation = new String[this.count];
        for (int i = 0; i < this.count; i++) {
            String line = (String) lines.elementAt(i);
            String[] field = new String[6];
            int start = 0;
            // Each of the first five fields ends at a '|'. The sixth field takes the rest of the
            // line, so a translation may itself contain '|'.
            for (int k = 0; k < 5; k++) {
                int end = line.indexOf('|', start);
                field[k] = line.substring(start, end);
                start = end + 1;
            }
            field[5] = line.substring(start);
            this.surat[i] = Integer.parseInt(field[0]);
            this.ayat[i] = Integer.parseInt(field[1]);
            this.juz[i] = Integer.parseInt(field[2]);
            this.page[i] = Integer.parseInt(field[3]);
            this.arabic[i] = field[4];
            this.translation[i] = field[5];
        }
    }

    /**
     * Returns the ayah's 1-based position, for example 1 for the first line of the file, or 0 when
     * no ayah has this surah and ayah pair.
     */
    public int findAyahNumber(int surat, int ayat) {
        for (int i = 0; i < this.count; i++) {
            if (this.surat[i] == surat && this.ayat[i] == ayat) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Follows the same rule as findAyahNumber: it returns the 1-based position of the first ayah
     * on the page, or 0 when no ayah has that page.
     */
    public int findPage(int page) {
        for (int i = 0; i < this.count; i++) {
            if (this.page[i] == page) {
                return i + 1;
            }
        }
        return 0;
    }

    public int findAyahIndex(int juz, int page) {
        // Juz 1 starts on page 1 of the mushaf and juz n on page 20 * (n - 1) + 2.
        int target = (juz == 1 ? 1 : 20 * (juz - 1) + 2) + (page < 1 ? 0 : page - 1);
        // For example, juz 3 page 4 gives 20 * 2 + 2 = 42, plus 3, which is 45. The method returns
        // the 0-based index of the first ayah whose page is at least 45, or the last ayah when the
        // target lies past the text. A page below 1 counts as the juz's first page.
        for (int i = 0; i < this.count; i++) {
            if (this.page[i] >= target) {
                return i;
            }
        }
        return this.count - 1;
    }

    public Vector searchAyat(String keyword) {
        return this.search(0, keyword);
    }

    public Vector nextAyatResults() {
        return this.turn(0, 1);
    }

    public Vector prevAyatResults() {
        return this.turn(0, -1);
    }

    public Vector searchTerjemah(String keyword) {
        return this.search(1, keyword);
    }

    public Vector nextTerjemahResults() {
        return this.turn(1, 1);
    }

    public Vector prevTerjemahResults() {
        return this.turn(1, -1);
    }

    /**
     * kind 0 searches the Arabic, 1 the translation; each keeps its own results.
     */
    private Vector search(int kind, String keyword) {
        // The keyword and each text are normalised the same way: plain() for the Arabic, lower
        // case for the translation. Matching therefore ignores those marks or case. An empty key
        // skips the loop entirely.
        String key = kind == 0 ? plain(keyword) : keyword.toLowerCase();
        Vector found = new Vector();
        for (int i = 0; i < this.count && key.length() > 0; i++) {
            String text = kind == 0 ? plain(this.arabic[i]) : this.translation[i].toLowerCase();
            if (text.indexOf(key) >= 0) {
                found.addElement(new Integer(i));
            }
        }
        // A new search replaces that kind's results and restarts at page 0. turn(kind, 0) then
        // yields null when nothing matched, for example for an empty keyword, because 0 * 5 >= 0.
        this.results[kind] = found;
        this.resultPage[kind] = 0;
        return this.turn(kind, 0);
    }

    /**
     * The page of results step pages on from the one shown, or null where there is none.
     */
    private Vector turn(int kind, int step) {
        Vector all = this.results[kind];
        int n = this.resultPage[kind] + step;
        // A page is rejected before resultPage changes, so a step past either end leaves the
        // current page in place. For example, with 12 results, page 2 shows items 10 and 11, and a
        // step to page 3 fails because 15 >= 12.
        if (all == null || n < 0 || n * RESULTS_PER_PAGE >= all.size()) {
            return null;
        }
        this.resultPage[kind] = n;
        Vector part = new Vector();
        for (int i = n * RESULTS_PER_PAGE; i < all.size() && i < (n + 1) * RESULTS_PER_PAGE; i++) {
            part.addElement(all.elementAt(i));
        }
        return part;
    }

    /**
     * The Arabic without harakat, Quranic annotation signs, tatweel and tajwid marks, and with alif
     * wasla read as alif.
     */
    static String plain(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A '#' and the digits after it form a word's tajwid colour tag, so they never reach
            // the text that is searched.
            if (c == '#') {
                while (i + 1 < text.length() && Character.isDigit(text.charAt(i + 1))) {
                    i++;
                }
            } else if (c == '\u0671') {
                sb.append('\u0627');
            } else if ((c < '\u064B' || c > '\u065F') && c != '\u0670' && c != '\u0640'
                    && (c < '\u06D6' || c > '\u06ED')) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
