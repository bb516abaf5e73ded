// Stand-in for the Luban image compressor's listener.
package unnamed;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
