// Stand-in for the replay SDK's replay types: whole sessions or a buffer kept until an error.
package io.sentry

enum class x1_2 { SESSION, BUFFER }
