/*
 * Serializable pair of a saved File and its name, so lists of them can travel to the viewer as one
 * intent extra.
 */
package com.solrevel.gif;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable {


    public String name;

    public File file;


    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
