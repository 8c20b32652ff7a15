package o

/** The partner a bill is paid to (id, name, logo, product) is the catalogue's [core.Partner]. */
typealias BillInfo = core.Partner
