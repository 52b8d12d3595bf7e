package requests

import sources.DataSource

/** A request made against [source]. */
class SourceRequest(val source: DataSource)
