/*
 * Deletes a file or a whole directory tree depth-first, removing children before their parent so
 * the parent is empty when its own delete runs.
 */
package unnamed;

import java.io.File;

/**
 * 图片缓存清理
 */
public class ImageCacheUtils {

    /**
     * 删除目录及其下所有文件
     */
    public static boolean deleteDir(String dir) {
        return delete(new File(dir));
    }

    static boolean delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
