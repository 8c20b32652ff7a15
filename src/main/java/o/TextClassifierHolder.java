/*
 * Supplies a TextClassifier for a TextView: one set explicitly wins, and otherwise the system
 * default is looked up from the view's context.
 */
package o;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.util.Objects;

final class TextClassifierHolder {
    private TextClassifier classifier;
    private TextView textView;

    TextClassifierHolder(TextView textView) {
        Objects.requireNonNull(textView);
        this.textView = textView;
    }

    public final void setClassifier(TextClassifier textClassifier) {
        this.classifier = textClassifier;
    }

    public final TextClassifier getClassifier() {
        TextClassifier classifier = this.classifier;
        // Nothing found here is stored, so the lookup repeats on each call until setClassifier
        // supplies a classifier; passing null brings the lookup back.
        if (classifier == null) {
            TextClassificationManager textClassificationManager = this.textView.getContext().getSystemService(TextClassificationManager.class);
            // Without a TextClassificationManager service, NO_OP is returned rather than null.
            classifier = (textClassificationManager != null) ? textClassificationManager.getTextClassifier() : TextClassifier.NO_OP;
        }
        return classifier;
    }
}
