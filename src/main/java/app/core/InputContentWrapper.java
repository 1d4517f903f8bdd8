/*
 * Wraps the platform's InputContentInfo behind the InputContentDelegate interface. wrap turns a
 * raw object into a wrapper around a PlatformInputContent, and every public method forwards to
 * that delegate, which in turn forwards to the InputContentInfo.
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper
{
    public static final class PlatformInputContent
        implements InputContentDelegate
    {

        /**
         * Returns the content's description straight from the platform object.
         */
        @Override
        public ClipDescription getDescription()
        {
            return info.getDescription();
        }

        @Override
        public Object getPlatformObject()
        {
            return info;
        }

        @Override
        public Uri getContentUri()
        {
            return info.getContentUri();
        }

        @Override
        public void requestPermission()
        {
            // Forwards to InputContentInfo.requestPermission, which asks for temporary read access
            // to the content URI.
            info.requestPermission();
        }

        @Override
        public Uri getLinkUri()
        {
            return info.getLinkUri();
        }

        public final InputContentInfo info;

        public PlatformInputContent(Object obj)
        {
            // The argument must be an InputContentInfo, or the cast throws ClassCastException.
            info = (InputContentInfo)obj;
        }
    }

    public static interface InputContentDelegate
    {
        public abstract ClipDescription getDescription();
        public abstract Object getPlatformObject();
        public abstract Uri getContentUri();
        public abstract void requestPermission();
        public abstract Uri getLinkUri();
    }

    /**
     * Every accessor forwards to this delegate.
     */
    public final InputContentDelegate delegate;

    public InputContentWrapper(InputContentDelegate inputContentDelegate)
    {
        delegate = inputContentDelegate;
    }

    public static InputContentWrapper wrap(Object obj)
    {
        // A null input gives a null wrapper instead of a wrapper around nothing.
        if (obj == null)
            return null;
        else
            return new InputContentWrapper(new PlatformInputContent(obj));
    }

    public Uri getContentUri()
    {
        return delegate.getContentUri();
    }

    public ClipDescription getDescription()
    {
        return delegate.getDescription();
    }

    public Uri getLinkUri()
    {
        return delegate.getLinkUri();
    }

    public void requestPermission()
    {
        delegate.requestPermission();
    }

    /**
     * Returns the InputContentInfo itself when the wrapper came from wrap.
     */
    public Object getInputContent()
    {
        return delegate.getPlatformObject();
    }
}
