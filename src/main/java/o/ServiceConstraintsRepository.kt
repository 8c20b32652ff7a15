package o

import core.Partner

/** The payment partners ([PartnerRegistry]) under the name the deep-link router uses. */
typealias ServiceConstraintsRepository = PartnerRegistry

/** The partner of a service id, as [PartnerRegistry.find] gives it. */
fun PartnerRegistry.find(serviceId: String?): Partner? = findByServiceId(serviceId)
