package app.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads a drawable resource off the UI thread, shows it in the image view and caches it in the
 * activity under its resource id.
 */
public class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
    public final FormActivity activity;
    public final ImageView imageView;
    public int resourceId;

    public BitmapLoadTask(FormActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(Integer... resourceIds) {
        resourceId = resourceIds[0];
        return BitmapWrapper.loadBitmap(resourceId);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        activity.cacheBitmap("" + resourceId, bitmap);
    }
}
