package advisor.ui

import kotlinx.coroutines.CoroutineScope

/** Suspending block that fetches the result for [query] through the repository. */
internal fun advisorFetch(
    repository: AdvisorRepository,
    query: String,
): suspend CoroutineScope.() -> Any? = {
    repository.fetch(query)
}
