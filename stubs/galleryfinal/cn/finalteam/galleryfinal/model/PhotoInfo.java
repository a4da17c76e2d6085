// Stand-in for GalleryFinal 1.4.x (cn.finalteam.galleryfinal), which no registry serves: single pick and camera capture through the system's own intents.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    /**
     * Only the path is kept, unlike GalleryFinal's PhotoInfo, which also holds an id, width and
     * height.
     */
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
