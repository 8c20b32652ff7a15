package app

/** One item of loaded content ([ItemsViewModel.items]). */
class ContentItem
