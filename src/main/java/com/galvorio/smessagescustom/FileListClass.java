package com.galvorio.smessagescustom;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of the customiser folder for the font dropdowns.
 */
public class FileListClass {

    /**
     * The files of the folder, sorted by name; an empty array when the folder does not exist.
     */
    public File[] GetFiles(String folder) {
        File[] files = new File(folder).listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * The names of the files, in a list that the dropdowns' adapter can add to and insert into.
     */
    public List<String> getFileNames(File[] files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }
}
