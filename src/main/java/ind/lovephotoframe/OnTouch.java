/*
 * Callback interface with one no-argument method, removeBorder.
 */
package ind.lovephotoframe;

public interface OnTouch {
    public void removeBorder();
}
