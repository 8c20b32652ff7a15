package o

/** An entry of o/RevenueProduct.kt's revenue list; no file reads a member of it. */
class Revenue
