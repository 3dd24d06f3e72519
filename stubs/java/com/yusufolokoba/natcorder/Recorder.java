/*
 * Stand-in for the recorder that runs inside Unity: plain, it keeps only the folder where the
 * finished videos are written.
 */
package com.yusufolokoba.natcorder;

public class Recorder {
    public static String documentsPath;
}
