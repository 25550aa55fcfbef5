/*
 * Streams a file through MessageDigest in 8 KB blocks, so a large file is never held whole in
 * memory, and returns the 16-byte digest as 32 hex characters.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checksum of a file, as lowercase hex.
 */
public final class Md5Util {

    public static String fileMd5(String path) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and %02x pads to two digits,
            // so byte -1 gives "ff" and byte 10 gives "0a".
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
