package com.lanlatra.novel.sharebean

/** The reader's account info bean, a key class in common.global.Global. */
class ReaderInfo
