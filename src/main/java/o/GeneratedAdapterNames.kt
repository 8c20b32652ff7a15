package o

/** The generated Gson adapters' names for the built name tables, marker and models (same JSON keys). */
typealias FieldIdReader = FieldNameReader
typealias JsonNameReader = FieldNameReader
typealias JsonNameWriter = FieldNameWriter
typealias AdapterMarker = GeneratedTypeAdapter
typealias OptimizedJsonAdapter = GeneratedTypeAdapter
typealias TransformationDetails = app.UserInfo
typealias UserType = app.UserType
typealias ImageProxyCode = app.BasicMessageSlot.Block
typealias Province = app.GeoArea

/** A result's code and description, as its generated adapter reads and writes them. */
class ResultPayload(var code: String? = null, var description: String? = null)
