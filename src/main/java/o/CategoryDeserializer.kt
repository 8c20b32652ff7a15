package o

/** The backend's category list reader (`[{"id":1,"description":"Bollette"}, ...]`) under the name the statistics use. */
typealias CategoryDeserializer = CaptureStage
