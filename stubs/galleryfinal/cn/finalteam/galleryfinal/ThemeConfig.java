// Stand-in for GalleryFinal 1.4.x (cn.finalteam.galleryfinal), which no registry serves: single pick and camera capture through the system's own intents.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    /**
     * Only DEFAULT exists here, while GalleryFinal's ThemeConfig also has a Builder for its
     * colours and further presets.
     */
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
