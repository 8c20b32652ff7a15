package o

import androidx.paging.PositionalDataSource

/**
 * A paged source of list items: [load] gives the first page, [sync] each following one (the
 * androidx paging 2 positional source under the movements' names).
 */
abstract class RequestHandler<T> : PositionalDataSource<T>(), app.ResultFactory<Int, T> {
    abstract fun load(params: Request, callback: Callback<T>)

    abstract fun sync(params: SyncRequest, callback: SyncCallback<T>)

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) =
        load(Request(params.requestedLoadSize, params.requestedStartPosition, params.pageSize), object : Callback<T> {
            override fun onPage(items: List<T>, position: Int, total: Int) = callback.onResult(items, position)
        })

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) =
        sync(SyncRequest(params.startPosition, params.startPosition + params.loadSize), object : SyncCallback<T> {
            override fun onSynced(items: List<T>) = callback.onResult(items)
        })
}
