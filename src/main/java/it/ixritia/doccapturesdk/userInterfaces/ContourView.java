package it.ixritia.doccapturesdk.userInterfaces;

import android.content.Context;
import android.view.View;

/** The contour drawn round the document, in the colour that tells whether it is framed. */
public class ContourView extends View {
    int contourColor;

    public ContourView(Context context) {
        super(context);
    }

    public void setContourColor(int color) {
        contourColor = color;
        invalidate();
    }
}
