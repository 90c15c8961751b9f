package unnamed;

import java.io.File;

public final class FileUtils {

    /**
     * Makes the folder that will hold the file; true when it exists afterwards.
     */
    public static boolean ensureDirectory(File file) {
        File dir = file.getParentFile();
        // False for a path with no parent, or when the folder cannot be made.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Depth first, because a folder must be empty before it can be deleted. Failed deletes are
     * ignored.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
