package com.lanlatra.novel.modules.index.bean

class PopularizeBean(val inviteCode: String? = null, val popularizeCount: String? = null)

/** award: ad-free until this time in seconds, -1 for ever, null when the user has none. */
class PopularizeAward(val award: Long? = null)
