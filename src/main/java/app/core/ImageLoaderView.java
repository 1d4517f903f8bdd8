/*
 * Shows an image in a form field, filled from a Base64 string, a named resource or a ready bitmap.
 * Decoded bitmaps are cached in the owning FormActivity, under the field's key for Base64 data and
 * under the resource id for resources, so later loads skip decoding. The loading paths record the
 * shown picture's size in imageWidth and imageHeight, which setSize may override. Call setKey
 * before loadFromUrl, since the cache lookup and store use the key current at that moment.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageLoaderView extends BaseField
{
	public FormScreen context;
	public int imageHeight,imageWidth;
    public String key="";
	public ImageView imageView;
	public void setKey(String key)
	{
		this.key=key;
	}
	
	@Override
	public void setWidth(int width) 
    {
		super.setWidth(width);
	}
	@Override
	public void setPadding(int left,int top,int right,int bottom)
    {
		// Padding goes on the inner ImageView, not on the field itself.
		imageView.setPadding(left, top, right, bottom);
	}
	
	public ImageLoaderView(FormScreen context,ImageView imageView)
    {
		// Keeps the given ImageView without calling setView, unlike the other constructor, so it
		// is not attached as this field's view here.
		super(context);
		this.context=context;
		this.imageView=imageView;
	}
	
    public ImageLoaderView(FormScreen context)
    {
        super(context);
        this.context=context;
        imageView = new ImageView(getContext());
        setView(imageView);
    }
	public int getImageHeight()
    {
		return imageHeight;
	}
	public int getImageWidth()
    {
		return imageWidth;
	}
	
	public String getKey()
    {
    	return this.key;
    }
	public void setBitmap(Bitmap bitmap)
    {
    	imageView.setImageBitmap(bitmap);
    	// A null bitmap clears the picture but keeps the last recorded size.
    	if(bitmap!=null)
        {
    		imageWidth=bitmap.getWidth();
    		imageHeight=bitmap.getHeight();
    	}
    }
	
	public void setImage(BitmapWrapper wrapper)
    {
		if(wrapper==null)
        {
			return;
		}

		// The size comes from the wrapper, not from the bitmap it holds.
		imageView.setImageBitmap(wrapper.getBitmap2());
		imageWidth=wrapper.getWidth();
		imageHeight=wrapper.getHeight();
    }
	
	public void loadFromUrl(String imageUrlBase64)
    {
        // The literal text "null" counts as no image and leaves the view unchanged.
        if(imageUrlBase64==null ||imageUrlBase64.equals("null"))
        	return;

		FormActivity activity = context.getActivity();
        Bitmap bitmap = activity.getCachedBitmap(key);

        if(bitmap!=null)
        {
            imageView.setImageBitmap(bitmap);
            imageWidth=bitmap.getWidth();
            imageHeight=bitmap.getHeight();
        }
        else
        {
            BitmapWrapper imageUrl = BitmapWrapper.fromBase64(imageUrlBase64);

            // Only a successful decode is shown and cached; otherwise the view stays as it was.
            if(imageUrl.getBitmap2()!=null)
            {
                setImage(imageUrl);
                activity.cacheBitmap(key, imageUrl.getBitmap2());
            }

        }

	}
	
	
	public void load(String imageName)
    {
        loadResource(imageName, 0, 0);
	}

    public void loadResource(String imageName, int width, int height) {
        FormActivity activity = context.getActivity();
        // Names map to ids through SessionManager.resourceIds, and an unknown name does nothing.
        // On a cache miss the bitmap is decoded plainly when neither size is positive, or with the
        // sizes put in the decode options. It is then shown while a BitmapLoadTask runs for the
        // same id.
        Integer resourceId = (Integer) SessionManager.resourceIds.get(imageName);
        if (resourceId == null) {
            return;
        }

        // bitmaps of resources are cached under their resource id
        Bitmap bitmap = activity.getCachedBitmap("" + resourceId);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            if (width <= 0 && height <= 0) {
                bitmap = BitmapWrapper.loadBitmap(resourceId);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = width;
                options.outHeight = height;
                bitmap = BitmapWrapper.decodeResource(resourceId, ServiceLocator.resolve().getResources(), options);
            }

            imageView.setImageBitmap(bitmap);
            new BitmapLoadTask(activity, imageView).execute(resourceId);
        }


        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }
	
	public void setSize(int width,int height)
    {
        // Only positive values apply, each to both the layout params and the recorded size. For
        // example, setSize(120, 0) changes only the width. The view must already have layout
        // params.
        if(width > 0)
        {
            imageView.getLayoutParams().width = width;
            this.imageWidth = width;
        }

        if(height > 0)
        {
            imageView.getLayoutParams().height = height;
            this.imageHeight = height;
        }
    }

	/** Shows a stored image (its Base64 data, as StringUtil.getImageUrl gives it); none leaves the view as it is. */
	public void setImagePath(String image)
	{
		if (image != null && !image.isEmpty())
		{
			setImage(BitmapWrapper.fromBase64(image));
		}
	}

    public void setImageSize(int width, int height) {
        setSize(width, height);
    }

    /** The key the picture is kept under (setKey). */
    public void setSource(String key) {
        setKey(key);
    }

    /** The width of the picture shown (getImageWidth). */
    public int getContentWidth() {
        return getImageWidth();
    }
}
