package app.stories

import org.koin.dsl.module

/**
 * Stories DI module
 */
val storiesModule = module {
  // Declares a Koin scope bound to StoriesFragment with no definitions.
  scope<StoriesFragment> { }
}
