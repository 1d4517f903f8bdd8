/*
 * Immutable snapshot of eleven values read from a RequestBuilder through its static getters at
 * construction, exposed through plain getters.
 */
package app.core;

public final class ViewSettings {
    public final Size size;
    /**
     * The boxed Boolean and Integer fields can hold null, so unboxing them needs a check.
     */
    public final Boolean enabled;
    public final Boolean clickable;
    public final Boolean visible;
    public final Integer maxLines;
    public final Integer minLines;
    public final String title;
    public final String subtitle;
    public final String label;
    public final String description;
    public final String footer;

    /**
     * Field names differ from the getters they come from: title from getLabel, subtitle from
     * getMessage, description from getRef, footer from getNote, size from getListener, label from
     * getInfo, clickable from getCancelable, maxLines from getTimeout and minLines from
     * getRetryCount.
     */
    public ViewSettings(RequestBuilder request, BaseHolder baseHolder) {
        super();

        title = RequestBuilder.getLabel(request);
        subtitle = RequestBuilder.getMessage(request);
        description = RequestBuilder.getRef(request);
        footer = RequestBuilder.getNote(request);
        size = RequestBuilder.getListener(request);
        label = RequestBuilder.getInfo(request);
        enabled = RequestBuilder.getEnabled(request);
        visible = RequestBuilder.getVisible(request);
        clickable = RequestBuilder.getCancelable(request);
        maxLines = RequestBuilder.getTimeout(request);
        minLines = RequestBuilder.getRetryCount(request);
    }

    public final Size getSize() {
        return size;
    }

    public final Boolean getEnabled() {
        return enabled;
    }

    public final Boolean getClickable() {
        return clickable;
    }

    public final Boolean getVisible() {
        return visible;
    }

    public final Integer getMaxLines() {
        return maxLines;
    }

    public final Integer getMinLines() {
        return minLines;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return description;
    }

    public final String getFooter() {
        return footer;
    }
}
