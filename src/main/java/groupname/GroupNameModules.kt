package groupname

@JvmField
val groupNameModule: tn.a_2 = jn.a_2.c(false, false, GroupNameModuleDefinition, 3)
