package app.news

/** The feeds tab container, as the screens that host it name it. */
typealias FeedsContainerFragment = HomeFeedsFragment
