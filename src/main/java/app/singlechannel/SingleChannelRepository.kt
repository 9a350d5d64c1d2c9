package app.singlechannel

/**
 * What the one-to-one chat screen provides to its Koin scope under this type (the screen itself).
 */
interface SingleChannelRepository
