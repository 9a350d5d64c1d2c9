package app.config

import app.model.Sender

/** The sender (page, community or user) of the wiki app shown, as the article screen keeps it. */
typealias AppConfig = Sender
