/*
 * Runs a promotion screen where the user can view their invite count, invite code, ad-free period
 * and a QR code of their share link. It can also copy the link or save a generated poster image.
 * The fragment hands its presenter to the binding layer. The presenter asks `dataLoader` for data
 * and calls back into `bindPopularize` and `refreshAwardText`. `popularizeBean` is shared state:
 * it is set from loaded data and cleared on logout. Both `buildShareUrl` and the QR code read it,
 * so `generateQrCode` must run after it changes for the code to match the current user.
 */
package app.index.bookstore.ziyouge

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.basic.ext.normalize
import com.app.basic.ext.withChannel
import com.app.basic.ext.withPopularize
import common.fragment.BaseFragment
import com.app.basic.loading.LoadingHelper
import com.app.basic.presenter.BindPresenter
import com.app.basic.presenter.bindPresenter
import com.app.basic.qrcode.QrCodeGenerator
import com.app.basic.util.AppUtils
import com.app.basic.util.ScreenUtils
import com.app.common.util.TimeUtils
import com.app.basic.util.bitmap
import common.util.DensityUtils
import com.app.basic.util.showToast
import com.app.common.util.LoginUtils
import app.novel.bookstore.model.PopularizeContract
import app.novel.bookstore.model.PopularizeDataLoader
import com.app.novel.index.popularize.ui.dialog.InviteShareDialog
import com.app.novel.screenshot.ScreenshotSaver
import com.google.zxing.BarcodeFormat
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.observe
import com.lanlatra.basic.widget.SimpleTextView
import com.lanlatra.novel.modules.index.bean.PopularizeBean
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.repository.bean.AppConfig
import ktx.binding.bindView
import com.prefs.android.kv.store.core.UserPreferences

/**
 * The annotation names the contract type, and `providePresenter` supplies the instance that
 * `bindPresenter` and the data loader work with.
 */
@BindPresenter(PopularizeContract::class)
class PopularizeFragment : BaseFragment(0), View.OnClickListener {

    private val recordingView: TextView by bindView(R.id.tv_recording)

    private val inviteCodeView: TextView by bindView(R.id.tv_invite_code)

    private val inviteAwardView: SimpleTextView by bindView(R.id.tv_invite_award)

    private var qrBitmap: Bitmap? = null
    private val qrCodeView: ImageView by bindView(R.id.iv_qrcode)

    private val contentLayout: LinearLayout by bindView(R.id.ll_popularize_content)

    private val popularizeTitleDescView: TextView by bindView(R.id.tv_popularize_title_desc)

    private var popularizeBean: PopularizeBean? = null

    private val inviteView: View by bindView(R.id.tv_invite)

    /**
     * The loader that `PopularizePresenter` calls for every network-style request; the fragment
     * itself never calls it directly.
     */
    val dataLoader by bindPresenter<PopularizeDataLoader>()

    private val presenter by lazy(LazyThreadSafetyMode.NONE) { PopularizePresenter(this) }

    override fun providePresenter(): Any {
        return presenter
    }

