/*
 * Plain holder for one listed video: its file name, its already formatted size text and its path,
 * filled in by the loader and read by the list adapter.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

public class VideoItem {
    private String name;
    private String size;
    private String path;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
