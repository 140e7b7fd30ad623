/*
 * Starts an edit through two requests. A frame tap records the frame in pos and starts a gallery
 * pick. The picked photo is decoded into the static bitmap, and ImageEditing is started for a
 * result only if that gives a bitmap. The editor's RESULT_OK then finishes this screen too.
 */
package ind.lovephotoframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import ind.lovephotoframe.Adapter.Frame_Adapter;
import ind.lovephotoframe.Modal.Frame_Modal;
import ind.lovephotoframe.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Frame choice: a tap on a frame asks for a photo, and the photo opens ImageEditing under that
 * frame. ImageEditing reads both from the static fields.
 */
public class FrameList extends AppCompatActivity {
    /** The photo to edit. */
    public static Bitmap bitmap;
    /** The chosen frame's drawable id. */
    public static int pos;
    /**
     * The two request codes tell the pick's result apart from the editor's in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int REQ_EDIT = 2;
    /**
     * Positions in this list are the grid positions that onItemClick receives.
     */
    private final ArrayList<Frame_Modal> frameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        frameList.add(new Frame_Modal(R.mipmap.frame_1, R.mipmap.frame_1));
        frameList.add(new Frame_Modal(R.mipmap.frame_2, R.mipmap.frame_2));
        frameList.add(new Frame_Modal(R.mipmap.frame_3, R.mipmap.frame_3));

        GridView gv_frames = (GridView) findViewById(R.id.gv_frames);
        gv_frames.setAdapter(new Frame_Adapter(this, frameList));
        gv_frames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // pos is set before the pick starts, because ImageEditing reads it later together
                // with bitmap.
                pos = frameList.get(position).getFrame_Id();
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                startActivityForResult(i, SELECT_PICTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an editor closed without RESULT_OK, leaves this screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_PICTURE) {
            try {
                // An unreadable file throws and is only logged, and bitmap keeps its earlier
                // value. A null result starts no editor either. In both cases the user can tap a
                // frame again.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                if (bitmap != null)
                    startActivityForResult(new Intent(this, ImageEditing.class), REQ_EDIT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQ_EDIT) {
            // FinalActivity's Home: back to the start screen.
            finish();
        }
    }
}
