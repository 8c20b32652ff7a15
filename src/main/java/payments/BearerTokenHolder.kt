package payments

/** The bill SDK's bearer token (`Authorization: Bearer <accessToken>`). */
class BearerTokenHolder(@JvmField val accessToken: String)