    /**
     * Content items are built once from `AppConfig` here, while invite data is refreshed each time
     * the observed `User` changes.
     */
    override fun initViews() {
        refreshContent()
        setClickListener(R.id.tv_recording, this)
        inviteView.setOnClickListener(this)
        observe(User::class.java, {
            refreshInviteState()
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_invite -> {
                if (User.isLogin()) {
                    presenter.onInviteClick()
                    // The first callback copies the share link and the second saves the poster;
                    // both read `popularizeBean`, so an invite code appears only after data has
                    // loaded.
                    InviteShareDialog(context, {
                        copyShareUrl()
                    }, {
                        runInActivity {
                            saveScreenshot()
                        }
                    }).show()
                } else {
                    LoginUtils.startLogin(context)
                }
            }
            R.id.tv_recording -> {
                ARouter.getInstance().build("/popular/userlist")
                    .navigation(context)
            }
        }
    }

    override fun onResume() {
        //如果登录========>《推广用户-邀请码》可以刷新
        if (isFragmentVisible() && User.isLogin()) {
            presenter.refreshIfStale(true)
        }
        super.onResume()
    }

    /**
     * 刷新免广告说明
     * -1 为永久；已过期时隐藏；否则显示截止时间
     */
    fun refreshAwardText() {
        // Reads the stored award value each time rather than using the `PopularizeAward` passed to
        // the presenter.
        runInActivity {
            var awardText: String
            val inviteAward: Long = UserPreferences.getLong("invite_award_long")
            when {
                // A stored value of -1 means the ad-free period never ends.
                inviteAward == -1L -> {
                    inviteAwardView.visibility = View.VISIBLE
                    awardText = "免广告至：永久"
                }
                // The view is hidden here, but its text is still set below.
                inviteAward < TimeUtils.now() -> {
                    inviteAwardView.visibility = View.GONE
                    awardText = "免广告至：${AppConfig.getAppConfig().popularizeDesc}"
                }
                else -> {
                    inviteAwardView.visibility = View.VISIBLE
                    // The stored value is multiplied by 1000 before it is formatted as a date.
                    awardText = TimeUtils.format(inviteAward * 1000, "yyyy-MM-dd HH:mm:ss")
                }
            }
            inviteAwardView.text = awardText
        }
    }

    /**
     * 刷新内容
     */
    private fun refreshContent() {
        runInActivity {
            // Clearing first means repeated calls do not pile up duplicate items.
            contentLayout.removeAllViews()
            val config = AppConfig.getAppConfig()
            config.popularizeInfos?.forEachIndexed { index, info ->
                this.addContentItem { contentView ->
                    contentView.findViewById<TextView>(R.id.tv_popularize_title_num)
                        .text = "0${index + 1}"
                    contentView.findViewById<TextView>(R.id.tv_popularize_title).text =
                        info.title
                    contentView.findViewById<TextView>(R.id.tv_popularize_desc).text =
                        info.content
                }
            }
        }
    }

    /**
     * 复制邀请链接
     */
    private fun copyShareUrl() {
        copyToClipboard(buildShareUrl())
    }

    /**
     * 构造分享URL
     */
    private fun buildShareUrl(): String {
        val config = AppConfig.getAppConfig()
        var shareUrl = config.share_url
        // The channel is added and the URL normalized before the invite code is appended, so the
        // code comes last.
        shareUrl = shareUrl.withChannel(ChannelInfo.getInstance()).normalize()
        popularizeBean?.let {
            shareUrl = shareUrl.withPopularize(it.inviteCode)
        }

        return shareUrl
    }

    /**
     * 刷新邀请状态
     */
    private fun refreshInviteState() {
        runInActivity {
            // On logout the bean is cleared before the QR code is regenerated, so the code encodes
            // the plain share URL without an invite code.
            if (!User.isLogin()) {
                this.popularizeBean = null
                generateQrCode()
                this.updateInviteCount("0", null)
            } else {
                refreshAwardText()
                // A login change forces a reload and skips the ten-minute check.
                presenter.refreshIfStale(false)
            }

            val config = AppConfig.getAppConfig()
            popularizeTitleDescView.text = config.popularizeDesc
        }
    }

    /**
     * 生成二维码
     */
    private fun generateQrCode() {
        // The QR image is 160dp square, converted to pixels for the current screen density.
        val shareUrl = buildShareUrl()
        val qrCodeBitmap = QrCodeGenerator()
            .encode(
                shareUrl,
                BarcodeFormat.QR_CODE,
                DensityUtils.dp2px(context, 160f),
                DensityUtils.dp2px(context, 160f)
            )
        // The previous bitmap is recycled before it is replaced; any exception from recycling is
        // ignored.
        runCatching {
            qrBitmap?.recycle()
        }
        // The launcher icon is drawn onto the new bitmap in place, before the image is shown.
        QrCodeGenerator.addLogo(qrCodeBitmap, context.bitmap(R.mipmap.ic_launcher))

        this.qrBitmap = qrCodeBitmap
        qrCodeView.setImageBitmap(qrCodeBitmap)
    }

    /**
     * 现在立即保存图片
     */
    @SuppressLint("SetTextI18n")
    private fun saveScreenshot() {
        // The poster view is inflated once and cached; only the app name and hint are set on that
        // first pass.
        if (screenshotView == null) {
            val view =
                View.inflate(context, R.layout.fragment_index_popularize_screenshot, null)
            val appName = AppUtils.appName(App.getInstance())
            view.findViewById<TextView>(R.id.tv_popularize_app_name).text =
                appName
            view.findViewById<TextView>(R.id.tv_save_hint).text =
                "长按二维码 立即下载 $appName"
            screenshotView = view
        }
        screenshotView?.let {
            val config = AppConfig.getAppConfig()
            it.findViewById<TextView>(R.id.tv_popularize_title_desc).text =
                config.popularizeDesc
            // Uses the last QR bitmap produced by `generateQrCode`.
            it.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(qrBitmap)
            // The view is never attached to a window, so it needs an explicit measure and layout
            // to get a size before it is saved as an image.
            measureAndLayout(it)
        }
        ScreenshotSaver.save(screenshotView, activity)
        showToast("推广二维码 已经保存至 相册")
    }

    /**
     * 截屏处理
     */
    private var screenshotView: View? = null

    /**
     * 显示推广数据
     */
    fun bindPopularize(data: PopularizeBean) {
        // The bean is stored before the QR code is rebuilt, because `buildShareUrl` reads it to
        // add the invite code.
        this.popularizeBean = data

        runInActivity {
            generateQrCode()
            // Missing values fall back to "0" users and an empty code.
            updateInviteCount(data.popularizeCount ?: "0", data.inviteCode ?: "")
        }
    }

    override fun useNavigationBar(): Boolean {
        return true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The loading indicator is shown and dismissed around a synchronous inflate.
        LoadingHelper.show(activity)
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.fragment_index_popularize, container, false)
        LoadingHelper.dismiss(activity)
        return view
    }

