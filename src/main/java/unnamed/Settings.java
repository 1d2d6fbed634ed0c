/*
 * Keeps app settings in MIDP record stores, each holding one decimal string in its first record.
 * The stores hold an activation flag, bookmark slots A, B and C, and numbered values cached in the
 * public num fields. Readers open a store with creation enabled and return 0 or false when it is
 * empty or cannot be read. Writers add the first record, or overwrite record 1 if one exists.
 * Activation also lives in a private string that checkActivation and activate set and isLocked
 * compares, so one of those two must run before isLocked.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class Settings {
    /**
     * This is null until checkActivation or activate runs. isLocked calls compareTo on it, which
     * throws NullPointerException while it is null.
     */
    private static String activationState;
    /**
     * Name of the record store that holds the activation record; no code in this class assigns it.
     */
    public static String activationStore;
    /**
     * Cached copies of the NUM0 to NUM9 stores; a successful read or write updates the matching
     * field.
     */
    public static int num0;
    public static int num1;
    public static int num2;
    public static int num3;
    public static int num4;
    public static int num5;
    public static int num6;
    public static int num7;
    public static int num8;
    public static int num9;

    /*
     * A stored value of 99 in the activation store marks the app as activated.
     */

    public static boolean checkActivation() {
        // The fallback state is set before any store access. An empty store, a parse failure or
        // any RMS exception therefore leaves isLocked() returning true, and this method returns
        // false.
        try {
            RecordStore store;

            activationState = "illegal";

            store = RecordStore.openRecordStore(activationStore, true);
            // A store created by the open call has no records, and reading record 1 from it would
            // throw.
            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return false;
            }

            try {
                // The record is parsed as decimal text; a non-number throws and falls through to
                // the final return false.
                int data = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();

                // Only this branch switches the state to the activation string, which makes
                // isLocked() return false.
                if (data == 99) {
                    activationState = "ACTIVATION_CODE_PLACEHOLDER";
                    return true;
                } else
                    return false;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Accepts only the exact activation string; any other keyword returns false without touching
     * the store. A null keyword throws inside the try, which also returns false.
     */
    public static boolean activate(String keyword) {
        try {
            if (keyword.compareTo("ACTIVATION_CODE_PLACEHOLDER") != 0) {
                return false;
            } else {
                RecordStore store;

                store = RecordStore.openRecordStore(activationStore, true);
                // In an empty store, the first record added gets ID 1, the ID that setRecord here
                // and getRecord in checkActivation use.
                if (store.getNumRecords() == 0)
                    store.addRecord("99".getBytes(), 0, "99".getBytes().length);
                else
                    store.setRecord(1, "99".getBytes(), 0, "99".getBytes().length);
                store.closeRecordStore();

                // Updates the in-memory state as well, so isLocked() reflects the change without
                // rereading the store.
                activationState = "ACTIVATION_CODE_PLACEHOLDER";
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns true whenever the state differs from the activation string, including the fallback
     * value set by checkActivation. It returns false only after a matching check or a successful
     * activate.
     */
    public static boolean isLocked() {
        if (activationState.compareTo("ACTIVATION_CODE_PLACEHOLDER") != 0) {
            return true;
        }
        return false;
    }

    /**
     * Writes the value as decimal text into record 1 of store A, creating the store on first use;
     * for example, 121 becomes the three bytes of "121". If any RMS call throws, it prints the
     * stack trace and returns false.
     */
    public static boolean writeBookmarkA(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("A", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeBookmarkA, using store B.
     */
    public static boolean writeBookmarkB(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("B", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeBookmarkA, using store C.
     */
    public static boolean writeBookmarkC(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("C", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Reads slot A back as an int. An empty store gives 0, and so does any exception while
     * opening, reading or parsing, so a stored 0 looks the same as no bookmark.
     */
    public static int readBookmarkA() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("A", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                int data = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return data;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same as readBookmarkA, for store B.
     */
    public static int readBookmarkB() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("B", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                int data = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return data;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same as readBookmarkA, for store C.
     */
    public static int readBookmarkC() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("C", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                int data = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return data;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Reads NUM0 as a decimal int and sets num0 only when a record parses. An empty store or any
     * failure returns 0 and leaves num0 untouched here, though Quran.run assigns that 0 back to
     * it.
     */
    public static int readNum0() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM0", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num0 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num0;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM1 and field num1.
     */
    public static int readNum1() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM1", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num1 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num1;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM2 and field num2.
     */
    public static int readNum2() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM2", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num2 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num2;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM3 and field num3.
     */
    public static int readNum3() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM3", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num3 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num3;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM4 and field num4.
     */
    public static int readNum4() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM4", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num4 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num4;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM5 and field num5.
     */
    public static int readNum5() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM5", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num5 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num5;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM6 and field num6.
     */
    public static int readNum6() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM6", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num6 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num6;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM7 and field num7.
     */
    public static int readNum7() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM7", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num7 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num7;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM8 and field num8.
     */
    public static int readNum8() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM8", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num8 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num8;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Same pattern as readNum0, for store NUM9 and field num9.
     */
    public static int readNum9() {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM9", true);

            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return 0;
            }

            try {
                num9 = Integer.parseInt(new String(store.getRecord(1)));
                store.closeRecordStore();
                return num9;
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Writes the value to NUM1 as decimal text. num1 is updated only after the store closes
     * without error, so on failure the cached field keeps its old value and false is returned.
     */
    public static boolean writeNum1(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM1", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            // Runs only after the write and close succeed, so the cache never holds a value that
            // was not stored.
            num1 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeNum1, for store NUM2 and field num2.
     */
    public static boolean writeNum2(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM2", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            num2 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeNum1, for store NUM3 and field num3.
     */
    public static boolean writeNum3(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM3", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            num3 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeNum1, for store NUM4 and field num4.
     */
    public static boolean writeNum4(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM4", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            num4 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeNum1, for store NUM5 and field num5.
     */
    public static boolean writeNum5(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM5", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            num5 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeNum1, for store NUM6 and field num6.
     */
    public static boolean writeNum6(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM6", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            num6 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same as writeNum1, for store NUM8 and field num8.
     */
    public static boolean writeNum8(int data) {
        try {
            RecordStore store;
            store = RecordStore.openRecordStore("NUM8", true);

            if (store.getNumRecords() == 0)
                store.addRecord((data + "").getBytes(), 0, (data + "").getBytes().length);
            else
                store.setRecord(1, (data + "").getBytes(), 0, (data + "").getBytes().length);

            store.closeRecordStore();

            num8 = data;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
