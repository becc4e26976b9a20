/*
 * A tile made of a center-cropped image that fills the frame, with a "×" badge in its top end
 * corner. imageUri is its only state: null shows the add drawable and hides the badge, and a URI
 * is loaded through CalravoImageLoader and shows the badge. Every tap is passed to the one
 * listener, and the image tap chooses onUpload or onDisplayBigImage by whether a URI is set. The
 * tile never changes its own image on a tap; the listener must call setImageURI or reset.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoImageLoader;

/**
 * A tile for one review image: empty it shows "+" and a tap asks for an image; holding one, a tap
 * shows it large and its corner badge deletes it.
 */
public class UploadImageView extends FrameLayout {

    public interface OnUploadEventListener {
        void onUpload(UploadImageView uploadImageView);

        void onDelete(UploadImageView uploadImageView);

        void onDisplayBigImage(UploadImageView uploadImageView);
    }

    private final ImageView image;
    private final TextView delete;
    /**
     * Null means an empty tile, and this decides which callback an image tap fires.
     */
    private Uri imageUri;
    private OnUploadEventListener listener;

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        delete = new TextView(context);
        delete.setText("×");
        // The badge is added after the image so it draws on top. TOP|END places it at the right
        // corner in left-to-right layouts.
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    if (imageUri == null) {
                        listener.onUpload(UploadImageView.this);
                    } else {
                        listener.onDisplayBigImage(UploadImageView.this);
                    }
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(UploadImageView.this);
                }
            }
        });
        // The tile starts empty, with the add drawable shown and the badge hidden.
        reset();
    }

    public void setSize(int width, int height) {
        // This replaces any earlier layout params, margins included, with LinearLayout params of
        // these pixel sizes.
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, height));
    }

    /** Shows the image, or the empty tile for null. */
    public void setImageURI(Uri uri) {
        // The URI is stored before loading starts, so a tap during the load already sees the new
        // state.
        imageUri = uri;
        if (uri == null) {
            image.setImageResource(R.drawable.orders_upload_add);
        } else {
            CalravoImageLoader.getInstance().display(image, uri.toString(), R.drawable.orders_upload_add);
        }
        // The badge shows only while an image is set. A GONE view takes no clicks, so onDelete
        // fires only for a filled tile.
        delete.setVisibility(uri == null ? GONE : VISIBLE);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setOnUploadEventListener(OnUploadEventListener listener) {
        this.listener = listener;
    }

    /** Back to the empty tile. */
    public void reset() {
        // This also clears the stored URI, so getImageUri returns null afterwards.
        setImageURI(null);
    }
}
