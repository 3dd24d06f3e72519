/*
 * Plain data holder for one image: its name, file path and folder path, plus a numeric id. The
 * constructor sets only the three strings, so id stays 0 until setId is called.
 */
package moreapps.photopicker.model;

public class BRABENIA_ImageModel {
    int id;
    String name;
    String pathFile;
    String pathFolder;

    /**
     * Takes the three path and name fields in order; id keeps its default of 0 until setId assigns
     * it.
     */
    public BRABENIA_ImageModel(String name, String pathFile, String pathFolder) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public void setPathFolder(String pathFolder) {
        this.pathFolder = pathFolder;
    }
}
