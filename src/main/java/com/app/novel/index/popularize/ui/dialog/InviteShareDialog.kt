package com.app.novel.index.popularize.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.lanlatra.novel.modules_index.R

/** Share choices for the invite: copy the link or save the QR picture. */
class InviteShareDialog(context: Context, onCopy: () -> Unit, onSave: () -> Unit) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_invite_share)
        findViewById<View>(R.id.tv_share_copy).setOnClickListener { dismiss(); onCopy() }
        findViewById<View>(R.id.tv_share_save).setOnClickListener { dismiss(); onSave() }
    }
}
