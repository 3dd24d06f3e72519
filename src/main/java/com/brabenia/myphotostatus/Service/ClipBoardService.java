package com.brabenia.myphotostatus.Service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brabenia.myphotostatus.toolsActivity.InstaLinkPage;

/**
 * Runs while the post saver is open and watches the clipboard: when a post link is copied, the
 * post saver is brought back to the front, where it picks the link up from the clipboard.
 */
public class ClipBoardService extends Service {
    private ClipboardManager clipboard;

    private final ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return;
            }
            if (clip.getItemAt(0).getText().toString().matches("https://www.instagram.com/p/(.*)")) {
                Intent intent = new Intent(ClipBoardService.this, InstaLinkPage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(listener);
    }

    @Override
    public void onDestroy() {
        clipboard.removePrimaryClipChangedListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
