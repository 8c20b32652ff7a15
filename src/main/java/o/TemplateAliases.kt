package o

// A bill template (the account code and the character ranges of partner id, payment code and
// amount in a GS1 bar code) is AccountRange; its callers also call it Template and TemplateInfo.
typealias Template = AccountRange
typealias TemplateInfo = AccountRange
