package app.core;

public abstract class ViewIds {
    /**
     * Compile-time constants are inlined, so callers must be recompiled when these change.
     */
    public static final int primaryId = 2131296325;
    public static final int secondaryId = 2131296326;
    /** The views of the scan screen's layout (Layouts.qrScanScreen). */
    public static final int rootView = R.id.root_view;
    public static final int headerView = R.id.header_view;
    public static final int footerView = R.id.footer_view;
    public static final int constraintLayout = R.id.constraint_layout;
    public static final int cameraPreview = R.id.camera_preview;
    public static final int graphicOverlay = R.id.graphic_overlay;
    public static final int qrisSupportImage = R.id.qris_support_image;
    public static final int qrisLogo = R.id.qris_logo;

    /** The id base of a receipt's buttons (the screen adds its own offset). */
    public static int getBaseId() {
        return 1140;
    }
}
