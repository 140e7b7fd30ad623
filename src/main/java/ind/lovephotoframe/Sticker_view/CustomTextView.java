/*
 * Narrows StickerView's callbacks to a listener typed for CustomTextView by wrapping it in a
 * StickerView.OperationListener that forwards each call.
 */
package ind.lovephotoframe.Sticker_view;

import android.content.Context;

/**
 * A StickerView for a text picture, with a listener that names it as a CustomTextView.
 */
public class CustomTextView extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomTextView customTextView);

        void onTop(CustomTextView customTextView);
    }

    public CustomTextView(Context context) {
        super(context);
    }

    public void setOperationListener(final OperationListener listener) {
        // The wrapper replaces any listener set before. The casts hold because StickerView passes
        // itself, and that is this CustomTextView.
        super.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                listener.onEdit((CustomTextView) stickerView);
            }

            @Override
            public void onTop(StickerView stickerView) {
                listener.onTop((CustomTextView) stickerView);
            }
        });
    }
}
