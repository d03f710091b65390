/*
 * Shows the reader's header, a night-mode toggle, recent reading history and comment count, and
 * sends taps on its rows to other screens through ARouter paths. setupListeners binds the
 * night-mode controls to SkinManager, wires click handlers, and subscribes to RxBus and the Global
 * listeners; onResume then refreshes the header and every section. The extension functions at the
 * end fill sections from Cache and BookReadHistory, with initHistory loading records off the main
 * thread before handing them to historyAdapter. notifyCount is shared by setNotifyCount and
 * updateUserInfo, so a stored count is redrawn whenever the header refreshes. The SkinManager
 * registration made in setupListeners is undone in onDestroy.
 */
package app.index.bookstore.ziyouge

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.history.BookReadHistory
import common.global.Global
import app.basic.config.WebURL
import com.app.basic.ext.withChannel
import app.basic.config.encode
import com.app.common.drawable.HeadImageDrawable
import com.app.basic.util.AppUtils
import common.util.StatusBarUtil
import com.app.common.util.ResourceUtils
import app.base.util.loadImage
import com.app.common.util.LoginUtils
import common.util.setHeight
import com.app.common.util.LazyUtils
import common.fragment.BaseFragment
import app.index.bookshelf.MineHistoryAdapter
import app.skin.SkinListener
import app.skin.SkinManager
import com.alibaba.android.arouter.launcher.ARouter
import com.hwangjr.rxbus.RxBus
import com.lanlatra.basic.app.App
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.util.doAsync
import com.lanlatra.basic.util.registerFor
import com.lanlatra.basic.util.uiThread
import com.lanlatra.basic.widget.BaseRecyclerView
import com.lanlatra.basic.widget.SwitchButton
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.ReaderInfo
import com.lanlatra.novel.sharebean.ReadingPref
import common.storage.cache.Cache
import common.util.navigation
import ktx.binding.viewBy

/**
 * 我的界面
 */

