/*
 * Builds a screen with a stored face photo, a call-center label, instructions and four buttons,
 * and uses it to enroll and verify the face photo held at photoPath. Save calls enrollFace, which
 * starts a FaceRecognitionTask with a new millisecond id; Test calls verifyPhoto with the id saved
 * earlier under faces_tid. allowPermissions passes string results to handleResult on the UI
 * thread, which dismisses progress and shows a message. A completed enrollment stores its id and
 * copies the photo into the app's private files, and showCapturedPhoto looks there first.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Screen for capturing, enrolling and verifying a face photo.
 */
public class FaceEnrollScreen extends InquiryScreen2 {
    /**
     * Name of the private copy in the activity's files directory: copyFaceFile writes or deletes
     * it, and showCapturedPhoto reads it.
     */
    public static String PHOTO_FILE_NAME = "myface.jpg";
    /**
     * This field and the other label fields are filled by loadSettings; createLeftPanel calls
     * getText on them, so settings must load before the panel is built.
     */
    public FormatText instructionLabel;

    public FormatText capturePhotoLabel;
    public FormatText testLabel;
    public FormatText saveLabel;
    public FormatText closeLabel;
    public String callCenterNumber;
    public ActionButton verifyButton;

    public ActionButton saveButton;
    public FormatText confirmMessage;

    /**
     * Assigned only when createLeftPanel finds an image path, so it can stay null.
     */
    public ContentView photoView;

    public FaceEnrollScreen(FormScreen context) {
        super(context);

        showLeftPanel = true;
        setShowFooter(true);
    }

    @Override
    public Screen createLeftPanel() {
        // A null panel from the superclass is passed back unchanged, and nothing below is built.
        Screen panel = super.createLeftPanel();
        if (panel == null) {
            return null;
        }
        panel.setGravity(17);
        panel.setScrollable(true);

        ContainerLayout columnLayoutPanel = new ContainerLayout(this);
        columnLayoutPanel.setGravity(17);
        columnLayoutPanel.setBackground(frameBackground);
        columnLayoutPanel.addSpacing(separatorHeightMedium);

        // The photo view is added only for a non-empty image path, and it must exist before
        // showCapturedPhoto runs because that method writes into it.
        String path = StringUtil.getImageUrl(getResponseMessage());
        if (path.length() != 0) {
            photoView = new ContentView(this);
            photoView.setKey(getResponseMessage());
            photoView.setImagePath(path);
            showCapturedPhoto();
            columnLayoutPanel.add(photoView);
            columnLayoutPanel.addSpacing(separatorHeightShort);
        }

        TextViewPresenter callCenter = createLabel(callCenterNumber);
        ClickAction ca = new ClickAction(generalFontFace, generalFontStyle, fontSizeMedium, infoLabelForeground);
        callCenter.applyStyle(ca);
        callCenter.setPadding(separatorWidthShort.getValue2(), 0);
        callCenter.setGravity(1);
        callCenter.setMargins(separatorWidthShort, BoxedInt.of(0), separatorWidthShort, BoxedInt.of(0));
        columnLayoutPanel.add(callCenter);
        columnLayoutPanel.addSpacing(separatorHeightShort);

        TextViewPresenter instruction = createLabel(instructionLabel.getText());
        instruction.setPadding(separatorWidthShort.getValue2(), 0);
        instruction.setGravity(1);
        instruction.setMargins(separatorWidthShort, BoxedInt.of(0), separatorWidthShort, BoxedInt.of(0));
        columnLayoutPanel.add(instruction);
        columnLayoutPanel.addSpacing(separatorHeightShort);

        // First button row holds the capture button (submitHandler) and the Test button, with a
        // square spacer between them.
        LayoutPanel buttonsLayoutPanel = new LayoutPanel(this);
        buttonsLayoutPanel.setLayoutSize(getWidth(), buttonHeightShort.getValue2());
        buttonsLayoutPanel.setGravity(17);

        submitHandler = new ActionButton(this);
        submitHandler.setId(AppConfig.getVersion111() + 1);
        submitHandler.setCaption(capturePhotoLabel.getText());
        submitHandler.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
        submitHandler.setSize(buttonWidthShort, buttonHeightShort);
        submitHandler.setBackground(buttonBackground);
        submitHandler.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
        buttonsLayoutPanel.add(submitHandler);

        ContainerLayout spacer1 = new ContainerLayout(this);
        spacer1.setSize(separatorHeightMedium, separatorHeightMedium);
        buttonsLayoutPanel.add(spacer1);

        verifyButton = new ActionButton(this);
        verifyButton.setId(AppConfig.getVersion111() + 2);
        verifyButton.setCaption(testLabel.getText());
        verifyButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
        verifyButton.setSize(buttonWidthShort, buttonHeightShort);
        verifyButton.setBackground(buttonBackground);
        verifyButton.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
        buttonsLayoutPanel.add(verifyButton);

        columnLayoutPanel.add(buttonsLayoutPanel);
        columnLayoutPanel.addSpacing(separatorHeightMedium);

        // Second button row holds Save and Close (cancelHandler); of the four buttons,
        // dispatchChildResult acts on Test and Save, and the rest are left to the superclass.
        LayoutPanel buttonsLayoutPanel2 = new LayoutPanel(this);
        buttonsLayoutPanel2.setLayoutSize(getWidth(), buttonHeightShort.getValue2());
        buttonsLayoutPanel2.setGravity(17);

        saveButton = new ActionButton(this);
        saveButton.setId(AppConfig.getVersion111() + 2);
        saveButton.setCaption(saveLabel.getText());
        saveButton.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
        saveButton.setSize(buttonWidthShort, buttonHeightShort);
        saveButton.setBackground(buttonBackground);
        saveButton.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
        buttonsLayoutPanel2.add(saveButton);

        ContainerLayout spacer2 = new ContainerLayout(this);
        spacer2.setSize(separatorHeightMedium, separatorHeightMedium);
        buttonsLayoutPanel2.add(spacer2);

        cancelHandler = new ActionButton(this);
        cancelHandler.setId(AppConfig.getVersion111() + 2);
        cancelHandler.setCaption(closeLabel.getText());
        cancelHandler.setLabelStyle(new ClickAction(generalFontFace, generalFontStyle, fontSizeLarge, buttonForegroundColor));
        cancelHandler.setSize(buttonWidthShort, buttonHeightShort);
        cancelHandler.setBackground(buttonBackground);
        cancelHandler.setColors(buttonBackground, buttonBackgroundOnClick, buttonBorderColor);
        buttonsLayoutPanel2.add(cancelHandler);

        columnLayoutPanel.add(buttonsLayoutPanel2);
        columnLayoutPanel.addSpacing(separatorHeightMedium);

        panel.add(columnLayoutPanel);
        return panel;
    }

