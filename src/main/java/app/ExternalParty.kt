package app

/** The external party of a [Preauth]; no file reads a member of it. */
class ExternalParty