class MineFragment : BaseFragment(R.layout.fragment_index_me_new3),
        View.OnClickListener,
        SkinListener {

    private val headImage: ImageView by viewBy(R.id.iv_head_image)
    private val nickname: TextView by viewBy(R.id.tv_nickname)
    private val userId: TextView by viewBy(R.id.tv_user_id)


    private val nightModeSwitch: SwitchButton by viewBy(R.id.switch_night_mode)
    private val nightModeText: TextView by viewBy(R.id.switch_night_mode_tv)
    private val nightModeButton: CheckBox by viewBy(R.id.pib_night_mode2)

    val historyList: BaseRecyclerView by viewBy(R.id.rv_mine_books_history)

    val historyNumber: TextView by viewBy(R.id.tv_his_number)

    init {
        // 缓存数量视图的绑定结果未被保存
        viewBy<View>(R.id.tv_row_cache_number)
    }

    val myComment: TextView by viewBy(R.id.tv_my_comment)
    val historyMore: View by viewBy(R.id.ll_his_more)

    /**
     * Built on first access in initHistory. Its callback casts the host activity to MainActivity,
     * so the fragment must sit in a MainActivity or the cast throws when the callback fires.
     */
    val historyAdapter by LazyUtils.unsafeLazy {
        MineHistoryAdapter {
            (getHostActivity() as MainActivity).onHistoryAction()
        }
    }

    private val space: View by viewBy(R.id.space)
    private val toolbar: FrameLayout by viewBy(R.id.fl_toolbar)

    /**
     * Null until setNotifyCount is first called; updateUserInfo reads null as 0, which hides the
     * badge.
     */
    private var notifyCount: Int? = null
    private val notifyNum by viewBy<TextView>(R.id.tv_notify_num)

    /**
     * Re-renders the header each time Global publishes a new User.
     */
    private val userListener = object : Global.Listener<User> {
        override fun onReaderInfoChanged(readerInfo: User) {
            updateUserInfo()
        }
    }

    object EmptyReaderInfoListener : Global.Listener<ReaderInfo> {
        override fun onReaderInfoChanged(readerInfo: ReaderInfo) {

        }
    }

    private val readerListener = EmptyReaderInfoListener


    override fun hasStatusBarPadding(): Boolean {
        return true
    }


    private fun setGender(gender: Int) {
    }

    /**
     * With no user it shows the login prompt, the app name and the blank default avatar; otherwise
     * it shows the ID, the nickname and the avatar loaded over the same default drawable as
     * placeholder.
     */
    private fun updateUserInfo() {
        val user = User.getInstance()
        if (user == null) {
            nickname.text = "立即登录"
            userId.text = "欢迎使用${AppUtils.appName(App.getInstance())}"
            headImage.setImageDrawable(HeadImageDrawable(ResourceUtils.getDrawable(context, com.lanlatra.basic.R.drawable.ic_default_head_img_blank)))
        } else {
            userId.text = "ID:${user.userId}"
            nickname.text = user.userInfo.nickname
            // Clears any earlier drawable before loadImage applies the placeholder and then the
            // avatar.
            headImage.setImageDrawable(null)
            headImage.loadImage(user.userInfo.avatar){
                placeholder(HeadImageDrawable(ResourceUtils.getDrawable(context, com.lanlatra.basic.R.drawable.ic_default_head_img_blank)))
            }
        }
        // Passes true so the stored count is redrawn even when the fragment is not visible; with
        // no stored count, 0 hides the badge.
        setNotifyCount(notifyCount ?: 0, true)
    }

    /**
     * initHistory only starts its background load here, so the synchronous sections after it
     * finish before the history list is filled.
     */
    private fun initSections() {
        initHistory()
        initCache()

        initMsg()
        initComment()
    }


    /**
     * Request code 100 matches the reading_pref navigation in onClick; a missing Intent or extra
     * yields gender 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val gender = data?.getIntExtra("gender", 0) ?: 0
            setGender(gender)
        }
    }

    /**
     * Only ids registered in setupListeners arrive here. Paired ids such as fl_ and ll_row_
     * entries open the same route, and fl_toolbar has no branch, so tapping it does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_night_mode -> {
                // Flipping the switch fires its checked-change listener from setupListeners, which
                // is where the skin is actually changed.
                nightModeSwitch.isChecked = !nightModeSwitch.isChecked
            }

            R.id.bv_userinfo -> {
                if (User.isLogin()) {
                    ARouter.getInstance().build("/user/info").navigation(context)
                } else {
                    ARouter.getInstance().build("/user/login").navigation(context)
                }
            }
            R.id.ib_setting, R.id.fl_my_setting -> { // 设置界面
                ARouter.getInstance().build("/common/setting").navigation(context)
            }
            R.id.ll_row_gender -> { // 性别选择
                // Navigating with the fragment and request code 100 routes the result back to this
                // fragment's onActivityResult.
                ARouter.getInstance().build("/user/reading_pref").navigation(this, 100)
            }
            R.id.fl_download_manager, R.id.ll_row_cache-> { // 下载界面
                ARouter.getInstance().build("/bookshelf/book_download_manger").navigation(context)
            }
            R.id.ll_his, R.id.ll_his_more -> { // 历史记录界面
                ARouter.getInstance().build("/bookshelf/book_read_history").navigation(context)
            }
            R.id.id_jump_to -> {
                (getHostActivity() as MainActivity).jumpTo()
            }
            R.id.fl_help_feedback, R.id.ll_row_help-> { // 帮助与反馈
                ARouter.getInstance().build("/user/help").navigation(context)
            }
            R.id.fl_feedback_findbook, R.id.ll_row_find -> { // 反馈找书
                ARouter.getInstance().build("/search/add_findbook").navigation(context)
            }

            R.id.ll_msg, R.id.pib_msg -> { // 消息中心
                ARouter.getInstance().build("/user/message_center").navigation(context)
            }

            R.id.fl_my_comment, R.id.ll_my_comment -> {
                if (User.isLogin()) {
                    val postcard = ARouter.getInstance().build("/comment/book_review")
                    // Reached only after isLogin is true, so getInstance is expected to return the
                    // logged-in user here.
                    postcard.withLong("user_id", User.getInstance().id)
                    postcard.navigation(context)
                } else {
                    LoginUtils.startLogin(context)
                }
            }
            R.id.fl_about -> {
                val postcard = ARouter.getInstance().build("/webbrowser/main")
                // The about URL has the channel info appended and is then encoded before being
                // passed as the url extra.
                postcard.withString("url", WebURL.URL_ABOUT.withChannel(ChannelInfo.getInstance()).encode())
                postcard.navigation(context)

            }
            R.id.ll_row_skin -> {
                ARouter.getInstance().build("/common/skin").navigation(context)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the SkinManager.register call made in setupListeners.
        SkinManager.unregister(activity, this)
    }

    override fun onResume() {
        super.onResume()
        // Sections are rebuilt on every resume so history and counts reflect changes made on other
        // screens.
        // The header too: userListener hears a new User, not a sign-out.
        updateUserInfo()
        initSections()
    }

    override fun applyStatusBarPadding() {
        // Below KITKAT nothing is changed. From KITKAT on, the space view takes the status bar
        // height and the toolbar gets the same top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
            space.setHeight(statusBarHeight)
            toolbar.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    /**
     * 夜间模式显示文字
     */
    private fun nightModeLabel(): String {
        return "夜间模式"
    }

    /**
     * A single shared instance used only by nightModeButton: checked sets the "night" skin,
     * unchecked sets "light".
     */
    object NightModeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                SkinManager.setSkin("night")
            } else {
                SkinManager.setSkin("light")
            }
        }

    }

    override fun setupListeners() {
        // Both controls take their state from the current skin before their listeners are
        // attached, so these assignments do not call setSkin.
        nightModeSwitch.isChecked = SkinManager.currentSkin() == "night"
        nightModeButton.isChecked = SkinManager.currentSkin() == "night"
        nightModeButton.setOnCheckedChangeListener(NightModeListener)
        nightModeText.isSelected = nightModeSwitch.isChecked
        nightModeText.text = nightModeLabel()
        // Keeps the label's selected state in step with the switch and sets the skin, "night" when
        // checked and "light" otherwise.
        nightModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            nightModeText.isSelected = isChecked
            nightModeText.text = nightModeLabel()
            if (isChecked) {
                SkinManager.setSkin("night")
            } else {
                SkinManager.setSkin("light")
            }
        }

        setClickListener(R.id.bv_userinfo, this)
        setClickListener(R.id.ib_setting, this)
        // After registering, skin changes arrive through onSkinChanged.
        SkinManager.register(activity, this@MineFragment)

        setClickListener(R.id.ll_msg, this)
        setClickListener(R.id.pib_msg, this)
        setClickListener(R.id.ll_his, this)
        setClickListener(R.id.ll_his_more, this)
        setClickListener(R.id.id_jump_to, this)
        setClickListener(R.id.ll_my_comment, this)
        setClickListener(R.id.fl_toolbar, this)

        setClickListener(R.id.fl_night_mode, this)
        setClickListener(R.id.fl_my_comment, this)
        setClickListener(R.id.fl_download_manager, this)
        setClickListener(R.id.fl_feedback_findbook, this)
        setClickListener(R.id.fl_help_feedback, this)
        setClickListener(R.id.fl_about, this)

        setClickListener(R.id.ll_row_skin, this)
        setClickListener(R.id.ll_row_help, this)
        setClickListener(R.id.ll_row_gender, this)
        setClickListener(R.id.ll_row_find, this)
        setClickListener(R.id.ll_row_cache, this)
        setClickListener(R.id.fl_my_setting, this)

        // Falls back to gender 0 when Global holds no ReadingPref or none was stored.
        setGender(Global.getInstance().get(ReadingPref::class.java)?.gender ?: 0)
        RxBus.get().registerFor(this)

        // Adds the ReaderInfo and User listeners to Global; userListener is the one that refreshes
        // the header.
        Global.getInstance().addListener(ReaderInfo::class.java, readerListener)
        Global.getInstance().addListener(User::class.java, userListener)
    }

    override fun onSkinChanged(skin: String) {
        // Only the switch is synced here, which also runs its listener and relabels the text;
        // nightModeButton keeps the state it was given in setupListeners.
        nightModeSwitch.isChecked = skin == "night"
    }


    /**
     * The count is always stored, but the badge changes only when redraw is true, which by default
     * is the current visibility. A count of zero or less hides the badge; 5 shows "5".
     */
    fun setNotifyCount(count: Int, redraw: Boolean = isFragmentVisible()) {
        notifyCount = count
        if (redraw)
            if (count > 0) {
                notifyNum.text = count.toString()
                notifyNum.visibility = View.VISIBLE
            } else {
                notifyNum.visibility = View.GONE
            }
    }
}

