// Stand-in for IronSource mediation SDK's thread manager (a Kotlin object in the SDK, so this stand-in is Kotlin).
package com.ironsource.environment.thread

object IronSourceThreadManager
