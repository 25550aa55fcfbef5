/*
 * Extracts each entry of a zip file under a target folder, creating parent folders as needed, and
 * reports whether anything was extracted. Each entry's path is resolved canonically and checked
 * against the canonical base before any file is created.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a library zip into its folder, keeping the entries' folders.
 */
public final class ZipUtils {

    /**
     * @return false when the zip cannot be read or an entry would land outside dir
     */
    public boolean unpackZip(String zipPath, String dir) {
        ZipInputStream zis = null;
        try {
            // The canonical form resolves dot segments and links, so the prefix check below
            // compares real paths.
            File base = new File(dir).getCanonicalFile();
            base.mkdirs();
            zis = new ZipInputStream(new FileInputStream(zipPath));
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            boolean any = false;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                any = true;
                File target = new File(base, entry.getName()).getCanonicalFile();
                // Adding the separator keeps a sibling such as "lib2" from passing as inside
                // "lib". An entry that resolves to the base itself is also refused, and files
                // written by earlier entries stay in place.
                if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    copy(zis, out, buffer);
                } finally {
                    out.close();
                }
            }
            // A zip in which ZipInputStream finds no entry returns false.
            return any;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws java.io.IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
