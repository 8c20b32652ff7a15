package o

/** What a [FavoriteRechargeAdapter.BytesHolder] carries back; nothing calls it. */
interface SessionCallback
