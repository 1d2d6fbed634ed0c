/*
 * Holds the characters of a typed code. append() stores a key code as a char, and set() replaces
 * the whole text.
 */
package unnamed;

public final class CodeBuffer {
    private StringBuffer text;

    public CodeBuffer(int capacity) {
        this.text = new StringBuffer(capacity);
    }

    public void append(int key) {
        this.text.append((char) key);
    }

    public void clear() {
        this.text.setLength(0);
    }

    public void set(String code) {
        this.clear();
        this.text.append(code);
    }

    public String toString() {
        return this.text.toString();
    }
}
