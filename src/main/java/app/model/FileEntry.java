/*
 * Pairs a File with a display label; getFile returns the stored File as it is.
 */
package app.model;

import java.io.File;

public class FileEntry {
    public File file;
    public String label;

    public FileEntry(File file, String label) {
        this.file = file;
        this.label = label;
    }
    public File getFile() {
        return file;
    }
}
