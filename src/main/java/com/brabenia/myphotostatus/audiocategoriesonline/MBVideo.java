package com.brabenia.myphotostatus.audiocategoriesonline;

import com.brabenia.myphotostatus.downloadTheme.BRABENIAData;

/**
 * A particle theme entry, kept in MBUtils.video: the same fields as BRABENIAData.
 */
public class MBVideo extends BRABENIAData {
}