    /**
     * 测量并且布局
     */
    private fun measureAndLayout(view: View) {
        val width = ScreenUtils.width(context)
        // The width is fixed to the screen width and the height is left unspecified, so the poster
        // grows to fit its content.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * 复制内容到剪贴板
     */
    private fun copyToClipboard(content: CharSequence) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null label is passed, so the clip carries only the text.
        val clipData = ClipData.newPlainText(null, content)
        clipboardManager.setPrimaryClip(clipData)
        showToast(R.string.copy_success)
    }


    /**
     * 更新邀请信息
     */
    private fun updateInviteCount(userCount: String, inviteCode: String?) {
        recordingView.text = SpannableStringBuilder().apply {
            this.append("已推广：" + userCount + "人")
        }
        // When logged out the code is replaced by a login prompt, whatever value is passed in.
        if (User.isLogin()) {
            inviteCodeView.text = inviteCode.toString()
        } else {
            inviteCodeView.text = "登录获取"
        }
    }

    /**
     * 添加内容
     */
    private fun addContentItem(block: (View) -> Unit) {
        runInActivity {
            // Inflating with the parent but without attaching applies the layout params of
            // `contentLayout`; the view is added explicitly on the next line.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_popularize_content, contentLayout, false)
            this.contentLayout.addView(itemView)
            block(itemView)
        }
    }

    /**
     * 放到activity中处理
     */
    private fun runInActivity(block: () -> Unit) {
        // The block runs synchronously between show and dismiss, and nested calls show and dismiss
        // the indicator again.
        LoadingHelper.show(activity)
        block()
        LoadingHelper.dismiss(activity)
    }
}
