package app.network

/** Registered once per container by the network module; no caller reads a member of it. */
class AppHeadersInterceptorHolder
