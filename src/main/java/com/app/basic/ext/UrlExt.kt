/*
 * URL helpers that add channel or invite query parameters, or normalize a URL.
 */
package com.app.basic.ext

import android.net.Uri
import com.lanlatra.novel.sharebean.ChannelInfo

fun String.withChannel(channel: ChannelInfo): String =
    Uri.parse(this).buildUpon().appendQueryParameter("channel", channel.getAppId().toString()).build().toString()

/** Trims the URL and lower-cases its scheme. */
fun String.normalize(): String = Uri.parse(trim()).normalizeScheme().toString()

/**
 * A null or empty code returns the URL unchanged instead of adding an empty parameter.
 */
fun String.withPopularize(inviteCode: String?): String =
    if (inviteCode.isNullOrEmpty()) this
    else Uri.parse(this).buildUpon().appendQueryParameter("invite_code", inviteCode).build().toString()
