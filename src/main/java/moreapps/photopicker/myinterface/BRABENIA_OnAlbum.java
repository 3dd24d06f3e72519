/*
 * Click callback that reports an album item by its list position.
 */
package moreapps.photopicker.myinterface;

public interface BRABENIA_OnAlbum {
    void OnItemAlbumClick(int position);
}
