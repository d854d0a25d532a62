/*
 * Runs GetFiles and getFileNames on a real temporary folder, without Robolectric. Files created
 * out of order come back sorted by name, the fonts subfolder is left out, and a folder that does
 * not exist gives an empty array.
 */
package com.galvorio.smessagescustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

public class FileListClassTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheFilesByNameAndNoneForAMissingFolder() throws Exception {
        for (String name : new String[]{"b.ttf", "c.ttf", "a.ttf"}) {
            assertTrue(folder.newFile(name).exists());
        }
        folder.newFolder("fonts");
        FileListClass fileList = new FileListClass();
        assertEquals(Arrays.asList("a.ttf", "b.ttf", "c.ttf"), fileList.getFileNames(fileList.GetFiles(folder.getRoot().getPath())));
        assertEquals(0, fileList.GetFiles(new File(folder.getRoot(), "missing").getPath()).length);
    }
}
