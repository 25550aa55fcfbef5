package unnamed;

import java.io.File;

public interface DownloadListener2 {
    void onProgress(int i, int i2);

    void onComplete(File file);
}
