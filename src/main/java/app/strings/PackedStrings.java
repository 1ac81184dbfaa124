package app.strings;

/**
 * String pool. OFFSETS holds, per string id, a 32-bit start position (low
 * half first) into SYMBOLS; the next id's start marks the end. Each SYMBOLS
 * entry is an index into CHARS. Tables are split into chunks of 4096 offsets
 * and 8192 entries.
 */
public class PackedStrings {
    public static final String[] CHARS = {""};
    public static final String[] SYMBOLS = {"",
            ""};
    public static final String[] OFFSETS = {""};

    public static String decode(int id) { return get(id); }

    /** Return the string for the given pool id. */
    public static String get(int id) {
        int startChunk = id / 4096;
        int startSlot = id % 4096;
        int nextId = id + 1;
        int endChunk = nextId / 4096;
        int endSlot = nextId % 4096;
        String[] offsets = PackedStrings.OFFSETS;
        String startTable = offsets[startChunk];
        String endTable = offsets[endChunk];
        int startIndex = startSlot * 2;
        int startLow = startTable.charAt(startIndex) & 0xffff;
        int start = (startTable.charAt(startIndex + 1) & 0xffff) << 16 | startLow;
        int endIndex = endSlot * 2;
        char endLow = endTable.charAt(endIndex);
        int length = (endTable.charAt(endIndex + 1) << 16 | endLow) - start;
        char[] result = new char[length];
        for (int k = 0; k < length; k++) {
            int position = start + k;
            int symbolChunk = position / 8192;
            int symbolSlot = position % 8192;
            int symbol = SYMBOLS[symbolChunk].charAt(symbolSlot) & 0xffff;
            int charChunk = symbol / 8192;
            int charSlot = symbol % 8192;
            result[k] = CHARS[charChunk].charAt(charSlot);
        }
        return new String(result);
    }
}