    @Override
    public boolean loadSettings() {
        boolean success = super.loadSettings();
        if (!success) {
            return false;
        }
        // Each key is built from the response message; the second argument is the text used when
        // no configured value is found.
        instructionLabel = getString("Screen." + getResponseMessage() + ".Screen[confirmation].Label[title].Caption", "Tekan tombol Simpan untuk mengambil foto dan menyimpan wajah.");
        capturePhotoLabel = new FormatText("Foto");
        saveLabel = new FormatText("Simpan");
        testLabel = new FormatText("Test");
        closeLabel = new FormatText("Tutup");
        confirmMessage = getString("Screen." + getResponseMessage() + ".Screen[confirmation].CallContactCenter[confirmation].InfoMessage", "Semua Penerimaan Transaksi dan Password juga akan dihapus.\n Apakah anda yakin?");
        // Falls back to an empty label when no call-center number is stored at index 0.
        callCenterNumber = SessionManager.getVariableForIndexOrDefault("CallCenter.Office.Number", 0,"");
        return success;
    }

    @Override
    public boolean startStateTask(int activityResultCode) {
        boolean enabled = super.startStateTask(activityResultCode);
        if (!enabled) return false;

        // The form activity opens only after the superclass has agreed to start.
        openFormActivity();
        return enabled;
    }

    public final void showCapturedPhoto() {
        // The private copy made after enrollment wins, and the raw capture is used only when that
        // copy cannot be loaded. If neither loads, the view keeps its current image.
        Bitmap photo = loadBitmap(getActivity().getFilesDir().toString() + "/" + PHOTO_FILE_NAME);
        if (photo == null) {
            photo = loadBitmap(photoPath);
        }
        if (photo != null) {
            photoView.setBitmap(scaleBitmap(photo));
        }
    }

