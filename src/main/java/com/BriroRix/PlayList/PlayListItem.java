package com.BriroRix.PlayList;

/**
 * One row of the vird list: the title and two smaller texts beside it.
 */
public class PlayListItem {

    /**
     * Package-private fields: code in this package can read and change them without the getters.
     */
    String title;
    String singer;
    String album;

    public PlayListItem(String title, String singer, String album) {
        this.title = title;
        this.singer = singer;
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getAlbum() {
        return album;
    }
}
