/*
 * Lists and deletes plain files by path.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 列出目录下扩展名为 ext 的文件路径（按文件名排序），目录不存在时返回 null
     */
    public static ArrayList<String> listFiles(String dir, String ext) {
        // listFiles returns null when dir does not exist, is not a directory or cannot be read.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith("." + ext.toLowerCase())) {
                paths.add(file.getPath());
            }
        }
        // Paths sort in plain string order, so frame_10.jpg comes before frame_9.jpg; the
        // extension match ignores case, so ext "JPG" matches a.jpg.
        Collections.sort(paths);
        return paths;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for directories and missing paths.
        return file.isFile() && file.delete();
    }
}
