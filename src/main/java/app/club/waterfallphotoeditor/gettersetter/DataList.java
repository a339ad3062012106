/*
 * Holds one drawable resource id for a frame list entry; the id is 0 until set.
 */
package app.club.waterfallphotoeditor.gettersetter;

public class DataList {
    private int img_id;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}
