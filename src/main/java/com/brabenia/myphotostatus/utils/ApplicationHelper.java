/*
 * Static helpers for the app. They download a theme's asset bundle over HTTP on a background task
 * and report progress to Unity game objects. They build and create folders under the external
 * storage root, check connectivity, open store and share screens, and show log lines and toasts
 * behind static flags. isDownloadRunning allows one download at a time: it is set before the task
 * starts and cleared in onPostExecute. APPDIRECTORY and TEMPDIRECTORY are empty until one of the
 * setters stores a path for other code to read.
 */
package com.brabenia.myphotostatus.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.brabenia.myphotostatus.R;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class ApplicationHelper {

   /**
    * Tag used by the log overloads that take no tag argument.
    */
   private static String log_tag=ApplicationHelper.class.getSimpleName()+"";
   /**
    * log gates every log overload, and toast gates the int and String toast overloads; the Bitmap
    * overload does not check toast.
    */
   private static boolean log=true,toast=true;
   public static  String APPDIRECTORY="",TEMPDIRECTORY="";
   /**
    * Static, so the guard is shared by every caller in the process, not just one activity.
    */
   public static boolean isDownloadRunning=false;

    /**
     * Expects path as a URL containing at least one '/', then '$', then a numeric byte count.
     * Without a '$', tempstr[1] throws when the task is started; without a '/', the substring call
     * throws.
     */
    public static void downloadParticleTheme(final Activity activity, String path) {

        // path is "<theme image url>$<download size>"
        final String tempstr[]=path.split("\\$");
        Log.d("MyAppTest","tempstr length"+tempstr.length);

        Log.d("MyAppTest","tempstr 0 "+tempstr[0]);

        // Worked example: for "host/themes/rain.png$8192", lastPathIndex points at the last '/',
        // downloadUrl is "host/themes", filename is "rain", offlinePath is "<bundle dir>/rain" and
        // onlinePath is "host/themes/assetbundles/rain".
        int lastPathIndex=tempstr[0].lastIndexOf('/');
        final String downloadUrl=tempstr[0].substring(0,lastPathIndex);
        final String filename=tempstr[0].substring(lastPathIndex+1).replace(".png","");
        // getParticaleThemeAssetBundlePath creates the bundle folder if it is missing, so the
        // FileOutputStream later has a parent directory.
        String offlinePath= ApplicationHelper.getParticaleThemeAssetBundlePath(activity)+ File.separator+filename;
        String onlinePath=downloadUrl+"/assetbundles/"+filename.replace(".png","");

        // A second request while one is running is not queued; it falls to the toast in the else
        // branch.
        if(!isDownloadRunning) {
            isDownloadRunning=true;
            Log.d("MyAppTest", "!isDownloadRunning pathsize " + path);
            // Tells the Unity object "toggle_<filename>" to show its loader before the task
            // starts, so the loader appears even though the download itself is asynchronous.
            UnityPlayer.UnitySendMessage("toggle_"+filename, "setLoader", "");
            Log.d("MyAppTest", "!isDownloadRunning after unity nametoggle_"+filename );
            // Parameters are passed as strings in the order online URL, local file path, theme
            // name and byte count; progress values are whole percentages.
            class VideoDownloader extends AsyncTask<String,Long,Boolean> {

                /**
                 * Replaced in doInBackground with "toggle_" plus the theme name; the same value is
                 * then read on the main thread by onProgressUpdate and onPostExecute.
                 */
                String target="toggle_";


                @Override
                protected Boolean doInBackground(String... strings) {
                    target="toggle_"+strings[2];
                    // Double.parseDouble throws NumberFormatException if the size part after '$'
                    // is not a number.
                    return download(strings[0],strings[1],strings[2],Double.parseDouble(strings[3]));
                }

                /**
                 * Returns true only when the whole body has been copied to offlinePath. It returns
                 * false for a status other than 200 or 201, for an I/O failure, or for
                 * cancellation.
                 */
                private boolean download(String onlinePath, String offlinePath, String themeName, double totalSize) {

                    Log.d("MyAppTest","online "+onlinePath);
                    Log.d("MyAppTest","offline "+offlinePath);
                    Log.d("MyAppTest","size "+totalSize);

                    Request request=new Request.Builder().url(onlinePath).get().build();
                    OkHttpClient httpClient=new OkHttpClient();
                    Call call=httpClient.newCall(request);
                    InputStream inputStream=null;
                    // Body is copied in 4096-byte chunks, so progress is published at most once
                    // per chunk.
                    byte[]fileReader=new byte[4096];

                    long fileSizeDownloaded=0;

                    OutputStream outputStream=null;

                    try {
                        Response response = call.execute();
                        // Only 200 and 201 count as success; any other status skips the copy and
                        // falls through to response.close() and a false result.
                        if(response.code()==200||response.code()==201){

                            try {
                                inputStream=response.body().byteStream();

                                outputStream=new FileOutputStream(new File(offlinePath));

                                while (true){

                                    int read=inputStream.read(fileReader);
                                    if(read==-1)
                                        break;

                                    // Percent is computed from the bytes counted before this
                                    // chunk. With totalSize 8192 and two 4096-byte reads, the
                                    // updates are 0 and 50.
                                    long p= (100 * fileSizeDownloaded);
                                    double pr=(double) p / totalSize;
                                    Long[]progress={(long)pr};
                                    // publishProgress hands the value to onProgressUpdate on the
                                    // main thread; the background loop does not wait for it.
                                    publishProgress(progress);

                                    outputStream.write(fileReader,0,read);

                                    fileSizeDownloaded+=read;
                                    Log.d("MyAppTest","size "+fileSizeDownloaded);

                                    // On cancel the partial file stays on disk; the output
                                    // stream is closed in finally.
                                    if(isCancelled()){
                                        return false;
                                    }

                                }
                                // Flushed and closed before returning true. The finally block
                                // closes the stream again, and a second close of a
                                // FileOutputStream has no effect.
                                outputStream.flush();
                                outputStream.close();

                                return true;
                            } catch (IOException e) {
                                Log.d("MyAppTest","io ex "+e.getMessage());
                                return false;
                            } finally {
                                // An IOException thrown by these closes replaces the pending
                                // return value and is caught by the outer handler, so the method
                                // then returns false.
                                if(inputStream!=null)
                                    inputStream.close();
                                if(outputStream!=null)
                                    outputStream.close();
                            }
                        }
                        // Reached only when the status is neither 200 nor 201.
                        response.close();

                    } catch (IOException e) {
                        Log.d("MyAppTest","io ex "+e.getMessage());
                        e.printStackTrace();
                    }
                    return false;

                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);

                    if(aBoolean) {
                        UnityPlayer.UnitySendMessage(target, "downloadDone", "");

                    }else{
                        UnityPlayer.UnitySendMessage(target, "unSetLoader", "");
                        Toast.makeText(activity,"Network error",Toast.LENGTH_SHORT).show();
                    }

                    Log.d("MyAppTest","finished download");
                    isDownloadRunning=false;
                }

                @Override
                protected void onProgressUpdate(Long... values) {
                    super.onProgressUpdate(values);
                    Log.d("MyAppTest","progress "+values[0].intValue());
                    // Unity messages carry strings, so the percent is sent as its decimal text.
                    UnityPlayer.UnitySendMessage(target, "updateProgress", values[0].intValue()+"");
                }

                @Override
                protected void onPreExecute() {
                    Log.d("MyAppTest","started download");
                    super.onPreExecute();
                }
            }

            // Argument order must match the strings[0..3] indexes read in doInBackground.
            new VideoDownloader().execute(onlinePath,offlinePath,filename,tempstr[1]);
        }else{
            Toast.makeText(activity,"Please wait while the current theme is being downloaded.",Toast.LENGTH_SHORT).show();
        }
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * Resolves the given name inside the particle asset bundle folder, which is created if
     * missing, and passes it to FileUtils.getVideo. If that returns null, new File(outPath) throws
     * NullPointerException.
     */
    public static void getDecryptParticalVideo(Activity activity, String parcticaleavatarPath) {
        String offline= getParticaleThemeAssetBundlePath(activity)+File.separator+parcticaleavatarPath;
        String outPath= FileUtils.getVideo(new File(offline),activity);
        File out=new File(outPath);
        String outpath2=out.getParent();


    }

    /**
     * The folder name starts with a dot, which marks it as hidden by Unix convention. mkdirs
     * returns false rather than throwing when it fails, so the path is returned even if the folder
     * could not be made.
     */
    public static String getHideOutputMusicPath2(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_tempMusic");
        String path = sb.toString();
        File file = new File(path);
        file.mkdirs();

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    /**
     * Hidden folder named '.' plus the app_name string, directly under the storage root.
     */
    public static String getHideOutputPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".");
        sb.append(getAppName(context));
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    /**
     * mkdir creates only the last level, which is enough here because the parent is the storage
     * root.
     */
    public static String getHideOutputPath2(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_temp");
        String path = sb.toString();
        File file = new File(path);
        file.mkdirs();

        if(!file.exists())
            file.mkdir();

        return path;
    }

    /**
     * The hidden temp getters below share one pattern and differ only in folder name: storage
     * root, separator, dotted name, then create the folder if missing.
     */
    public static String getHideOutputPath3(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_temp2");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getHideOutputPath4(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_temp3");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getHideOutputPathTemp(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".my_temp");
        String path = sb.toString();
        File file = new File(path);
        file.mkdirs();

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getHideOutputPathn1(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_temp2n1");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getHideOutputPathn2(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_temp2n2");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getHideOutputPathn3(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(".movie_temp2n3");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    /**
     * Visible folder "<app name>Mbit"; setMbitAppDir stores this path in APPDIRECTORY.
     */
    public static String getOutputMbitPathMagical(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(getAppName(context));
        sb.append("Mbit");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getOutputPath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(getAppName(context));
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    /**
     * Folders with the suffixes magical, PhotoStory and Ringtone are chosen by setAppDir for
     * fromActivity 1, 2 and 3.
     */
    public static String getOutputPathMagical(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(getAppName(context));
        sb.append("magical");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getOutputPathPhotoStory(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(getAppName(context));
        sb.append("PhotoStory");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    public static String getOutputPathRingtone(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(getAppName(context));
        sb.append("Ringtone");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    /**
     * Two levels, "<app name>New" then ".particaleassetbundles"; mkdirs creates both in one call.
     * Theme downloads write here and getDecryptParticalVideo reads from here.
     */
    public static String getParticaleThemeAssetBundlePath(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getStorage(context));
        sb.append(File.separator);
        sb.append(getAppName(context));
        sb.append("New");
        sb.append(File.separator);
        sb.append(".particaleassetbundles");
        String path = sb.toString();
        File file = new File(path);

        if(!file.exists())
            file.mkdirs();

        return path;
    }

    /**
     * Ignores context; every path getter above builds on this root.
     */
    public static String getStorage(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns true only when an active network exists, is connected and is Wi-Fi or mobile. No
     * active network, or any other network type, gives false.
     */
    public static boolean isOnline(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isWiFi=false,isMobile=false;
        if(networkInfo!=null) {
            if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI) {
                if(networkInfo.isConnected()){
                    isWiFi=true;
                }
            }else if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                if(networkInfo.isConnected()){
                    isMobile=true;
                }
            }
        }
        return isWiFi||isMobile;

    }

    /**
     * Ints are turned into text by concatenation, so the number itself is logged.
     */
    public static void log(int message) {
        if(log)
            Log.i(log_tag,message+"");
    }


    /**
     * A null Exception throws NullPointerException at toString.
     */
    public static void log(Exception message) {
        if(log)
            Log.i(log_tag,message.toString());
    }


    public static void log(String message) {
        if(log)
            Log.i(log_tag,message);
    }


    public static void log(String tag,int message) {
        if(log)
            Log.i(tag,message+"");
    }


    public static void log(String tag,Exception message) {
        if(log)
            Log.i(tag,message.toString());
    }


    public static void log(String tag,String message) {
        if(log)
            Log.i(tag,message);
    }


    /**
     * Opens a store search through the market scheme. NO_HISTORY keeps that screen off the back
     * stack, and any failure, such as having no store app, is silently ignored.
     */
    public static void moreApp(Context context) {

        try {
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=ppp"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }catch (Exception e){

        }
    }

    /**
     * Tries the store app's details page for this package first and falls back to the web page on
     * ActivityNotFoundException. The fallback is not caught, so it throws if nothing can open the
     * web address.
     */
    public static void rateApp(Context context) {

        try {
            Uri uri=Uri.parse("market://details?id="+context.getPackageName());
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            context.startActivity(intent);

        }catch (ActivityNotFoundException e){

            Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName());
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            context.startActivity(intent);

        }
    }

    public static void setAppDir(Context context) {
        // Any fromActivity value other than 1, 2 or 3 leaves APPDIRECTORY unchanged.
        if(Constant.fromActivity==1)
            APPDIRECTORY=getOutputPathMagical(context);
        else if(Constant.fromActivity==2)
            APPDIRECTORY=getOutputPathPhotoStory(context);
        else if(Constant.fromActivity==3)
            APPDIRECTORY=getOutputPathRingtone(context);
    }

    public static void setMbitAppDir(Context context){

        APPDIRECTORY=getOutputMbitPathMagical(context);
    }

    public static void settempAppDir(Context context){

        TEMPDIRECTORY=getHideOutputPathTemp(context);
    }

    /**
     * The message names the app twice and ends with the store web address for this package; the
     * user picks the target app in a chooser.
     */
    public static void shareApp(Context context) {

        String shareBody="https://play.google.com/store/apps/details?id="+context.getPackageName();
        String text = String.format("I am using the save whatsapp status app: %1$s. if you want to have a try, please search: \"%2$s\" in play store!,  Or Click on the link given below to download. ",
                getAppName(context), getAppName(context));

        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,text+shareBody);
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent,"Share Via"));
    }

    public static void toast(Context context,int message) {
        // message+"" turns the int into text, so the number is shown instead of being looked up as
        // a string resource id.
        if(toast)
            Toast.makeText(context,message+"",Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the bitmap as a toast with a custom ImageView, whatever the toast flag is.
     */
    public static void toast(Context context,Bitmap message) {
        Toast toast1=new Toast(context);
        ImageView imageView=new ImageView(context);
        imageView.setImageBitmap(message);
        toast1.setView(imageView);
        toast1.show();
    }

    public static void toast(Context context,String message) {
        if(toast)
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

}
