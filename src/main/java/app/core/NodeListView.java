package app.core;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The menu's image strip: a horizontal row of images, one per pending image of the node, each
 * first showing its placeholder and replaced once its picture is stored.
 */
public class NodeListView extends LayoutPanel {
    public NodeListView(FormScreen screen) {
        super(screen);
    }

    /** Makes the strip the given height. */
    public void initLayout(Context context, int height) {
        getView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /** Adds a row showing the stored image of that name (a placeholder). */
    public void addItem(String imageName) {
        ImageView image = new ImageView(getView().getContext());
        BitmapWrapper bitmap = StringUtil.parseImage(imageName);
        if (bitmap != null) {
            image.setImageBitmap(bitmap.getBitmap());
        }
        ((LinearLayout) getView()).addView(image);
    }

    /** Shows the bitmap in the row at that index. */
    public void setItemImage(int index, BitmapWrapper bitmap) {
        ImageView image = (ImageView) ((LinearLayout) getView()).getChildAt(index);
        image.setImageBitmap(bitmap == null ? null : bitmap.getBitmap());
    }

    /** As setItemImage, where the row exists. */
    public void setItemImageIfPresent(int index, BitmapWrapper bitmap) {
        if (index < ((LinearLayout) getView()).getChildCount()) {
            setItemImage(index, bitmap);
        }
    }
}