/**
 * 初始化缓存数量
 */
fun MineFragment.initCache() {
    Cache.instance.getInt("AllDownloadBooks")
}

/**
 * 读取消息数量
 */
fun MineFragment.initMsg() {
    Cache.instance.getInt("indexMeMsgCount")
}

/**
 * 设置我的书评数量
 */
fun MineFragment.initComment() {
    // Logged out, the label shows 0 whatever is cached: a cached 7 still shows "0" until the user
    // logs in.
    val mine: Int = Cache.instance.getInt("indexMeCommentCount")
    if (!User.isLogin()) {
        myComment.text = 0.toString()
    } else {
        myComment.text = mine.toString()
    }
}

/**
 * 初始化阅读历史数据
 * 仅仅初始化最近四本的数据
 */
fun MineFragment.initHistory() {

    // The adapter is attached before the load starts, so the list already has its adapter while
    // records are read.
    historyList.adapter = historyAdapter
    doAsync {
        // Runs on a background thread; the results are only applied inside uiThread.
        val records = BookReadHistory.records()
        uiThread { fragment ->
            if (fragment != null) {
                if (records.isEmpty()) {
                    historyMore.visibility = View.GONE
                } else {
                    historyMore.visibility = View.VISIBLE
                }
                // Counts every record before filtering, so the number can exceed the rows shown.
                historyNumber.text = records.size.toString()
                if (records.isEmpty()) { // 历史记录为空
                    // An empty history still gets one blank BookReadRecord, so the adapter always
                    // has an item to draw.
                    val readRecord: MutableList<BookReadRecord> = ArrayList<BookReadRecord>()
                    readRecord.add(BookReadRecord())
                    fragment.historyAdapter.items = readRecord
                } else {
                    // Drops records without a collBookBean and keeps the first four: with 6
                    // records, one lacking collBookBean, 5 remain and 4 are shown, while the count
                    // still reads 6.
                    fragment.historyAdapter.items = records.filter {
                        it.collBookBean != null
                    }.take(4)
                }
            }
        }
    }
}
