/*
 * Holds two int values: effect_image, which the constructor sets, and effect_Thumb, which stays 0
 * until setEffect_Thumb is called.
 */
package ind.lovephotoframe.Modal;

public class Effect_Modal {
    int effect_image;
    int effect_Thumb;
    public Effect_Modal(int effect_image) {
        this.effect_image = effect_image;
    }
    public int getEffect_image() {
        return effect_image;
    }
    public int getEffect_Thumb() {
        return effect_Thumb;
    }
    public void setEffect_image(int effect_image) {
        this.effect_image = effect_image;
    }
    public void setEffect_Thumb(int effect_Thumb) {
        this.effect_Thumb = effect_Thumb;
    }



}
