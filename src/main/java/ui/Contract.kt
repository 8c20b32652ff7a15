package ui

// Marker interface without members.
interface Contract

/** Opens the phone's dialer on [number] as shown on screen (the profile check's customer service numbers). */
fun dialPhoneNumber(context: android.content.Context, number: String) = app.Dialer.dial(context, number)
