/*
 * Click callback that hands over the image model of the clicked album entry.
 */
package moreapps.photopicker.myinterface;

import moreapps.photopicker.model.BRABENIA_ImageModel;

public interface BRABENIA_OnListAlbum {
    void OnItemListAlbumClick(BRABENIA_ImageModel brabeNia_ImageModel);
}
