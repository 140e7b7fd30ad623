/*
 * Pairs two int ids, thumb_Id and Frame_Id, both set by the constructor; Frame_Adapter displays
 * Frame_Id.
 */
package ind.lovephotoframe.Modal;

public class Frame_Modal {
    public int getThumb_Id() {
        return thumb_Id;
    }

    public void setThumb_Id(int thumb_Id) {
        this.thumb_Id = thumb_Id;
    }

    public int getFrame_Id() {
        return Frame_Id;
    }

    public void setFrame_Id(int frame_Id) {
        Frame_Id = frame_Id;
    }

    int thumb_Id,Frame_Id;

    public Frame_Modal(int thumb_Id, int Frame_Id) {

        this.thumb_Id = thumb_Id;
        this.Frame_Id = Frame_Id;
    }
}
