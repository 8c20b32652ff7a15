package o

/** The card state change's answer (a result or the error) under the name that its forwarders use. */
typealias ResponseEnvelope = app.NcpCardService.Response
