package o

/** The tag handler for HTML lists, under the name that TextFormatUtils gives it. */
typealias HtmlTagHandler = ListTagHandler
