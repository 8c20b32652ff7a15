/*
 * Click handler that routes any click on its view to the check screen's onBackPressed method.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

    class DocCaptureCheckBackListener implements View.OnClickListener {
        final DocCaptureCheck check;
        DocCaptureCheckBackListener(DocCaptureCheck check) {
            this.check = check;
        }

        @Override
        public void onClick(View view) {
            check.onBackPressed();
        }
    }
