package moreapps.photopicker;

import com.brabenia.myphotostatus.utils.Constant;

import java.util.ArrayList;

/**
 * Constants of the photo pickers.
 */
public class PVMWS_Constants {
    /** The file endings the pickers take as photos: the same list as Constant.FORMAT_IMAGE. */
    public static final ArrayList<String> FORMAT_IMAGE = Constant.FORMAT_IMAGE;
}
