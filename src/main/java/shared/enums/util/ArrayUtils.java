/*
 * Converts the attachment type int to its decimal string and back, with no other checks.
 */
package shared.enums.util;

/**
 * Turns the link editor's attachment type (2 JPEG, 3 PNG; it starts at 1) into the string kept
 * in its saved state, and back.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static String formatAttachmentType(int attachmentType) {
        return String.valueOf(attachmentType);
    }

    public static int parseAttachmentType(String value) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, and it
        // accepts any integer, not only known types.
        return Integer.parseInt(value);
    }
}
