/*
 * Holds an optional activity and an AudioRecordSource built from the profile view model.
 */
package o

import android.app.Activity

class ProcessingImageReader(
    var activity : Activity?,
    profileViewModel : ProfileViewModel
) {

    internal var audioRecordSource = AudioRecordSource(profileViewModel)
}