    /**
     * Returns the number of bytes copied. It is 0 when there is no capture or the copy fails, in
     * which case any partially written copy is removed.
     */
    public final long copyFaceFile() {
        if (photoPath == null) {
            return 0L;
        }
        // The 1,000,000-byte buffer means most photos copy in a single read; the loop stops when
        // read stops returning a positive count.
        long totalReadSize = 0L;
        FileInputStream reader = null;
        FileOutputStream writer = null;
        try {
            writer = getActivity().openFileOutput(PHOTO_FILE_NAME, Context.MODE_PRIVATE);
            reader = new FileInputStream(photoPath);
            int bytesRead;
            byte[] buffer = new byte[1000000];
            while ((bytesRead = reader.read(buffer)) > 0) {
                writer.write(buffer, 0, bytesRead);
                totalReadSize += bytesRead;
            }
        } catch (Exception ignored) {
            // The writer is closed before deleteFile so that the half-written file is not still
            // open when it is removed; closing it again in finally has no further effect.
            closeQuietly(writer);
            getActivity().deleteFile(PHOTO_FILE_NAME);
            totalReadSize = 0L;
        } finally {
            closeQuietly(reader);
            closeQuietly(writer);
        }
        return totalReadSize;
    }

    /**
     * Close errors are swallowed so that cleanup in copyFaceFile cannot replace the result it is
     * returning.
     */
    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public final void enrollFace() {
        if (photoPath == null) {
            return;
        }
        // Loading is shown before the file check, so the missing-file branch must dismiss it
        // again.
        postShowLoading();

        File file = new File(photoPath);
        if (file.exists()) {
            // The current time in milliseconds, as a string, becomes the enrollment id;
            // handleResult stores it only if enrollment completes.
            String tid = new Date().getTime() + "";
            new FaceRecognitionTask(this).execute("enroll", photoPath, tid);
        } else {
            System.out.println("Face not captured yet");
            dismissProgress();
        }
    }

    /**
     * The first value is the action and the second its status; a completed enroll also carries the
     * id as the third value. Null or empty input only dismisses progress.
     */
    public final void handleResult(String... params) {
        dismissProgress();

        if (params != null && params.length != 0) {
            if ("enroll".equals(params[0])) {
                String message;
                if ("completed".equals(params[1])) {
                    // The id is saved before the copy, so it is kept even when the copy fails and
                    // reports size 0. A 2500-byte copy shows "completed [2500] ".
                    StringUtil.putPreference("faces_tid", params[2]);
                    long size = copyFaceFile();
                    message = params[1] + " [" + size + "] ";
                    showInfo(message);
                } else {
                    showInfo(params[1]);
                }
            } else if ("verify".equals(params[0])) {
                // Joins every value with commas, so ("verify", "a", "b") is shown as "verify, a,
                // b".
                String message = params[0];
                for (int i = 1; i < params.length; i++) {
                    message += ", " + params[i];
                }
                showInfo(message);
            }
        }
    }

    @Override
    public void verifyPhoto() {
        if (photoPath == null) {
            return;
        }
        postShowLoading();

        // Sends whatever id the last completed enrollment stored, so verification depends on an
        // earlier enrollFace run.
        String tid = StringUtil.getPreference("faces_tid");
        new FaceRecognitionTask(this).execute("verify", photoPath, tid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1888 is handled; every other result goes only
        // to the superclass.
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            Bitmap photo = loadBitmap(photoPath);

            File file = new File(photoPath);
            // Schedules the raw capture for deletion when the VM exits; the private copy written
            // by copyFaceFile is a separate file.
            file.deleteOnExit();
            if (photo == null) {
                System.err.println("Face photo not found");
                return;
            }
            // With no image path at panel build time there is no view, and the loaded photo is
            // then not shown.
            if (photoView != null) {
                photoView.setBitmap(scaleBitmap(photo));
            }

        }
    }

    @Override
    public void dispatchChildResult(Component source) {
        super.dispatchChildResult(source);
        if (source == verifyButton) {
            verifyPhoto();
        } else if (source == saveButton) {
            enrollFace();
        }
    }

    @Override
    public void completeForm() {
        super.completeForm();

        // Clearing the path makes enrollFace and verifyPhoto return at once until a new photo is
        // captured.
        photoPath = null;
        completeOnUi();
    }

    @Override
    public boolean allowPermissions(final String... params) {
        if (params == null || params.length == 0) {
            return false;
        }
        // Results are handed to the UI thread because handleResult dismisses progress and shows
        // messages; true means the values were accepted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleResult(params);
            }
        });
        return true;
    }

    @Override
    public void onCreateForm() {
        super.onCreateForm();
        dismissProgress();
        // Progress is dismissed first, and then photo capture starts as soon as the form is
        // created.
        takePhoto();
    }
}
