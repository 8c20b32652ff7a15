package app

// The parameter types of app/PartnerSource.java's partner lookups, which read none of their members.
class Query {
    class Params
}

class Model {
    class Filter
    class Criteria
    class Key
    class Condition
    class Options
}

class Id

class Sort

class Paging
