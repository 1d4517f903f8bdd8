/*
 * Supplies the TextClassifier for a TextView. A classifier set through setClassifier takes
 * priority. With none set, getClassifier asks the view's TextClassificationManager on each call
 * and falls back to TextClassifier.NO_OP when that service is missing. The looked-up classifier is
 * not stored, so setClassifier(null) brings the lookup back.
 */
package app.core;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHelper {
  public TextView textView;
  public TextClassifier classifier;

  public TextClassifierHelper(TextView textView) {
    this.textView = (TextView) Preconditions4.requireNonNull(textView);
  }

  public TextClassifier getClassifier() {
    TextClassifier classifier = this.classifier;
    if (classifier == null) {
      return TextClassifierApi.resolveClassifier(this.textView);
    }
    return classifier;
  }

  public void setClassifier(TextClassifier classifier) {
    this.classifier = classifier;
  }

  public abstract static class TextClassifierApi {
    public static TextClassifier resolveClassifier(TextView view) {
      TextClassificationManager manager =
          view.getContext().getSystemService(TextClassificationManager.class);
      if (manager != null) {
        return manager.getTextClassifier();
      }
      return TextClassifier.NO_OP;
    }
  }
}
