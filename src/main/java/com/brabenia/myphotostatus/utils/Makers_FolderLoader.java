/*
 * Lists files and folders on device storage for a picker. getMediaFiles builds a filtered listing
 * that always starts with a ".." entry, and it can also list a secondary card root. checkFileExt
 * decides which files count as media (names ending in "mp3"). checkDir and search decide which
 * directories are kept. The rest of the helpers collect png, jpg or jpeg images instead. All
 * methods are static and keep no state between calls.
 */
package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Makers_FolderLoader {
    /**
     * Image suffixes are matched without a leading dot, so a name such as "xpng" also matches.
     */
    private static final String[] SUPPORTED_EXT = {"png", "jpg", "jpeg"};

    /**
     * A directory qualifies when it exists, is readable, is not named ".", and directly contains
     * at least one readable subdirectory or readable mp3-suffixed file.
     */
    private static boolean checkDir(final File dir) {
        return dir.exists() && dir.canRead() && !(".".equals(dir.getName()))
                && (dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String fileName = pathname.getName();
                if (".".equals(fileName) || "..".equals(fileName))
                    return false;
                if (!pathname.canRead()) {
                    return false;
                }
                if (pathname.isDirectory()) {
                    return true;
                }
                if (pathname.isFile() && checkFileExt(fileName)) {
                    return true;
                }
                return false;
            }
        }).length != 0);
    }

    /**
     * Requires a dot somewhere in the name (lastIndexOf gives -1 otherwise, so -1 + 1 < 1) and a
     * case-sensitive "mp3" ending. "a.mp3" passes; "mp3" and "a.MP3" fail.
     */
    private static boolean checkFileExt(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        int lastDotPos = fileName.lastIndexOf(".");
        if (lastDotPos + 1 < 1) {
            return false;
        }
        return fileName.endsWith("mp3");
    }

    /**
     * When showHiddenFiles is true, image files are added directly. A subdirectory is added when
     * one of its direct files has an image suffix, or when it has a child directory and search
     * finds an mp3 anywhere under it. When showHiddenFiles is false, every subdirectory is added.
     * Any exception ends the scan, and whatever was collected is then sorted and returned.
     */
    private static List<File> getDirectories(final File dir, boolean showHiddenFiles) {
        List<File> files = new ArrayList<>();

        try {
            if (dir.exists() && dir.isDirectory()) {
                for (File files1 : dir.listFiles()) {
                    if (showHiddenFiles) {
                        if (!files1.isDirectory()) {
                            for (int i = 0; i < SUPPORTED_EXT.length; i++) {
                                if (files1.getName().endsWith(SUPPORTED_EXT[i])) {
                                    if (!files.contains(files1)) {
                                        files.add(files1);
                                    }
                                    break;
                                }
                            }
                        } else {
                            File[] subFiles = new File(files1.getAbsolutePath()).listFiles();
                            // The label lets the scan of this folder stop at its first image,
                            // since one match is enough to add it.
                            outerloop:
                            for (File img : subFiles) {
                                if (!img.isDirectory()) {
                                    for (int i = 0; i < SUPPORTED_EXT.length; i++) {
                                        // A folder is added when a file in it ends in an image
                                        // extension.
                                        if (img.getName().endsWith(SUPPORTED_EXT[i])) {
                                            if (!files.contains(files1)) {
                                                files.add(files1);
                                            }
                                            break outerloop;
                                        }
                                    }
                                } else {
                                    if (search(files1) && !files.contains(files1)) {
                                        files.add(files1);

                                    }
                                }
                            }
                        }
                    } else {
                        if (!files1.isDirectory()) {
                            for (int i = 0; i < SUPPORTED_EXT.length; i++) {
                                if (files1.getName().endsWith(SUPPORTED_EXT[i])) {
                                    if (!files.contains(files1)) {
                                        files.add(files1);
                                    }
                                    break;
                                }
                            }
                        } else {
                            if (!files.contains(files1)) {
                                files.add(files1);
                            }
                        }
                    }
                }
            } else {
                return files;
            }
        } catch (Exception e) {
        }
        // File.compareTo orders by full pathname, so the result is alphabetical by path rather
        // than folders first.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return file1.compareTo(file2);
            }
        });
        return files;

    }

    /**
     * Only readable, existing files whose names end in the case-sensitive "mp3" suffix count.
     */
    public static boolean isMediaFile(final File file) {
        return file.exists() && file.canRead() && checkFileExt(file.getName());
    }

    /**
     * Returns the first entry, in whatever order listFiles yields, whose lowercased path ends in
     * an image suffix. It returns null when the directory cannot be listed or holds no such file.
     */
    public static String getFirstFile(final File file) {
        if (file.listFiles() != null) {
            for (File fileForImages : file.listFiles()) {
                for (String aFILE_EXT : SUPPORTED_EXT) {
                    if (fileForImages.getAbsolutePath().toLowerCase().endsWith(aFILE_EXT)) {
                        return fileForImages.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The returned list always starts with a ".." entry under dir, followed by the entries the
     * chosen filter accepts. Files must be mp3-suffixed and not ".nomedia". Directories are kept
     * only when showHiddenFiles is true and they pass search or checkDir, depending on the branch.
     */
    public static List<File> getMediaFiles(final File dir, final boolean showHiddenFiles, boolean isStorageEnabled, Context context) {
        List<File> files = new ArrayList<>();
        files.add(new File(dir, ".."));
        List<File> filesList = new ArrayList<>();
        // root of the secondary (SD card) storage, if any
        File auxFile = null;
        boolean isSDCARD = false;
        // On KitKat and later, the second app-specific external files directory is the card. An
        // unmounted card leaves that slot null, which the checks below skip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // an unmounted card leaves its slot null
            if (context.getExternalFilesDirs(null) != null && context.getExternalFilesDirs(null).length > 1
                    && context.getExternalFilesDirs(null)[1] != null) {
                // Cuts the app-specific path at "/Android" to get the card root. For example,
                // "/storage/card/Android/data/pkg/files" becomes "/storage/card".
                auxFile = new File(context.getExternalFilesDirs(null)[1].getPath().split("/Android")[0]);
            }
        } else {
            auxFile = new File(System.getenv("SECONDARY_STORAGE"));
        }
        if (auxFile != null && auxFile.exists()) {
            // Marks dir as the card root only when auxFile exists and its absolute path equals
            // dir's.
            isSDCARD = dir.getAbsolutePath().equals(auxFile.getAbsolutePath());
        }
        if (isStorageEnabled) {
            // At the primary storage root or the card root, both roots are listed and merged.
            // Directories here need an mp3 somewhere beneath them, not just a direct child.
            if (dir.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath()) || isSDCARD) {
                Log.d("FirstCondition", "True");
                FileFilter filesFilter = new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.isFile()) {
                            String fileName = pathname.getName();
                            return !".nomedia".equals(fileName) && checkFileExt(fileName);
                        } else if (pathname.isDirectory()) {
                            return !showHiddenFiles ? false : search(pathname);
                        } else {
                            return false;
                        }
                    }
                };
                File extDir = Environment.getExternalStorageDirectory();
                // Merges the primary root's entries first, then the card's entries, with no
                // sorting.
                filesList.addAll(Arrays.asList(extDir.listFiles(filesFilter)));
                if (auxFile != null && auxFile.exists()) {
                    filesList.addAll(Arrays.asList(auxFile.listFiles(filesFilter)));
                }
            } else {
                FileFilter filesFilter = new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.isFile()) {
                            String fileName = pathname.getName();
                            return !(".nomedia".equals(fileName)) && checkFileExt(fileName);
                        } else if (pathname.isDirectory()) {
                            return showHiddenFiles ? checkDir(pathname) : false;
                        } else {
                            return false;
                        }
                    }
                };
                // Arrays.asList gives a fixed-size list, so filesList cannot be added to after
                // this branch. It is only read by addAll below.
                filesList = Arrays.asList(dir.listFiles(filesFilter));
            }
        } else if (!isStorageEnabled) {
            // This filter is the same as the one in the non-root branch above.
            Log.d("ThirdCondition", "true");
            FileFilter filesFilter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.isFile()) {
                        String fileName = pathname.getName();
                        return !(".nomedia".equals(fileName)) && checkFileExt(fileName);
                    } else if (pathname.isDirectory()) {
                        return showHiddenFiles ? checkDir(pathname) : false;
                    } else {
                        return false;
                    }
                }
            };
            filesList = Arrays.asList(dir.listFiles(filesFilter));
        }
        files.addAll(filesList);
        return files;
    }

    /**
     * Collects files whose lowercased path ends in an image suffix, newest first. An unlistable
     * directory gives an empty list.
     */
    public static ArrayList<File> getSpecificFile(File dir) {
        ArrayList<File> files = new ArrayList<>();
        if (dir.listFiles() != null) {
            dir.listFiles();
            File[] filelist = dir.listFiles();
            Arrays.sort(filelist, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    // Negating Long.compare reverses the order. For times 200 and 100 the
                    // comparison gives 1, which becomes -1, so the newer file sorts first.
                    return Long.compare(lhs.lastModified(), rhs.lastModified()) * -1;
                }
            });
            for (File photo : filelist) {
                for (String aFILE_EXT : SUPPORTED_EXT) {
                    if (photo.getAbsolutePath().toLowerCase().endsWith(aFILE_EXT)) {
                        if (!files.contains(photo)) {
                            files.add(photo);
                        }
                        break;
                    }
                }
            }
        }
        return files;
    }

    /**
     * Depth-first and stops at the first mp3. An unreadable directory holds none.
     */
    private static boolean search(final File dir) {
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (search(f)) {
                    return true;
                }
            } else if (f.getName().toLowerCase().endsWith("mp3")) {
                return true;
            }

        }
        return false;
    }

    /**
     * Places directories before files. Two directories or two files compare equal, so a stable
     * sort keeps their existing order.
     */
    private static class DirFirstComparator implements Comparator<File> {
        @Override
        public int compare(File o1, File o2) {
            if (o1.isDirectory() == o2.isDirectory()) {
                return 0;
            } else if (o1.isDirectory() && !o2.isDirectory()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Compares names case-sensitively, so "B" sorts before "a".
     */
    private static class FilenameComparator implements Comparator<File> {
        @Override
        public int compare(File o1, File o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }


}
