package app.core;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Stand-in for the face recognition service, which can't be had here: an enrolment or a
 * verification of the photo at the given path is "completed" when the file holds a picture and,
 * for a verification, a face was enrolled (a transaction id is given); otherwise "failed". The
 * result goes back to the screen's handleResult(operation, status, transaction id).
 */
public class FaceRecognitionTask extends AsyncTask<String, Void, String[]> {
    public final InquiryScreen2 screen;

    public FaceRecognitionTask(InquiryScreen2 screen) {
        this.screen = screen;
    }

    @Override
    protected String[] doInBackground(String... params) {
        String operation = params[0];
        String transactionId = params.length > 2 ? params[2] : null;
        boolean picture;
        try (java.io.FileInputStream in = new java.io.FileInputStream(params[1])) {
            picture = BitmapFactory.decodeStream(in) != null;
        } catch (java.io.IOException e) {
            picture = false;
        }
        boolean enrolled = !"verify".equals(operation) || (transactionId != null && !transactionId.isEmpty());
        return new String[] {operation, picture && enrolled ? "completed" : "failed", transactionId};
    }

    @Override
    protected void onPostExecute(String[] result) {
        screen.handleResult(result);
    }
}
