package common.util

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard

/**
 * Starts the route's activity for a result from [fragment], so that the fragment's onActivityResult
 * hears it. A path with no route gets ARouter's own answer.
 */
fun Postcard.navigation(fragment: Fragment, requestCode: Int) {
    try {
        LogisticsCenter.completion(this)
    } catch (e: NoRouteFoundException) {
        navigation(fragment.context)
        return
    }
    fragment.startActivityForResult(Intent(fragment.requireContext(), destination).putExtras(extras), requestCode)
}
