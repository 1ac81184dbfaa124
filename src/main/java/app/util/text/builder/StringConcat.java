/*
 * A static-only helper; the builder keeps whatever it already held, so the returned text includes
 * that too.
 */
package app.util.text.builder;

/** Joins two strings through the given builder. */
public final class StringConcat {
    private StringConcat() {
    }

    /** Appends a and b to the builder and returns its text. */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
