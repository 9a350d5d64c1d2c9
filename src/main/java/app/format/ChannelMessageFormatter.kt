package app.format

/** The chat screen's message formatting (injected by the screen, which reads no member of it yet). */
class ChannelMessageFormatter
