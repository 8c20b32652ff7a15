package app

/** The list element that [ListItemListTypeToken] types for Gson; no file reads a member of it. */
class ListItem
