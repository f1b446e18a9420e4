// Stand-in for the Glide image loader: shows a drawable, or a frame of the video at a path, in an ImageView and
// runs the animation given.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /** A drawable resource. */
    public Request load(Integer resourceId) {
        return new Request(context, resourceId, null);
    }

    /** A video file: one of its frames. */
    public Request load(String path) {
        return new Request(context, null, path);
    }

    public static class Request {
        private final Context context;
        private final Integer resourceId;
        private final String path;
        private int animationId;

        Request(Context context, Integer resourceId, String path) {
            this.context = context;
            this.resourceId = resourceId;
            this.path = path;
        }

        /** The thumbnail size: the whole image is shown at once. */
        public Request thumbnail(float sizeMultiplier) {
            return this;
        }

        /** The animation the image enters with. */
        public Request animate(int animationId) {
            this.animationId = animationId;
            return this;
        }

        public void into(ImageView view) {
            if (resourceId != null) {
                view.setImageResource(resourceId);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        view.setImageBitmap(frame);
                    }
                    retriever.release();
                } catch (Exception e) {
                    // no frame to show
                }
            }
            if (animationId != 0) {
                view.startAnimation(AnimationUtils.loadAnimation(context, animationId));
            }
        }
    }
}
