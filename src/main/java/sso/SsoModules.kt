package sso

@JvmField
val ssoModule: tn.a_2 = jn.a_2.c(false, false, SsoModuleDefinition, 3)
