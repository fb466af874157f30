/*
 * Rewrites a reader's cached code in place and builds its error text from four strings decoded
 * once when the class loads. An h reader goes straight to its own o method. Any other reader has
 * its i field read, filled from doPeek when it is 0, and then swapped for a paired code.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    /**
     * Filled by the static block; fragments 2, 0, 1 and 3 are joined in that order around reader
     * details.
     */
    private static final String[] parts;

    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            ((h) reader).o();
            return;
        }
        int i = reader.i;
        if (i == 0) {
            i = reader.doPeek();
        }
        // Pairs: 13 becomes 9, 12 becomes 8 and 14 becomes 10; only i changes here.
        if (i == 13) {
            reader.i = 9;
        } else if (i == 12) {
            reader.i = 8;
        } else if (i == 14) {
            reader.i = 10;
        } else {
            // Any other code, for example 1, leaves i as it was and throws with the results of
            // f(), getPath(), u() and q() placed between the fragments.
            throw new IllegalStateException(new StringBuilder(parts[2]).append(reader.f()).append(parts[0]).append(reader.getPath()).append(parts[1]).append(reader.u()).append(parts[3]).append(reader.q()).toString());
        }
    }

    static {
        String[] trunk = new String[]{"", "", "", ""};
        String[] strings = new String[4];
        for (int offset = 0; offset < trunk.length; offset++) {
            char[] chars = trunk[offset].toCharArray();
            int len = chars.length;
            int i = 0;
            // XOR-decode each character with a five-byte repeating key; at least one character is always read
            do {
                char c = chars[i];
                int i2;
                switch (i % 5) {
                    case 0:
                        i2 = 27;
                        break;
                    case 1:
                        i2 = 32;
                        break;
                    case 2:
                        i2 = 76;
                        break;
                    case 3:
                        i2 = 35;
                        break;
                    default:
                        i2 = 44;
                        break;
                }
                chars[i] = (char) (i2 ^ c);
                i++;
            } while (i < len);
            // Interning makes equal decoded strings share one instance.
            strings[offset] = new String(chars).intern();
        }
        parts = strings;
    }
}
