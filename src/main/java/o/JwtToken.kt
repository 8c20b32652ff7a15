package o

/** The user's token once the login has it (the certify screen's login steps). */
class JwtToken(val token: String)
