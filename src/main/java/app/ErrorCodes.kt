package app

/** The error codes of the login answer ("code" of the backend's error); [value] is the code sent. */
enum class ErrorCodes(val value: String) {
    ERR01("ERR01"),
    ERR02("ERR02"),
    ERR03("ERR03"),
    ERR04("ERR04"),
    ERR05("ERR05"),
    ERR08("ERR08"),
    ERR09("ERR09"),
    ERR10("ERR10"),
    ERR11("ERR11"),
    ERR12("ERR12"),
    ERR20("ERR20"),
    ERR21("ERR21"),
    ERR22("ERR22"),
    ERR25("ERR25"),
}
