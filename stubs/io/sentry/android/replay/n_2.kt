// Stand-in for the replay SDK's hint type marking a replay capture.
package io.sentry.android.replay

class n_2
